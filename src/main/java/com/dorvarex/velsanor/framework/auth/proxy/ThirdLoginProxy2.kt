/*
 * Third-party login: the channel goes to the SDK's thirdLogin with either the token (tokenType 1)
 * or the authorization code (tokenType 0), and the result returns through the IThirdLoginCallback
 * methods. On success an Account is built from the SDK's ThirdInfo. Name, avatar and access token
 * come from the third-party user info when it holds a token, and otherwise from nickname and
 * avatar in the thirdInfo JSON, which also supplies the gender. A valid account goes to
 * bindToService, an invalid one fails with 900010. Failure and an invalid account both reset
 * loginMethod and userInfo to empty values.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.net.Uri
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.AuthFailResult.FailType
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import app.auth.Account
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IThirdLoginCallback
import com.yy.platform.loginlite.ThirdInfo
import org.json.JSONObject
import tv.athena.thirdparty.api.ThirdPartyUserInfo
import app.log2.Log2

/**
 * Built through this primary constructor, loginMethod stays NONE, so loginWay is 5 and the
 * account's method is NONE.
 */
internal class ThirdLoginProxy2(
    private var channel: String,
    private var token: String,
    private var code: String,
    private var tokenType: Int,
    private var openid: String,
    private var authUrl: String,
    private var extInfo: String,
    iAuthListener: IAuthListener?,
    needLoginInterceptor: Boolean) : BaseLoginProxy(iAuthListener, needLoginInterceptor), IThirdLoginCallback {

    private var loginMethod = LoginMethod.NONE

    private var userInfo = ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")

    /**
     * tokenType is 1 when the token is non-blank, else 0; the method and user info are kept for
     * loginWay and for building the account.
     */
    constructor(thirdParty: LoginMethod, thirdPartyInfo: ThirdPartyUserInfo, openid: String, authUrl: String, extInfo: String, iAuthListener: IAuthListener?, needLoginInterceptor: Boolean) : this(
            thirdParty.key,
            thirdPartyInfo.getToken(),
            thirdPartyInfo.getCode(),
            if (thirdPartyInfo.getToken().isNotBlank()) 1 else 0,
            openid,
            authUrl, extInfo, iAuthListener, needLoginInterceptor) {
        this.loginMethod = thirdParty
        this.userInfo = thirdPartyInfo
    }

    override fun startLogin(): Boolean {
        // Pending login info is recorded before the SDK call, with an empty second argument.
        Auth.setPendingLoginInfo(loginMethod, "", openid)
        logInfo("onLoginStart: channel=$channel,token=${if (token.isNotBlank()) "***" else ""},tokenType=$tokenType openid=$openid.")
        // The token is preferred; the code is sent only when the token is blank.
        if (token.isNotBlank()) {
            AuthCore.getInstance().thirdLogin(channel, token, tokenType, openid, authUrl, extInfo, this)
        } else {
            AuthCore.getInstance().thirdLogin(channel, code, tokenType, openid, authUrl, extInfo, this)
        }
        // Always true, so login() arms the timeout whenever the SDK instance exists.
        return true
    }

    override val loginWay: Int
        get() = when (loginMethod) {
            LoginMethod.NONE, LoginMethod.ONEKEY -> 5
            LoginMethod.QQ -> 7
            LoginMethod.WECHAT -> 6
            LoginMethod.PASSWORD -> 4
            LoginMethod.GOOGLE -> 10
            else -> {
                8
            }
        }

    override fun onFail(sourceType: Int, codeType: Int, resCode: Int, desc: String?, sToken: String?, extJson: String?) {
        logDebug("onFail: codeType=$codeType, resCode=$resCode extJson:$extJson")
        // State is reset before reporting; a null desc falls back to the string resource, and
        // extras come from extJson.
        loginMethod = LoginMethod.NONE
        userInfo = ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")
        notifyLoginFailed(AuthFailResult(AuthFailResult.fromCodeType(codeType),
                resCode,
                desc ?: AppContextHolder.getString(R.string.login_fail_toast),
                sToken ?: "",
                parseLoginFailExtra(extJson),
                sourceType = "1"))
    }

    override fun onSuccess(type: Int, thirdInfo: ThirdInfo) {
        logInfo("onSuccess thirdInfo $thirdInfo")
        val builder = Account.AccountBuilder()
                .withUserId(thirdInfo.mUid)
                .withUno(thirdInfo.mUno)
                .withNewUser(thirdInfo.mIsNewUser)
                .withLoginMethod(loginMethod)
                .withGender(userInfo.getGender())
                .withCredit(thirdInfo.mCredit)
                .withChannel(thirdInfo.mChannel)
                .withBizParam(thirdInfo.mBizParam)
                .withExt(thirdInfo.mExt)
        // Only a token-based third-party login fills name, avatar and access token here;
        // code-based logins rely on the JSON fallback below.
        if (userInfo.getToken().isNotEmpty()) {
            builder.withName(userInfo.getName())
                    .withHeadUrl(userInfo.getHeadUrl())
                    .withThirdPartyAccessToken(userInfo.getToken())
        }

        val strThirdInfo = thirdInfo.mThirdInfo
        if (null != strThirdInfo) {
            // The JSON is read only for fields still blank, so third-party values win.
            if (builder.name.isBlank() || builder.headUrl.toString().isBlank()) {
                try {
                    val json = JSONObject(strThirdInfo)
                    if (builder.name.isBlank()) {
                        builder.withName(json.optString("nickname", ""))
                    }
                    if (builder.headUrl.toString().isBlank()) {
                        val uri = Uri.parse(json.optString("avatar", ""))
                        builder.withHeadUrl(uri)
                    }
                } catch (e: Exception) {
                    Log2.errorWithThrowable(logTag, "parse thirdInfo fail.", e)
                }
            }
            try {
                // "male"/"1" and "female"/"2" set gender 1 and 2; any other value keeps the
                // third-party gender.
                when (JSONObject(strThirdInfo).optString("sex", "")) {
                    "male", "1" -> builder.withGender(1)
                    "female", "2" -> builder.withGender(2)
                }
            } catch (e: Exception) {
                Log2.errorWithThrowable(logTag, "parse sex fail.", e)
            }
            try {
                // Numeric pass: optInt also turns "1"/"2" into 1/2, which repeats the result
                // above, and non-numeric values give -1, which changes nothing.
                JSONObject(strThirdInfo).optInt("sex", -1)?.let {
                    when (it) {
                        1 -> builder.withGender(1)
                        2 -> builder.withGender(2)
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Log2.errorWithThrowable(logTag, "parse sex fail.", e)
            }
            builder.withThirdInfo(thirdInfo.mThirdInfo)
        }
        val account = builder.build()
        // An invalid account is reported as 900010 and is not bound.
        if (account.isValid) {
            bindToService(account, false)
        } else {
            notifyLoginFailed(AuthFailResult(FailType.AUTH_ARCH, 900010, "user is empty.", "", sourceType = "1"))
            //clear
            loginMethod = LoginMethod.NONE
            userInfo = ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")
        }
    }

    override val logTag: String
        get() = "UDBThirdLoginProxy"
}
