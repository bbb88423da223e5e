/*
 * Rewrites a stored message's system rich text, swapping every missYouEnableUrl for
 * missYouUnableUrl, then saves the message.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun IMChatService.updateMissYouMsgUnable(uuid: String) {
    IMDataRepository.getMsgByUuid(uuid)?.also {
        val payload = it.systemMsgInfo?.richTextContent
        // A null or empty text, or an unknown uuid, leaves the stored message untouched.
        if (payload.orEmpty().isNotEmpty()) {
            val content = payload.orEmpty().replace(missYouEnableUrl, missYouUnableUrl)
            it.systemMsgInfo?.richTextContent = content
            IMDataRepository.updateMsgList(arrayOf(it))
        }
    }

}
