/*
 * Wraps an invite message, serialized with protobuf nano, in a unicast event for the logged-in
 * user and posts it on the Sly bus, so local subscribers handle it like a received one.
 */
package com.duowan.voice.videochat.robotinvite

import app.auth.AccountManager
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import unicast.UnicastEvent
import tv.athena.core.sly.Sly

// 在本地模拟收到连线邀请单播
fun simulateCallComing(event: Lpfm2ClientInterconnect.InviteUnicast) {
    val unicast = UnicastEvent(
        AccountManager.getLoggedInUserId(),
        "lpfm2Interconnect",
        "inviteInterconnectUnicast",
        MessageNano.toByteArray(event)
    )
    Sly.post(unicast)
}
