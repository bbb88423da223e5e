/*
 * Asks remotelDataSouce to translate the last message of msgs. Both callbacks resend the list
 * without that message, so [a, b, c] is translated in the order c, b, a.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import app.log2.Log2

class SendRemoteTranslateSuspend(
    private val msgs: List<Msg>,
    private val targetLanguage: String?,
    private val sourceLanguage: String?
) {
    suspend fun run() {
        Log2.info(
            IMDataRepository.TAG,
            "sendRemoteTranslateMsg sendMsg${msgs.lastOrNull()?.uuid}"
        )
        // If remotelDataSouce is null, no callback runs and the remaining messages are never
        // processed.
        IMDataRepository.remotelDataSouce?.translateMsg(msgs.lastOrNull(), targetLanguage, sourceLanguage,
            SendRemoteTranslateSuccessLambda(msgs, targetLanguage, sourceLanguage),
            SendRemoteTranslateErrorLambda(msgs, targetLanguage, sourceLanguage)
        )
    }
}
