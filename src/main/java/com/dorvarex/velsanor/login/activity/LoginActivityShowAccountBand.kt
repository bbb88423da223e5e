/*
 * Shows a notice dialog on the given login activity, with the authentication failure's description
 * as its body and a cancel button.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.util.AppContextHolder

internal fun showAccountBandDialog(
    result: AuthFailResult,
    activity: LoginActivity
) {
    // A touch outside the dialog does not cancel it.
    CommonDoubleRoundDialog.create(
        title = AppContextHolder.getString(R.string.notice),
        content = result.desc,
        btnLeftContent = AppContextHolder.getString(R.string.cancel),
        btnRightContent = "",
        cancelOnTouchOutSide = false
    ).show(activity)
}
