/*
 * Asks the chat service to translate one message. The local Msg is first converted to a service
 * Message. The result comes back through a TranslateMsgCallback, which carries the original Msg
 * and both optional callbacks.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.model.chat.Message
import com.syroren.im.service.ChatService

internal suspend fun IMRemoteDataSource.runTranslateMsg(
    message: Message, msg: Msg,
    failCallback: ((err: Error, msg: Msg) -> Unit)?,
    targetLanguage: String, sourceLanguage: String?,
    sucessCallback: ((msg: Msg) -> Unit)?
) {
    // If conversion returns null, the caller gets error code -2 with the original msg, and no
    // translation is requested.
    val newMessage = MsgConvert.convertMsgToMessage(message, msg, 0)
    if (null == newMessage) {
        failCallback?.invoke(Error(-2, "upload file fail"), msg)
        return
    }
    newMessage.apply {
        // If the service lookup yields null, nothing is sent and neither callback ever fires.
        HMR.getService(ChatService::class.java)?.translateMessage(
            newMessage,
            targetLanguage,
            sourceLanguage.orEmpty(),
            false,
            TranslateMsgCallback(this@runTranslateMsg, msg, sucessCallback, failCallback)
        )
    }
}
