/*
 * Sends a failure to the optional data callback's not-available path with the error's code and
 * description; the message is unused.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg

internal class SetVideoMsgErrorCallback (
    private val callback: IDataCallback<Boolean>?
) : (com.syroren.im.Error, Msg?) -> Unit {

    override fun invoke(error: com.syroren.im.Error, msg: Msg?) {
        callback?.onDataNotAvailable(error.code, error.desc)
    }
}
