package com.duowan.voice.videochat.robotinvite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.u741c

/**
 * SupervisorJob keeps one failing child from cancelling the scope and its siblings.
 */
object RobotInviteScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(u741c.齖() + SupervisorJob())
}
