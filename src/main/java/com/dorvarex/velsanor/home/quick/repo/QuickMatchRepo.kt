package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/** Quick match state checks used by the home page's match button. */
object QuickMatchRepo {
    /** True while [matchState] says the user is matching. */
    fun checkMatchState(matchState: VideoMatch.QueryIndexStateResp?): Boolean = MatchingStateUtil.isMatchingState(matchState)
}
