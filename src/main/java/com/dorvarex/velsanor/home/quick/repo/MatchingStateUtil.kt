package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/** Reads the quick match queue state out of the server's index state. */
object MatchingStateUtil {
    /** True while [state] says the user is in the match queue; false without a state. */
    fun isMatchingState(state: VideoMatch.QueryIndexStateResp?): Boolean = state?.isMatching() == true
}
