/*
 * Turns any send failure into a false result for the optional lambda and discards the error
 * details.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.entity.Msg

internal class SendShareMsgErrorCallback (
    private val callback: ((Boolean) -> Unit)?
) : (com.syroren.im.Error, Msg?) -> Unit {

    override fun invoke(error: com.syroren.im.Error, msg: Msg?) {
        callback?.invoke(false)
    }
}
