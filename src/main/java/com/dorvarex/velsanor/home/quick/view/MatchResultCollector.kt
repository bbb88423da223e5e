/*
 * A Long above zero means a match: state is updated with "match suc", matchStarted is set true and
 * the activity finishes; zero or below does nothing.
 */
package com.dorvarex.velsanor.home.quick.view

import kotlinx.coroutines.flow.FlowCollector

internal class MatchResultCollector(private val host: QuickMatchSubFragment): FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        onMatchResult(value)
    }

    private suspend fun onMatchResult(matchResult: Long) {
        if (matchResult > 0L) {
            host.updateMatchState(false, "match suc")
            host.matchStarted.getAndSet(true)
            host.finishActivity()
        }
    }

}
