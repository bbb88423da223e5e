/*
 * Shows the anti-fraud dialog at most once per logged-in account, when total recharge reaches the
 * configured threshold, and records that in preferences.
 */
package com.dorvarex.velsanor.im.ui.session

import app.auth.AccountManager
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.im.data.ChatRepository
import log.Logger

internal suspend fun ChatSessionListViewModel.checkNeedToShowAntiFraudTipDialog() {
    // A stored true under tipSpPrefix plus the user id ends the check before any network query.
    if (PreferenceHelper.instance.getBoolean(this.tipSpPrefix + AccountManager.getLoggedInUserId())) {
        return
    }

    // If response.data is null, nothing is shown or stored, so a later call checks again.
    val response = ChatRepository.queryTotalRecharge()
    val resp = response.data
    resp?.run {
        Logger.info("ChatSessionListViewModel", "checkNeedToShowAntiFraudTipDialog $amount ${anitFraudTip?.rechargeAmount}")
        // Without tip config the threshold is 0, so any non-negative amount triggers.
        if (amount >= (anitFraudTip?.rechargeAmount ?: 0)) {
            //满了需要弹框
            familyLiveData.value = true
            // The this@ label is needed because run rebinds this to the response data; the flag is
            // written only after the dialog is triggered.
            PreferenceHelper.instance.putBoolean(this@checkNeedToShowAntiFraudTipDialog.tipSpPrefix + AccountManager.getLoggedInUserId(), true)
        }
    }
}
