/*
 * Captures lds and cost, so a later invocation calls triggerTargetUidReportLog(cost).
 */
package com.duowan.voice.videochat.link

internal class CommonLdsRemoteVideoPlayLambda(private val lds: CommonLds, private val cost: Long) : Function0<Unit> {
    override fun invoke() {
        lds.triggerTargetUidReportLog(cost)
    }
}
