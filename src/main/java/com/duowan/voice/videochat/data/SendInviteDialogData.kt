package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @description 发送邀请弹窗的标题和内容
 */
@DontProguardClass
data class SendInviteDialogData(
    val title: String,
    val content: String
)
