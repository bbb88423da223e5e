/*
 * Signals a successful send to the optional lambda as true and ignores the message.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.entity.Msg

internal class SendShareMsgSuccessCallback (
    private val callback: ((Boolean) -> Unit)?
) : (Msg) -> Unit {

    override fun invoke(msg: Msg) {
        callback?.invoke(true)
    }
}
