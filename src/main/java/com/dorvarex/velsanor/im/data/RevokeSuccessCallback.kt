/*
 * On revoke success, stores the returned message's withdrawData as the withdraw status for the
 * uuid of the message captured at construction.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg

internal class RevokeSuccessCallback(private val msg: Msg) : Function1<Msg, Unit> {
    override operator fun invoke(it: Msg) {
        Log2.info(IMDataRepository.TAG, "revoke suc")
        IMDataRepository.updateWithdrawStatus(msg.uuid, it.withdrawData)
    }
}
