/*
 * Each emitted string makes the host call refreshTip(); the tip text itself is not read here.
 */
package com.dorvarex.velsanor.home.quick.view

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshTipCollector(private val host: QuickMatchSubFragment):FlowCollector<String> {
    override suspend fun emit(value: String) {
        onRefreshTip(value)
    }

    private suspend fun onRefreshTip(tips: String) {
        host.refreshTip()
    }

}
