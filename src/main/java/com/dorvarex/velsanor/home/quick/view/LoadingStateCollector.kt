/*
 * Each emitted Boolean is copied into host.isIdle, then any open charge dialog is dismissed and
 * loadMatching is called, in that order.
 */
package com.dorvarex.velsanor.home.quick.view

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val host: QuickMatchSubFragment):FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onLoadingState(value)
    }

    private suspend fun onLoadingState(loadingState: Boolean) {
        host.isIdle = loadingState
        host.chargeDialog?.dismissAllowingStateLoss()
        host.loadMatching()
    }

}
