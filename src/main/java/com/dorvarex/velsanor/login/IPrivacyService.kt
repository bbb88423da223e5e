/*
 * Declares the privacy-agreement contract. It covers fetching the latest agreement HTML, checking
 * for changes, building tip texts and dialogs, recording and reporting agreement, and tracking
 * same-day phone-permission denial. Agreement is also exposed as a StateFlow that gates SDK
 * initialisation. Dialog results return through IDialogClickListener.
 */
package com.dorvarex.velsanor.login

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.login.been.PrivacyPolicyChangeResp
import kotlinx.coroutines.flow.StateFlow

interface IPrivacyService {
    /**
     * A suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun fetchLatestPrivacyAgreementHtml()
    /**
     * ❗️ ❗️ ❗️
     * 检测 隐私阿福协议是否是最新的
     * ❗️ ❗️ ❗️
     */
    fun isPrivacyChange() : Boolean

    /**
     * 隐私协议检测 Tips
     */
    fun privacyCheckTipsText(activity: FragmentActivity?, spannableColor : Int?) : SpannableStringBuilder
    /**
     * 极光一键登陆入口的隐私协议内容
     */
    fun privacyCheckTipsTextBelowJiGuangTip(activity: FragmentActivity?, spannableColor : Int?) : SpannableStringBuilder
    /**
     * 获取隐私框
     */
    fun getPrivacyDialog(context: Context, scenes: Scenes, listener: IDialogClickListener): Dialog
    /**
     *  ❗️ 隐私协议变更提醒框
     *  @param context
     *  @param privacyContent 隐私协议内容
     *  @param isFirstDialog 第一次进来弹  第二次进来弹请再请用接口 [fetchLatestPrivacyAgreementHtml] 刷新一次数据
     *  @param exitIfDisagree 点击不同意退出后台
     *  @param listener 事件回调
     */
    fun getPrivacyChangeNoticeDialog(context: Context, privacyContent : String , isFirstDialog: Boolean, exitIfDisagree: Boolean, listener: IDialogClickListener): Dialog

    /**
     * 用户是否点击了同意身份协议:等同于用户是否点击了同意隐私协议
     */

    fun isAgreePrivacyAgreement(): Boolean

    /**
     * 同意身份协议
     */
    fun agreePrivacy()

    /**
     * 点击同意上报一次
     */
    suspend fun reportAgreePrivacyAgreement()

    /**
     * 记录用户同意身份协议
     */
    fun setAgreePrivacyAgreement(flag:Boolean)

    /**
     * 设置拒绝开始时间
     */
    fun setPhonePermissionDenied()

    /**
     * 是否当天已拒绝
     */
    fun isPhonePermissionDeniedSameDay() : Boolean

    /**
     * The result is nullable, so callers must handle the case with no response.
     */
    fun getServerPrivacyPolicyChangeResp(): PrivacyPolicyChangeResp?
    /**
     * 同意协议后隐私可以拿到，上报和sdk初始化才继续
     */
    fun observePrivacyAgreedForSdkInitStateFlow(): StateFlow<Boolean>

    /**
     * Shared by both dialog factories; a single callback reports the user's choice as a Boolean.
     */
    interface IDialogClickListener {
        fun onClick(clickAgree: Boolean)
    }

    /**
     * 隐私类型
     * 1.屏蔽模式下的限制内容首次协议 2.屏蔽模式下的限制内容二次协议
     * 3.全屏蔽模式/登录限制内容弹协议
     */
    enum class Scenes {
        /**
         * getPrivacyDialog takes one of these three values to pick its scene.
         */
        FIRST, SECOND, LOGIN
    }

}
