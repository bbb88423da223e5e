/*
 * Reacts to confirmation of the privacy dialog by ticking the privacy checkbox, recording the
 * agreement, then invoking the supplied callback with true.
 */
package com.dorvarex.velsanor.login.activity

import android.widget.CheckBox
import log.Logger
import app.privacy.PrivacyManager

internal class LoginActivityAgreePrivacyCallback(
    private val privacyCheckBox: CheckBox,
    private val callback: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(onConfirm: Boolean) {
        Logger.info("LoginActivity", "showAgreePrivicyDialog onConfirm")
        privacyCheckBox.isChecked = true
        PrivacyManager.setAgreed(true)
        callback.invoke(true)
    }
}
