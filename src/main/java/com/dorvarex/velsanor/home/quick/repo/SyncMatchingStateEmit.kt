/*
 * Publishes a query response into the repo's state flows, then stops any pending sync job.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

internal suspend fun syncMatchingStateEmit(repo: VQMUserInfoRepo, msg : VideoMatch.QueryIndexStateResp) {
    repo.matchingState.emit(msg)
    // Status 1 maps to Matching; every other value, including 0, maps to IDLE.
    if (msg.status == 1) {
        repo.newMatchingState.emit(VQMUserInfoRepo.MatchingState.Matching)
    } else {
        repo.newMatchingState.emit(VQMUserInfoRepo.MatchingState.IDLE)
    }
    repo.syncJob.getAndSet(null)?.cancel()
}
