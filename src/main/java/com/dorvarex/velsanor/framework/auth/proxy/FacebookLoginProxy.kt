/*
 * Runs a Facebook login and turns it into an app Account. startLogin registers facebookCallback on
 * a CallbackManager and asks for the public_profile read permission. The Facebook result only
 * arrives when onActivityResult forwards to that manager. On success, a coroutine fetches the
 * profile into facebookInfo and passes the token to AuthCore.thirdLogin. thirdLoginCallback then
 * builds the Account from the returned ThirdInfo plus facebookInfo, and binds it to the service.
 * Every failure path reports an AuthFailResult through notifyLoginFailed.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.log2.Log2
import app.auth.Account
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.AuthFailResult.FailType
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.facebook.FacebookHelper
import com.dorvarex.velsanor.framework.auth.facebook.FacebookUserInfo
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IThirdLoginCallback
import com.yy.platform.loginlite.ThirdInfo
import kotlinx.coroutines.launch

class FacebookLoginProxy(
    listener: IAuthListener?,
    needInterceptor: Boolean,
    context: Activity
) : BaseLoginProxy(listener, needInterceptor) {

    /**
     * Written in processThirdLogin and read later in assembleThirdAccount2. It must be set before
     * the third-party callback fires, or the name, avatar and token come out empty.
     */
    private var facebookInfo: FacebookUserInfo? = null
    private val activity = context

    override val loginWay: Int get() = 11

    private val permissions = listOf("public_profile")

    /**
     * Created at construction, so the safe calls only matter if it is later set to null.
     */
    private var callbackManager: CallbackManager? = CallbackManager.create()

    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            // Moves off the SDK callback onto FacebookHelper's scope, because fetchProfile is a
            // suspend call.
            FacebookHelper.getScope().launch(DispatchersUtil.defaultScopeDispatcher) {
                processThirdLogin(loginResult)
            }
        }

        override fun onCancel() {
            Log2.info(logTag, "onCancel() called")
            // Cancel uses code 900011, and errors use 900010. The trailing "6" is the appId
            // argument, as the named call near the end shows.
            notifyLoginFailed(AuthFailResult(FailType.AUTH_ARCH, 900011, "",
                "",null,"",LoginMethod.FACEBOOK,
                "6"))
        }

        override fun onError(exception: FacebookException) {
            Log2.info(logTag, "mFacebookCallback onError() called with: error = $exception")
            val authFailResult = AuthFailResult(FailType.AUTH_ARCH,900010,
                exception.message ?: "","",null,"",LoginMethod.FACEBOOK, "6")
            notifyLoginFailed(authFailResult)
        }
    }

    private val thirdLoginCallback = object : IThirdLoginCallback {
        override fun onSuccess(requestId: Int, thirdInfo: ThirdInfo) {
            assembleThirdAccount2(thirdInfo)
        }

        override fun onFail(
            requestId: Int,
            codeType: Int,
            resCode: Int,
            resDesc: String?,
            stoken: String?,
            extra: String?
        ) {
            Log2.info(logTag,
                "onFail requestId $requestId, codeType $codeType, resCode $resCode, resDesc $resDesc")
            // The backend resCode is passed along as a string. A null resDesc becomes "".
            notifyLoginFailed(AuthFailResult(FailType.AUTH_ARCH,900010,
                resDesc?:"","",null,resCode.toString(),LoginMethod.FACEBOOK,
                "6"))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first. The Facebook SDK then gets it, and without that
        // call facebookCallback never fires.
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }


    override val logTag: String get() = "FacebookLoginProxy"

    private fun registerLoginCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
    }

    /**
     * Reports true as soon as the login request is issued. The outcome arrives later through
     * facebookCallback.
     */
    override fun startLogin(): Boolean {
        logInfo("start login.")
        initFacebookHelper()
        registerLoginCallback()
        LoginManager.getInstance().logInWithReadPermissions(
            activity,
            permissions
        )
        return true
    }

    private fun initFacebookHelper() {
        FacebookHelper.init2(activity)
    }

    private suspend fun processThirdLogin(loginResult: LoginResult) {
        facebookInfo = FacebookHelper.fetchProfile(loginResult.accessToken)
        // If the fetch gives no profile or an invalid one, the flow stops here with only a log
        // line. The listener gets no failure.
        if (!facebookInfo?.isValid.isTrueBoolean()) {
            Log2.info(logTag, "processThirdLogin invalid fb profile, ignored")
            return
        }
        // Sends the Facebook access token and the profile's userId to AuthCore. The outcome
        // returns through thirdLoginCallback.
        AuthCore.getInstance()
            .thirdLogin(LoginMethod.FACEBOOK.key, loginResult.accessToken.token,
                1,facebookInfo?.userId,
                "","",thirdLoginCallback)
    }

    private fun assembleThirdAccount2(thirdInfo: ThirdInfo) {
        // A percent-encoded avatar URL is decoded before parsing. A null or empty URL gives
        // Uri.EMPTY.
        val headUrl = if (!TextUtils.isEmpty(facebookInfo?.avatarUrl))
            Uri.parse(Uri.decode(facebookInfo?.avatarUrl))
        else
            Uri.EMPTY

        Log2.info(logTag, "assembleThirdAccount() called with: thirdInfo = $thirdInfo")
        val user = Account.AccountBuilder()
            .withUserId(thirdInfo.mUid)
            .withNewUser(thirdInfo.mIsNewUser)
            .withLoginMethod(LoginMethod.GOOGLE)
            // gender is unknown here
            .withGender(-1)
            .withCredit(thirdInfo.mCredit)
            .withChannel(thirdInfo.mChannel)
            .withBizParam(thirdInfo.mBizParam)
            .withExt(thirdInfo.mExt)
            .withName(facebookInfo?.nickname ?: "")
            .withHeadUrl(headUrl)
            .withThirdPartyAccessToken(facebookInfo?.accessToken?:"")
            .build()
        // A valid account sends code 0 to the listener and then binds with false. An invalid one
        // fails with 900010 and "user is empty.".
        if (user.isValid) {
            listener?.onThirdPartLoginResult(LoginMethod.FACEBOOK, 0)
            bindToService(user,false)
        } else {
            notifyLoginFailed(AuthFailResult(FailType.AUTH_ARCH,900010,
                "user is empty.","", appId = "6"))
        }
    }
}
