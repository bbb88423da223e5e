/*
 * Success callback for a translate batch. It copies the returned transLang and transText onto the
 * local message with the same uuid, then continues with the list minus its last element.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import app.log2.Log2

class SendRemoteTranslateSuccessLambda(
    private val msgs: List<Msg>,
    private val targetLanguage: String?,
    private val sourceLanguage: String?
): (Msg) -> Unit {
    override fun invoke(it: Msg) {
        // If no local message has this uuid, or localDataSouce is null, nothing is stored, but the
        // chain still continues below.
        IMDataRepository.localDataSouce?.getMsgByUuid(it.uuid)?.let {msg ->
            msg.transLang = it.transLang
            msg.transText = it.transText
            IMDataRepository.localDataSouce?.sendMsg(msg)
            Log2.info(IMDataRepository.TAG, "sendRemoteTranslateMsg success msg ${msg.uuid}")
        }

        if (msgs.size > 1) {
            IMDataRepository.sendRemoteTranslateMsg(
                targetLanguage,
                sourceLanguage,
                msgs.subList(0, msgs.size -1))
        }
    }
}
