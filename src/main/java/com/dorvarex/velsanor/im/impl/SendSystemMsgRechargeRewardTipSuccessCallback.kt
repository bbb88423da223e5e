/*
 * Reports a completed send to the optional data callback as true; the sent message is not read.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg

internal class SendSystemMsgRechargeRewardTipSuccessCallback (
    private val callback: IDataCallback<Boolean>?
) : (Msg) -> Unit {

    override fun invoke(p1: Msg) {
        callback?.onDataLoaded(true)
    }
}
