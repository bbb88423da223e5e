package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/**
 * Male side of the quick match: start and cancel a match.
 */
interface IVQuickMatchMaleRepo : IVQuickMatchRepo {
    suspend fun startMatch(): VideoMatch.StartMatchResp

    /** @param syncRemote also tells the server. */
    suspend fun cancelMatch(syncRemote: Boolean): VideoMatch.CancelMatchResp

    /** True for the first call only. */
    fun detention(): Boolean
}
