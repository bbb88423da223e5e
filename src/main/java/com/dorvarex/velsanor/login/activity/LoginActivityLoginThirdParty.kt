/*
 * Chooses the third-party login path from the OAID. With a non-empty OAID it calls
 * loginThirdPartyFallback right away. Without one it asks for READ_PHONE_STATE first. Only onOk
 * leads to loginThirdPartyPermission, and the other three dialog results fall back with the same
 * product.
 */
package com.dorvarex.velsanor.login.activity

import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.auth.LoginMethod
import app.log2.Log2

// Without an OAID, READ_PHONE_STATE is requested before the third-party login.
internal suspend fun LoginActivity.loginThirdPartyCheck(oaid: String?, activity: LoginActivity, product: LoginMethod) {
    // TextUtils.isEmpty treats null and "" alike, so both lead to the permission dialog.
    if(!TextUtils.isEmpty(oaid)){
        LoginActivity.loginThirdPartyFallback(activity, product)
        return
    }

    // The request is callback-based, so this suspend function returns before any choice is made.
    PermissionDialogUtil.requestPermissionsFor(
        activity,
        arrayOf(android.Manifest.permission.READ_PHONE_STATE),
        object : PermissionDialogUtil.LegalCallback {
            // This is the only branch that calls loginThirdPartyPermission.
            override fun onOk() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission granted.")
                LoginActivity.loginThirdPartyPermission(activity, product)
            }

            override fun onCancel() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission cancel.")
                LoginActivity.loginThirdPartyFallback(activity, product)
            }

            override fun onFrequency() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission frequency limit.")
                LoginActivity.loginThirdPartyFallback(activity, product)
            }

            override fun onGranted() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission denied.")
                LoginActivity.loginThirdPartyFallback(activity, product)
            }
        },
        com.dorvarex.velsanor.framework.R.string.phone_permission_title,
        com.dorvarex.velsanor.framework.R.string.permission_deny_phone_content
    )
}
