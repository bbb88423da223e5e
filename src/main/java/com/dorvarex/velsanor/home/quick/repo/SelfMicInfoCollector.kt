/*
 * Watches mic-change pairs of uid and type and, for type 1 on the logged-in user while the repo is
 * matching, records a state reason on the repo.
 */
package com.dorvarex.velsanor.home.quick.repo

import auth.AccountUtil
import kotlinx.coroutines.flow.FlowCollector

class SelfMicInfoCollector (private val repo: VQMUserInfoRepo) : FlowCollector<Pair<Long,Int>?> {

    override suspend fun emit(value: Pair<Long, Int>?) {
        // Null pairs are dropped before any check.
        if (value == null) return
        onSelfMicInfoChanged(value.first, value.second)
    }

    private suspend fun onSelfMicInfoChanged(uid: Long, type: Int) {
        if (AccountUtil.getLoggedInUserId() == uid && type == 1) {
            if (MatchingStateUtil.isMatchingState(repo.matchingState.value)) {
                //上麦自动取消匹配
                repo.setStateReason("上麦自动取消匹配")
            }
        }
    }

}
