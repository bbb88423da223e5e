/*
 * Picks the one-key login path from the OAID. A non-empty OAID goes directly to
 * loginByOneKeyFallback. An empty OAID first shows the READ_PHONE_STATE dialog. Only onOk leads to
 * loginOneKeyPermission, and every other dialog result uses the fallback with the same token.
 */
package com.dorvarex.velsanor.login.activity

import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import app.log2.Log2

// Without an OAID, READ_PHONE_STATE is requested before the one-key login.
internal suspend fun LoginActivity.loginOneKeyCheck(oaid: String?, activity: LoginActivity, token: String) {
    // A null OAID and an empty string are both treated as missing here.
    if(!TextUtils.isEmpty(oaid)){
        LoginActivity.loginByOneKeyFallback(activity, token)
        return
    }

    // The dialog answers through the callback below, so the function returns without waiting for
    // the user.
    PermissionDialogUtil.requestPermissionsFor(
        activity,
        arrayOf(android.Manifest.permission.READ_PHONE_STATE),
        object : PermissionDialogUtil.LegalCallback {
            // This is the only result that reaches loginOneKeyPermission.
            override fun onOk() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission granted.")
                LoginActivity.loginOneKeyPermission(activity, token)
            }

            // onCancel, onFrequency and onGranted all route to loginByOneKeyFallback with the
            // unchanged token.
            override fun onCancel() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission cancel.")
                LoginActivity.loginByOneKeyFallback(activity, token)
            }

            override fun onFrequency() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission frequency limit.")
                LoginActivity.loginByOneKeyFallback(activity, token)
            }

            override fun onGranted() {
                Log2.info("LoginActivity", "READ_PHONE_STATE permission denied.")
                LoginActivity.loginByOneKeyFallback(activity, token)
            }
        },
        com.dorvarex.velsanor.framework.R.string.phone_permission_title,
        com.dorvarex.velsanor.framework.R.string.permission_deny_phone_content
    )

}
