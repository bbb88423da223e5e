/*
 * Callbacks that a login flow reports to: success, interception, cancel, failure,
 * verification-code results, a udb credential login and a third-party result with its method and
 * code. Only onLoginCancel has a default body.
 */
package com.dorvarex.velsanor.framework.auth

import app.auth.Account

interface IAuthListener {
    /**
     * 登录成功通知
     */
    fun onLoginSuccess(account: Account)

    /**
     * 通知拦截
     */
    fun onLoginInterceptor(account: Account)

    /**
     * 登录取消通知
     */
    fun onLoginCancel() {}

    /**
     * 登录失败通知
     *
     * @param failResult [AuthFailResult] 错误信息
     */
    fun onLoginFailed(failResult: AuthFailResult)

    /**
     * 请求验证码返回
     */
    fun onRequestVerificationCodeRes(failResult: AuthFailResult)

    /**
     * udb凭证登录成功通知
     */
    fun onUdbCreditLoginSuccess()

    fun onThirdPartLoginResult(loginMethod: LoginMethod, code: Int)
}
