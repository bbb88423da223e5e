/*
 * Runs a login through a third-party provider via ThirdPartyApi, then hands the returned token on
 * to ThirdLoginProxy2. The class is its own IThirdPartyListener. startLogin registers it on the
 * shared ThirdPartyApi and opens the provider's login in the given Activity. Each of the three
 * callbacks releases the API first. Success starts the second proxy with the provider's user info.
 * Failure and cancel stop the login timeout and report through the base proxy.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.app.Activity

import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod

import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyApi
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo

class ThirdLoginProxy(var activity: Activity,
                      var product: LoginMethod,
                      var extInfo: String,
                      listener: IAuthListener?,
                      needInterceptor: Boolean
): BaseLoginProxy(listener, needInterceptor), IThirdPartyListener {

    override val logTag get() = "ThirdLoginProxy"

    /**
     * Each listed provider has its own loginWay number, and every other method gets 8.
     */
    override val loginWay: Int get() {
        return when(product){
            LoginMethod.QQ -> 7
            LoginMethod.WECHAT -> 6
            LoginMethod.GOOGLE -> 10
            LoginMethod.ONEKEY -> 5
            else -> 8
        }
    }

    override fun startLogin(): Boolean {
        logInfo("onLoginStart $product")

        val thirdPartyApi = ThirdPartyApi
        thirdPartyApi.setListener(this)
        // product goes through toThirdPartyProduct, which keeps only QQ, WECHAT and MOBILE_SMS, so
        // any other method reaches the API as NONE.
        thirdPartyApi.login(activity, product.toThirdPartyProduct())
        return false
    }


    override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
        logInfo("onTPLSuccess product $product, userInfo $userInfo")
        ThirdPartyApi.release()
        // A non-empty extInfo from the caller wins over the provider's own extra info, and an
        // empty one falls back to userInfo.getExtInfo().
        val ext = if (extInfo.isEmpty()) userInfo.getExtInfo() else extInfo
        // The product parameter shadows the field, so the LoginMethod passed on comes from the
        // SDK's reported product. needLoginInterceptor is carried over unchanged.
        ThirdLoginProxy2(product.toLoginMethod(), userInfo, userInfo.getToken(), "", ext, listener, needLoginInterceptor).login()
    }

    override fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable) {

        logDebug("onTPLFailed product $product, result $result, exception:${throwable.message}")
        ThirdPartyApi.release()
        stopLoginTimeout()
        logInfo("onLoginFailed: $result")
        // throwable.message.toString() yields the text "null" when the throwable has no message.
        notifyLoginFailed(
            AuthFailResult(AuthFailResult.thirdPartyFailTypeOf(result.getFailType()), result.getErrorCode(),
                throwable.message.toString(), "", loginInfoType = "1")
        )
    }

    override fun onCancel(product: ThirdPartyProduct) {
        ThirdPartyApi.release()
        logInfo("onCancel product $product")
        stopLoginTimeout()
        logInfo("onLoginCancel")
        notifyLoginCancel()
    }
}
