/*
 * Wraps an optional boolean callback as a message handler that reports true whenever it is
 * invoked, ignoring the message itself.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg

class OfficialMsgCallback(val callback: IDataCallback<Boolean>?): (Msg) -> Unit {
    override fun invoke(it: Msg) {
        callback?.apply { onDataLoaded(true) }
    }

}
