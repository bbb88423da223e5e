/*
 * Registered as the IAccountService implementation, it turns account actions into page launches.
 * Most entry points first check the network: when offline they show the network error toast and
 * return false, and otherwise they hand the Activity to AccountUtil or BindPhoneHelper. The
 * Boolean result tells the caller whether a page was opened, not whether the account action itself
 * succeeded. Going home after certification is delegated to IHomeService through ServiceLocator,
 * and the WeChat app id is read from app resources. No state is kept between calls apart from the
 * log tag.
 */
package com.dorvarex.velsanor.login.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import log.Logger3
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.util.AccountUtil
import com.dorvarex.velsanor.login.util.BindPhoneHelper
import resource.ResourceHelper
import service.ServiceLocator
import com.dorvarex.velsanor.framework.util.CommonPref
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import wxapi.WxEntryHandler

@ServiceRegister(serviceInterface = IAccountService::class)
class AccountServiceImpl : IAccountService {

    /**
     * 认证之后进入首页
     */
    override fun certificationRegisterToHome(act: Activity) {
        // If no IHomeService is registered, the safe call below skips navigation silently;
        // fromRegister is always true here and the main tab is fixed to HOME.
        val homeService = ServiceLocator.getService(IHomeService::class.java)
        homeService?.toHome(act, fromRegister = true, mainTab = FragmentTab.HOME.value)
    }

    /**
     * 清除用户信息
     */
    override fun clearAccount(context: FragmentActivity): Boolean {
        // Availability is checked with NetworkUtils on the application context, while the password
        // and device pages below use the framework's isNetworkConnected instead.
        return if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            false
        } else {
            AccountUtil.openCancelAccount(context)
            true
        }
    }

    /**
     * 微信APPID
     */
    override fun getWxAppId(): String {
        // The resource name comes from WxEntryHandler().getEmptyText(); when no matching string
        // resource exists, the result is an empty string and callers receive that.
        val wxAppId = ResourceHelper.getStringOrDefault(AppContext.getContext(), WxEntryHandler().getEmptyText(), "")
        Logger3.info(TAG, "getWxAppId: $wxAppId")
        return wxAppId
    }

    /**
     * 绑定手机
     * @param context Activity
     * @param requestCode int  requestCode
     * @param canSkip int 是否可以跳过
     * @param canBack 是否支持返回
     */
    override fun toBindPhonePage(context: Activity, requestCode: Int, canSkip: Int, canBack: Boolean): Boolean {
        return if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            false
        } else {
            // All three options are passed as strings, so canBack arrives as "true" or "false" and
            // canSkip as its decimal text; requestCode is also passed separately for the activity
            // result.
            val map = HashMap<String, String>()
            map["requestCode"] = requestCode.toString()
            map["canSkip"] = canSkip.toString()
            map["canBack"] = canBack.toString()
            AccountUtil.openMobileBind(context, map, requestCode, true)
            true
        }

    }

    /**
     * 修改密码
     */
    override fun toChangePasswordPage(context: FragmentActivity): Boolean {
        return if (!isNetworkConnected()) {
            ToastUtil.showToastRes(R.string.network_error)
            false
        } else {
            AccountUtil.openChangePassword(context)
            true
        }
    }

    /**
     * 找回密码
     */
    override fun toFindPasswordWebView(context: FragmentActivity): Boolean {
        return if (!isNetworkConnected()) {
            ToastUtil.showToastRes(R.string.network_error)
            false
        } else {
            AccountUtil.openForgotPassword(context)
            true
        }
    }

    /**
     * 登录设备管理
     */
    override fun toLoginDeviceManagerWebView(context: FragmentActivity): Boolean {
        return if (!isNetworkConnected()) {
            ToastUtil.showToastRes(R.string.network_error)
            false
        } else {
            AccountUtil.openDeviceManage(context)
            true
        }
    }

    /**
     * 第三方解绑
     */
    override fun toThirdPartUnBindPage(context: FragmentActivity, channel: String): Boolean {
        return if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            false
        } else {
            // Unbinding opens only when the build is debug and the THIRD_PART_CANCEL_SWITCH
            // preference is true; the return inside apply is a non-local return from this function
            // because apply is inline. In every other online case the result is false, with no
            // toast.
            if (AppContext.isDebug) {
                CommonPref.instance().getBoolean("THIRD_PART_CANCEL_SWITCH", false).apply {
                    if (this) {
                        AccountUtil.openThirdPartyUnbind(context, channel)
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun init() {
        BindPhoneHelper.onBindCancelled()
    }

    override fun oneKeyBind(
        context: FragmentActivity,
        requestCode: Int,
        canSkip: Int,
        needBack: Boolean,
        callback: (() -> Unit)?
    ) {
        // The nullable callback is forwarded unchanged, so a null callback is BindPhoneHelper's
        // case to handle.
        BindPhoneHelper.openBindPhoneWithCallback(context, requestCode, canSkip, needBack, callback)
    }

    companion object {
        private const val TAG = "AccountServiceImpl"
    }
}
