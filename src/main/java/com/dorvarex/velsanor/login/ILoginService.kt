/*
 * Declares the login contract: identity values (uid, UDB id, OTP), navigation to the login and
 * confirm-info screens, kick-out handling, flags for the first run after privacy agreement, and
 * hooks for wx entry activity lifecycle events. Page presence comes in setter and getter pairs for
 * the login and confirm pages. The country-name lookup answers through a callback instead of a
 * return value.
 */
package com.dorvarex.velsanor.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.auth.LoginMethod

interface ILoginService {

    /**
     * Read-only to callers; this interface declares no setter for it.
     */
    val uid: Long

    /**
     * UDB登陆之后返回的id
     */
    val UDBid: String

    /**
     * 账号所在服的OTP
     */
    val OTP: String

    /**
     * Each type carries an explicit Int value from 0 to 5, so mapping by value does not depend on
     * declaration order.
     */
    enum class KickOutType(val value: Int) {
        None(0),
        MultiLogin(1),
        AccountCancel(2),
        Prohibition(3),
        ResetPassword(4),
        ReachLoginDeviceLimit(5)
    }


    /**
     * 初始化配置信息
     */
    fun init(uid: Long)

    /**
     * 跳转到登录界面
     * @param context 基础参数
     * @param canBack 事层退出
     * @param showTips 是否自动提示登录
     * @param requestCode 是否需要返回值
     * @param source : 埋点的key
     */
    fun toLoginActivity(context: Context?, showTips: Boolean = true, requestCode: Int = 0, canBack: Boolean = true, source:String? = "")

    /**
     * 用户是否已经登陆
     */
    fun isLogin(): Boolean

    /**
     * 切换语言的用户相关操作
     */
    fun updateLanguage()

    /**
     * 上传风控信息
     */
    fun doRiskCheckHf(uid :Long, accId :String, activityFlag :Boolean)

    /**
     * 隐私申明后，内层第一次进入
     */
    fun isRunOnceAfterPrivacy():Boolean

    /**
     * 设置隐私申明后，内层第一次进入
     */
    fun setRunOnceAfterPrivacy(b: Boolean)

    /**
     * 避免同时走多次踢线重复对话框
     */
    fun consumeKickOutEvent()

    /**
     * Only activity and message are required; title and positiveText have defaults.
     */
    fun showKickOutDialog(activity: Activity, title: String = "", message: String, positiveText: String = "")

    /**
     * 根据国家code获取国家名称
     */
    fun getCountryNameByCountryCode(countryCode :String, callback :(String) -> Unit)

    /**
     * 给第三方账号入口页面设置值
     * @param partyProduct 第三方账号入口标识
     */
    fun getLoginType(partyProduct: LoginMethod?): Int

    /**
     * 跳转Instagram授权页
     */
    fun instagramAuth(activity: Activity)

    /**
     * 是否在登录页
     */
    fun setLoginActExistStatus(isExist: Boolean)

    /**
     * 是否在登录页
     */
    fun isLoginActExist(): Boolean

    /**
     * 是否在确认信息页
     */
    fun setConfirmActivityExistStatus(isExist: Boolean)

    /**
     * 是否在确认信息页
     */
    fun isConfirmActivityExist(): Boolean

    /**
     * 是否确认信息页
     */
    fun isConfirmActivityClass(context: Context): Boolean

    /**
     * 跳转确认信息页
     */
    fun toConfirmInfoActivity(activity: Activity, userInfo: VelsanorUser.UserInfo, channel: String, requestCode: Int)

    /**
     * wx登录时，在onCreate中回调
     */
    fun onWxEntryActivityCreate(activity: Activity)

    /**
     * wx登录时，在onNewIntent 中回调
     */
    fun onWxEntryActivityNewIntent(activity: Activity, intent: Intent?)
}
