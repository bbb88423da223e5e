/*
 * Collects the personality-recommendation flag and, when it turns on while the repo reports a
 * matching state, cancels the ongoing match through IVQuickMatchMaleRepo.
 */
package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.FlowCollector
import logging.Log
import service.ServiceLocator

class PersonalityRecommendCollector(private val repo: VQMUserInfoRepo) : FlowCollector<Boolean> {

    override suspend fun emit(isPersonalityRecommend: Boolean) {
        onPersonalityRecommend(isPersonalityRecommend)
    }

    private suspend fun onPersonalityRecommend(isPersonalityRecommend: Boolean) {
        Log.i(repo.logTag, "PersonalityRecommendStore $isPersonalityRecommend")
        // False values, or true while not matching, are only logged.
        if (isPersonalityRecommend && MatchingStateUtil.isMatchingState(repo.matchingState.value)) {
            ServiceLocator.getService(IVQuickMatchMaleRepo::class.java)?.cancelMatch(true)
        }
    }

}
