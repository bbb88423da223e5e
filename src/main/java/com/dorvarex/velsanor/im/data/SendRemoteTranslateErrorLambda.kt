/*
 * Failure callback for a translate batch. It ignores the error and continues with the remaining
 * messages, using the same target and source languages, until one message is left.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

class SendRemoteTranslateErrorLambda(
    private val msgs: List<Msg>,
    private val targetLanguage: String?,
    private val sourceLanguage: String?
): (Error, Msg?) -> Unit {
    override fun invoke(error: Error, msg: Msg?) {
        if (msgs.size > 1) {
            IMDataRepository.sendRemoteTranslateMsg(
                targetLanguage,
                sourceLanguage,
                msgs.subList(0, msgs.size -1))
        }
    }
}
