/*
 * Supplies IO-dispatcher scopes whose SupervisorJob stops one failed child from cancelling its
 * siblings.
 */
package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object VQMUserInfoRepoScope : () -> CoroutineScope {
    // Each call builds a fresh scope.
    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
