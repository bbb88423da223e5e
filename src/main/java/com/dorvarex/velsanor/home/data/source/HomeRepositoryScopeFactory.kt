/*
 * Each call builds a new IO-dispatched scope whose supervisor job keeps one child's failure from
 * cancelling its siblings.
 */
package com.dorvarex.velsanor.home.data.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private object HomeRepositoryScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
}
