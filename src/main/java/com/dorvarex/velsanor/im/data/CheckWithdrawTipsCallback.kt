/*
 * Provides a one-argument callback that ignores its message and only logs that the withdraw guide
 * tip was inserted.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg

internal object CheckWithdrawTipsCallback : Function1<Msg, Unit> {
    override operator fun invoke(msg: Msg) {
        Log2.info(IMDataRepository.TAG, "insert msg withdraw guide tips suc")
    }
}
