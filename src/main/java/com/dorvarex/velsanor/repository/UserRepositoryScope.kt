/*
 * Each invoke builds a new IO-dispatched scope with its own SupervisorJob, so one failing child
 * does not cancel its siblings.
 */
package com.dorvarex.velsanor.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * UserRepository 自身的CoroutineScope
 */
internal object UserRepositoryScope: () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )
}
