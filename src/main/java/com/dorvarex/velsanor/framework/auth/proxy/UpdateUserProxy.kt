/*
 * Applies a nickname and avatar to an account, either finishing a login for a uid that differs
 * from the logged-in one or only updating the current profile.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import app.auth.AccountManager
import app.auth.Account

import android.net.Uri

import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod

import tv.athena.util.FP

/**
 * 完善资料的代理。
 */
class UpdateUserProxy(
    var uid : Long, var uno : Long, var nickName : String, var headerUrl : String,
    var newUser : Boolean, listener: IAuthListener?, needInterceptor: Boolean, var loginMethod: LoginMethod
) : BaseLoginProxy(listener, needInterceptor) {


    override val logTag: String get() = "UpdateUserProxy"
    override val loginWay: Int get() = 9

    override fun startLogin(): Boolean {
        logInfo("updateUser uid: $uid, nickName: $nickName, headerUrl: $headerUrl, isNewUser: $newUser" +
                ", mNeedInterceptor:$needLoginInterceptor, AuthModel.uid:${AccountManager.getLoggedInUserId()}")
        // When the uid differs from the logged-in user and interception is on, this data completes
        // the login. Otherwise a non-empty nickname only updates the profile, and an empty one
        // does nothing.
        if (uid != AccountManager.getLoggedInUserId() && needLoginInterceptor) {
            // A zero uid or an empty nickname fails with AUTH_ARCH code 900005, and the offending
            // values are put in the message.
            if (uid == 0L || FP.empty(nickName)) {
                //完善资料过程数据异常
                notifyLoginFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH, 900005,
                    "user is error.uid:$uid, nickName:$nickName, current userId:${AccountManager.loggedInAccount.userId}",
                    "", loginInfoType = "3"))
            } else {
                // The builder is seeded from the logged-in account. Then uid, uno, login method
                // and name are overwritten, and autoLogin is set true.
                val builder = Account.AccountBuilder(AccountManager.loggedInAccount)
                builder.withUserId(uid)
                builder.withUno(uno)
                builder.withAutoLogin(true)
                builder.withLoginMethod(loginMethod)
                builder.withName(nickName)
                // An empty headerUrl skips withHeadUrl; a non-empty one is parsed into a Uri
                // first.
                if (headerUrl.isNotEmpty()) {
                    val headerUri = Uri.parse(headerUrl)
                    builder.withHeadUrl(headerUri)
                }
                builder.withNewUser(newUser)
                onLoginSuccess(builder.build())
            }
        } else if (!FP.empty(nickName)){
            AccountManager.updateProfile(uid, uno, nickName, headerUrl)
        }

        // false is returned on every path.
        return false
    }

}
