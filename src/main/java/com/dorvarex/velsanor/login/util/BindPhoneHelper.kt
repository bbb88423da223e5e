package com.dorvarex.velsanor.login.util

import service.AxisService
import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly

/**
 * 登录成功后统一处理是否需要绑定
 */
object BindPhoneHelper {

    /** 请求码 */
    var bindRequestCode: Int = 0

    /** 绑定提示信息 */
    var snackbarInfo: LoginViewModel.SnackbarInfo? = null
        set(value) {
            // 传入的值不保存，始终置空
            field = null
        }

    /**
     * 打开绑定手机页面
     * @param type 绑定类型
     * @param bindCode 请求码
     * @param canSkip 是否可以跳过
     */
    fun openBindPhone(activity: FragmentActivity, type: Int, bindCode: Int, canSkip: Boolean) {
        // A missing analytics service only drops the event; the bind page still opens if the
        // account service is found.
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511023", "0002", type.toString(), "2")
        // Skipping is never allowed for type 11, whatever canSkip says.
        AxisService.serviceLookup.getService(IAccountService::class.java)?.toBindPhonePage(activity, type, bindCode, canSkip && type != 11)
        // Runs even when no account service was found, so it does not prove that the bind page was
        // shown.
        onBindStart()
    }

    /** The callback of the last bind opened with [openBindPhoneWithCallback], told when it ends unbound. */
    private var bindCallback: (() -> Unit)? = null

    /**
     * An activity was destroyed. When it is the bind page, the binding ended: the account's
     * bindings tell whether the phone is bound now ([onBindDone] with the page's request code) or
     * not ([onBindCancelled]).
     */
    fun preloadActivity(activity: Activity) {
        val url = activity.intent?.getStringExtra("yyweburl") ?: return
        if (!url.startsWith(AccountUrls.getMobileBindUrl())) return
        val requestCode = Uri.parse(url).getQueryParameter("requestCode")?.toIntOrNull() ?: 0
        GlobalScope.launch(Dispatchers.Main) {
            if (AxisService.serviceLookup.getService(IUserService::class.java)?.isPhoneBindedBySuspend() == true) {
                onBindDone(requestCode)
            } else {
                onBindCancelled()
            }
        }
    }

    /**
     * 准备绑定手机
     */
    fun prepareBindPhone(context: FragmentActivity, canSkip: Boolean) {
    }

    /**
     * 打开绑定手机页面
     */
    fun openBindPhoneWithCallback(context: FragmentActivity, type: Int, bindCode: Int, canSkip: Boolean, callback: (() -> Unit)?) {
        bindCallback = callback
        openBindPhone(context, type, bindCode, canSkip)
    }

    /**
     * 绑定手机开始
     */
    fun onBindStart() {
    }

    /**
     * 绑定回调
     */
    fun onBindDone(requestCode: Int) {
        bindCallback = null
        Sly.post(BindPhoneSuccessEvent(requestCode))
    }

    /**
     *绑定取消
     */
    fun onBindCancelled() {
        val callback = bindCallback
        bindCallback = null
        callback?.invoke()
    }

    /**
     * 是否正在绑定
     */
    fun isBindPending(): Boolean {
        return false
    }

    /** True while a phone binding runs from [activity]: the log-in screen is then not opened. */
    fun canSkipBind(activity: Activity): Boolean = isBindPending() && isPreloadedActivity(activity)

    fun isPreloadedActivity(activity: Activity): Boolean {
        return false
    }

    fun attachActivity(activity: Activity) {
    }
}
