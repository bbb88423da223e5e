/*
 * Declares account operations: the wx app id, init, one-key binding, and navigation to password,
 * device, phone-binding, third-party and account-clearing pages. Each navigation method returns a
 * Boolean.
 */
package com.dorvarex.velsanor.login

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface IAccountService {

    fun getWxAppId(): String

    fun certificationRegisterToHome(activity: Activity)

    /**
     * 跳转修改密码页
     */
    fun toChangePasswordPage(context: FragmentActivity): Boolean

    /**
     * 跳转找回密码页
     */
    fun toFindPasswordWebView(context: FragmentActivity): Boolean

    /**
     * 跳转登陆设备管理页
     */
    fun toLoginDeviceManagerWebView(context: FragmentActivity): Boolean
    /**
     * 跳转绑定手机页面
     */
    fun toBindPhonePage(context: Activity, requestCode:Int = 0, canSkip :Int = -1, canBack:Boolean = true):Boolean

    /**
     * 跳转切换到第三方页
     */
    fun toThirdPartUnBindPage(context: FragmentActivity, channel: String):Boolean

    /**
     * 跳转清理账号页
     */
    fun clearAccount(context: FragmentActivity):Boolean

    fun init()

    /**
     * Unlike the page methods it returns nothing; completion is signalled only through the
     * optional onFinish lambda.
     */
    fun oneKeyBind(
        activity: FragmentActivity,
        requestCode: Int = 0,
        isFromSettingBind: Int = -1,
        canBack: Boolean = true,
        onFinish: (() -> Unit)? = null
    )
}
