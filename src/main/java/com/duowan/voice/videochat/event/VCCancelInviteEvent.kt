/*
 * A SlyMessage reporting that a video chat invite ended: whether it was cancelled, the inviting
 * uid, whether this side called, and the ICall reason.
 */
package com.duowan.voice.videochat.event

import com.duowan.voice.zeus.state.call.ICall
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class VCCancelInviteEvent(val isCancelInvite: Boolean, // 是否是取消邀请
                               val inviteUid: Long,
                               val isCaller: Boolean,
                               val reason: ICall.Reason) : SlyMessage
