package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/** Quick match helpers for the female side. */
object QuickMatchUtils {
    /** The priority-match switch is on while the user is in the match queue. */
    fun isSwitchOn(matchState: VideoMatch.QueryIndexStateResp?): Boolean = MatchingStateUtil.isMatchingState(matchState)
}
