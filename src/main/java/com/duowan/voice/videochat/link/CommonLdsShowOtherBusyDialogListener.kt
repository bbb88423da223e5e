/*
 * Handles confirmation of the other-party-busy dialog. It builds a chat-conclusion IM message with
 * the busy tip text, sends it to the target user through IIMChatService, and then stops the chat.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.im.IIMChatService
import com.yy.spf.proto.nano.SpfImcustom
import service.AxisService

internal class CommonLdsShowOtherBusyDialogListener(
    private val lds: CommonLds
) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        val messageFormat = SpfImcustom.MediaChatConclusionMsg().apply {
            conclusionTypeType = 4
            text = AppContextHolder.getString(R.string.others_busy_im_tips)
            // mediaChatType is 0 only when the business type value is 4, otherwise 1.
            mediaChatType = if (lds.getBusinessType().value == 4) 0 else 1
        }
        // If the service lookup returns null, the message is skipped, but stopChat still runs.
        AxisService.serviceLookup.getService(IIMChatService::class.java)
            ?.sendVideoChatMsg(lds.getTargetUid(), messageFormat)
        lds.stopChat(true)
    }
}
