/*
 * Decides how login continues once the OAID is known. The OAID is fetched in a suspending call,
 * and the rest runs on the main dispatcher. A non-empty OAID goes straight to
 * LoginActivity.requestPhonePermissionCallback. Otherwise the READ_PHONE_STATE dialog is shown.
 * Only its onOk result goes to requestPhonePermissionAndLogin, and every other result falls back
 * to requestPhonePermissionCallback. The same loginPage, loginType and callback are passed along
 * on every branch.
 */
package com.dorvarex.velsanor.login.activity

import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.wellato.api.IOaid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log2.Log2
import service.ServiceLocator

// Without an OAID, READ_PHONE_STATE is requested before continuing the login.
internal suspend fun LoginActivity.runCheckOAIDAndGo(
    loginType: LoginMethod,
    activity: LoginActivity,
    loginPage: Int,
    callback: ()->Unit
){
    // If no IOaid service is registered, the safe call leaves oaid null, which sends the flow to
    // the permission dialog.
    var oaid: String? = ServiceLocator.getService(
        IOaid::class.java)?.getOaidSuspend()
    Log2.info("LoginActivity", "getOaidSuspend loginType:$loginType oaid:$oaid")
    // The dialog and the LoginActivity calls need the UI thread, so they run on the main
    // dispatcher after the OAID lookup has finished.
    withContext(Dispatchers.Main) {
        // TextUtils.isEmpty is true for both null and "", so either one counts as having no OAID.
        if(!TextUtils.isEmpty(oaid)){
            LoginActivity.requestPhonePermissionCallback(
                activity,
                loginPage,
                loginType,
                callback
            )
            // This only leaves the withContext block, which is also the end of the function.
            return@withContext
        }

        // The request reports its result through the callback, so this block can return before the
        // user has answered.
        PermissionDialogUtil.requestPermissionsFor(
            activity,
            arrayOf(android.Manifest.permission.READ_PHONE_STATE),
            object : PermissionDialogUtil.LegalCallback {
                // This is the only result that goes to requestPhonePermissionAndLogin.
                override fun onOk() {
                    Log2.info("LoginActivity", "READ_PHONE_STATE permission granted.")
                    LoginActivity.requestPhonePermissionAndLogin(
                        activity,
                        loginPage,
                        loginType,
                        callback
                    )
                }

                // Cancel, onFrequency and onGranted below all take this same fallback path.
                override fun onCancel() {
                    Log2.info("LoginActivity", "READ_PHONE_STATE permission cancel.")
                    LoginActivity.requestPhonePermissionCallback(
                        activity,
                        loginPage,
                        loginType,
                        callback
                    )
                }

                override fun onFrequency() {
                    Log2.info("LoginActivity", "READ_PHONE_STATE permission frequency limit.")
                    LoginActivity.requestPhonePermissionCallback(
                        activity,
                        loginPage,
                        loginType,
                        callback
                    )
                }

                override fun onGranted() {
                    Log2.info("LoginActivity", "READ_PHONE_STATE permission denied.")
                    LoginActivity.requestPhonePermissionCallback(
                        activity,
                        loginPage,
                        loginType,
                        callback
                    )
                }
            },
            com.dorvarex.velsanor.framework.R.string.phone_permission_title,
            com.dorvarex.velsanor.framework.R.string.permission_deny_phone_content
        )
    }
}
