/*
 * Logs in with a known uid, and an optional credit string, through AuthCore.creditLogin, then
 * turns the callback into either a bound Account or a failure report. On success the returned uid
 * is compared with the saved account. A match updates the saved account in place, while a
 * different uid gets a freshly built Account. Both cases go to bindToService with true. onNext
 * only stops the login timeout, and onFail maps the codes into an AuthFailResult for
 * notifyLoginFailed.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import app.auth.Account
import app.auth.AccountManager
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.ICreditLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo
import app.log2.Log2

internal class CreditLoginProxy(
    private val uid: Long,
    listener: IAuthListener?,
    private val credit: String? = null
) : BaseLoginProxy(listener) {
    override val logTag: String get() = "CreditLoginProxy"

    override val loginWay: Int get() = 1

    /**
     * Returns true as soon as the request is dispatched; the outcome arrives later through the
     * callback object built here.
     */
    override fun startLogin(): Boolean {
        val callback = object : ICreditLoginCallback {
            override fun onNext(
                p0: Int,
                p1: NextVerify?
            ) {
                Log2.info(logTag, "CreditLoginCallback onNext nextVerify.")
                // A next-verify step ends this proxy's timeout without binding or failing, so the
                // login stays pending on whatever handles the verification.
                stopLoginTimeout()
            }

            override fun onSuccess(
                p0: Int,
                p1: YYInfo?
            ) {
                logInfo("onSuccess:${p1?.mUid},uno=${p1?.mUno}")
                val ua = AccountManager.loadSavedAccount()
                listener?.onUdbCreditLoginSuccess()
                // A match reuses the saved account so its other fields survive. For example, saved
                // userId 42 and returned mUid 42 take the first branch and only mobileMask and uno
                // are overwritten.
                val sameUser = (p1?.mUid == ua.userId)
                if (sameUser) {
                    ua.mobileMask = p1?.mobileMask ?: ""
                    ua.uno = p1?.mUno ?: 0
                    bindToService(ua, true)
                } else {
                    // A null YYInfo still builds an account, with uid 0, uno 0, an empty mask and
                    // newUser false.
                    val user = Account.AccountBuilder().let {
                        it.withUserId(p1?.mUid ?: 0)
                            .withNewUser(p1?.mIsNewUser ?: false)
                            .withMobileMask(p1?.mobileMask ?: "")
                            .withUno(p1?.mUno ?: 0)
                        it.build()
                    }
                    bindToService(user, true)
                }
            }

            override fun onFail(
                p0: Int,
                codeType: Int,
                resCode: Int,
                resDesc: String?,
                extMap: MutableMap<String?, String?>?
            ) {
                logDebug("onFail: codeType=$codeType, resCode=$resCode，extMap:$extMap")
                // codeType is mapped to a fail type by fromCodeType, resCode is passed through
                // unchanged, and extMap is parsed into extraData; a null resDesc becomes an empty
                // string.
                notifyLoginFailed(
                    AuthFailResult(
                        type = AuthFailResult.fromCodeType(codeType),
                        resultCode = resCode,
                        resultDesc = resDesc ?: "",
                        "",
                        extraData = parseLoginFailExtra(extMap),
                        biReportCode = "1"
                    )
                )
            }
        }
        // Chooses the creditLogin overload: without a credit only the uid is sent, otherwise the
        // credit string is sent with it.
        if (null == credit) {
            AuthCore.getInstance().creditLogin(uid, callback)
        } else {
            AuthCore.getInstance().creditLogin(uid, credit, callback)
        }
        return true
    }
}
