/*
 * Runs Google sign-in through GoogleLoginManager on the given activity and receives the backend's
 * third-party login result through IThirdLoginCallback. onProcessStart refuses to continue unless
 * ServiceBinder reports a connection, and otherwise arms the login timeout. startLogin then
 * creates the manager, keeps it in signInHelper and calls login. Activity results must be
 * forwarded through onActivityResult so the manager receives them. A success combines the
 * backend's ThirdInfo with the Google account's name, enlarged avatar and id token, and a failure
 * turns Google result codes into user-facing messages.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.google.AbsGoogleLoginManager
import app.auth.Account
import login.google.GoogleAuthConfig
import login.google.GoogleLoginManager
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.common.GoogleApiAvailability
import com.yy.platform.loginlite.IThirdLoginCallback
import com.yy.platform.loginlite.ThirdInfo
import app.log2.Log2

internal class GoogleLoginProxy(
    listener: IAuthListener?,
    needInterceptor: Boolean,
    private val activity: Activity,
) : BaseLoginProxy(listener, needInterceptor), AbsGoogleLoginManager.Companion.LoginProcessCallback,
    IThirdLoginCallback {
    /**
     * Stays null until startLogin runs, so before that onActivityResult forwards nothing and
     * onSuccess adds no Google profile fields.
     */
    private var signInHelper: GoogleLoginManager? = null
    override val logTag: String get() = "GoogleLoginProxy"

    override val loginWay: Int get() = 10

    /**
     * When the service binder is not connected, this reports THIRDPARTY_ARCH failure 900001
     * straight to the listener and returns false without starting the timeout. Only a connected
     * binder arms the timeout and returns true.
     */
    override fun onProcessStart(): Boolean {
        if (!ServiceBinder.isConnected().isTrueBoolean()) {
            Log2.info("GoogleLoginProxy", "onProcessStart service status ${ServiceBinder.getConnectStatus()}")
            listener?.onLoginFailed(
                AuthFailResult(
                    type = AuthFailResult.FailType.THIRDPARTY_ARCH,
                    resultCode = 900001,
                    resultDesc = "",
                    "",
                    biReportCode = "6"
                )
            )
            return false
        }
        startLoginTimeout()
        return true
    }

    override fun startLogin(): Boolean {
        logInfo("start login.")
        // This proxy is handed to the manager twice, as constructor argument and as the login
        // callback, so the manager's events come back to this object.
        val helper = GoogleLoginManager(activity, this).also {
            signInHelper = it
        }
        helper.login(this)
        return false
    }

    override fun onProcessEnd() {
        logInfo("onProcessEnd")
    }

    /**
     * Only logs; the account itself arrives later through the ThirdInfo onSuccess.
     */
    override fun onSuccess(result: BeginSignInResult) {
        logInfo("login success $result")
    }

    override fun onFail(
        requestId: Int,
        codeType: Int,
        resCode: Int,
        resDesc: String?,
        stoken: String?,
        sid: String?
    ) {
        Log2.info(
            logTag,
            "onFail requestId $requestId, codeType $codeType, resCode $resCode, resDesc $resDesc"
        )
        var msg: String = resDesc.orEmpty()
        // Messages are chosen per resCode only when codeType is 900010. Any other codeType, or an
        // unlisted resCode, keeps resDesc, which is empty when it is null.
        if (codeType == 900010) {
            when (resCode) {
                1 -> {
                    msg = AppContextHolder.getString(R.string.google_login_fail_tip)
                    // resCode is passed as the Play services error code and requestId as the
                    // dialog's request code, so the system error dialog appears over the activity.
                    GoogleApiAvailability.getInstance()
                        .showErrorDialogFragment(activity, resCode, requestId)
                }

                // These codes get the same generic tip and error dialog as code 1.
                3,
                8,
                12500 -> {
                    msg = AppContextHolder.getString(R.string.google_login_fail_tip)
                    GoogleApiAvailability.getInstance()
                        .showErrorDialogFragment(activity, resCode, requestId)
                }

                7 -> {
                    msg = AppContextHolder.getString(R.string.network_error)
                }

                5 -> {
                    msg = AppContextHolder.getString(R.string.google_account_invalid)
                }

                2 -> {
                    msg = AppContextHolder.getString(R.string.google_service_need_upgrade_tip)
                }

                12501 -> {
                    /// 取消登录
                    msg = AppContextHolder.getString(R.string.google_login_cancel)
                }
            }
        }
        // Every failure is reported as AUTH_ARCH with result code 900010, whatever codeType was,
        // and the raw resCode travels in biExtInfo. For example, codeType 900010 with resCode 7
        // yields the network_error text and biExtInfo "7".
        notifyLoginFailed(
            AuthFailResult(
                type = AuthFailResult.FailType.AUTH_ARCH,
                resultCode = 900010,
                resultDesc = msg,
                "",
                biExtInfo = resCode.toString(),
                biReportCode = "6",
                loginMethod = LoginMethod.GOOGLE
            )
        )
    }

    override fun onSuccess(requestId: Int, thirdInfo: ThirdInfo) {
        logInfo("onSuccess thirdInfo $thirdInfo")
        // The Google profile fields are added only when the manager holds a signed-in account
        // whose idToken is non-empty. Otherwise the account carries only the backend fields,
        // gender -1 and the GOOGLE login method.
        val user = Account.AccountBuilder().withUserId(thirdInfo.mUid)
            .withNewUser(thirdInfo.mIsNewUser).withLoginMethod(LoginMethod.GOOGLE)
            .withGender(-1).withCredit(thirdInfo.mCredit).withChannel(thirdInfo.mChannel)
            .withBizParam(thirdInfo.mBizParam).withExt(thirdInfo.mExt).also { builder ->
                signInHelper?.signedInAccount?.let { account ->
                    if ((account.idToken ?: "").isNotEmpty()) {
                        // A missing photo URL becomes Uri.EMPTY; a present one has its "s96-c"
                        // size segment enlarged to "s800-c".
                        val headUri = account.photoUrl?.toHighResAvatar() ?: Uri.EMPTY
                        Log2.info("GoogleLoginProxy", "headUri $headUri")
                        builder.withName(account.displayName.orEmpty())
                            .withHeadUrl(headUri)
                            .withThirdPartyAccessToken(account.idToken!!)
                    }
                }
            }
            .build()

        if (user.isValid) {
            // The listener gets result code 0 for GOOGLE before the account is bound, and
            // bindToService receives false here.
            listener?.onThirdPartLoginResult(LoginMethod.GOOGLE, 0)
            bindToService(user, false)
        } else {
            // An account failing isValid is reported with the same 900010 code as Google failures,
            // but with a fixed description.
            notifyLoginFailed(
                AuthFailResult(
                    type = AuthFailResult.FailType.AUTH_ARCH,
                    resultCode = 900010,
                    resultDesc = "user is empty.",
                    "",
                    biReportCode = "6"
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base handling runs first; the manager sees the result only once startLogin has
        // created it.
        signInHelper?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Stores the client id, server id and secret through GoogleAuthConfig; isSignInAvailable
         * below only asks GoogleAuthConfig whether Google Play is usable on the context.
         */
        fun configure(
            androidClientId: String,
            serverId: String,
            clientSecret: String
        ) {
            GoogleAuthConfig
                .saveLoginInfo(androidClientId, serverId, clientSecret)
        }

        fun isSignInAvailable(context: Context): Boolean {
            return GoogleAuthConfig.isGooglePlayAvailable(context)
        }
    }
}
