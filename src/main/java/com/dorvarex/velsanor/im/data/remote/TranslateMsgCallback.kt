/*
 * Receives the outcome of a translation request and forwards it to the caller's optional
 * callbacks, logging each outcome under the data source's tag.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.model.chat.contents.Translated
import app.log2.Log2

internal class TranslateMsgCallback(
    private val source: IMRemoteDataSource,
    private val msg: Msg,
    private val sucessCallback: ((msg: Msg) -> Unit)?,
    private val failCallback: ((err: Error, msg: Msg) -> Unit)?
): HMR.CompletionArg<Translated> {
    /**
     * On failure the service error is forwarded together with the untouched original msg.
     */
    override fun onFailed(err: Error) {
        Log2.info(source.TAG, "onRevokeErr $err")
        failCallback?.invoke(err, msg)
    }

    override fun onSuccess(arg: Translated?) {
        Log2.info(source.TAG, "onRevokeSuc $arg")

        // On success a fresh Msg is built rather than the original being changed. It holds only
        // the receiver uid, uuid, msgId and the translation.
        val m = Msg(msg.recieveUid)
        m.uuid = msg.uuid
        m.msgId = msg.msgId
        // A null result gives an empty language and empty text.
        m.transLang = arg?.language ?: ""
        m.transText = arg?.translatedText ?: ""

        sucessCallback?.invoke(m)
    }

}
