/*
 * Checks withdraw tips for a message's sender unless the sender is the logged-in user.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import com.dorvarex.velsanor.im.data.entity.Msg

internal class UpdateWithdrawStatusAction(val msg: Msg) : Function0<Unit> {
    override fun invoke() {
        val withdrawData = msg.withdrawData
        // Only an isWithdraw of 0 stops here, and a null withdrawData still continues.
        if (withdrawData?.isWithdraw == 0) {
            return
        }

        msg.apply {
            if (senderUid != AccountManager.getLoggedInUserId()) {
                IMDataRepository.checkWithdrawTips(senderUid)
            }
        }
    }
}
