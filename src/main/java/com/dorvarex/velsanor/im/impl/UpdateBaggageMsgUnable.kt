package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * Replaces the enabled baggage link in the message's rich text with the disabled one.
 */
internal suspend fun updateBaggageMsgUnable(uuid: String, bean: IMChatService) {
    // An unknown uuid does nothing.
    IMDataRepository.getMsgByUuid(uuid)?.let { msg ->
        val content = msg.systemMsgInfo?.richTextContent ?: ""
        // Empty or missing rich text is skipped, so nothing is stored.
        if (content.isNotEmpty()) {
            // Replaces every occurrence. If none is found, the unchanged content is still saved.
            val modifyContent = content.replace(
                bean.baggageEnableUrl,
                bean.baggageNotEnableUrl
            )
            msg.systemMsgInfo?.run {
                this.richTextContent = modifyContent
            }
            IMDataRepository.updateMsgList(arrayOf(msg))
        }
    }
}
