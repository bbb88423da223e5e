/*
 * Builds a main-dispatcher scope with a SupervisorJob, so one failing child coroutine does not
 * cancel its siblings or the scope.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Creates the service's coroutine scope. */
private object ScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
}
