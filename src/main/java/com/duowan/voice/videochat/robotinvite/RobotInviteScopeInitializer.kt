/*
 * Builds a scope on the default dispatcher with a SupervisorJob, so one failing child does not
 * cancel the others.
 */
package com.duowan.voice.videochat.robotinvite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

object RobotInviteScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
}
