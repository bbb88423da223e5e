/*
 * Declares the entry points that the personal module offers to other code: opening its screens,
 * profile helpers such as language names, new-user checks and user-info conversion, logout and
 * heartbeat calls, and its dialogs and fragments. Callers hold only this interface. Most
 * navigation methods take the Activity to start from, and some of them accept null. Several
 * methods carry default arguments, so callers can pass only the values that differ.
 */
package com.dorvarex.velsanor.personal.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import app.vip2.BasisInfo

interface IPersonalService {

    /**
     * Identifies which screen opens the common settings. gotoPersonalCommonSetting takes the Int
     * value, not the enum, and defaults to SETTING's 1.
     */
    enum class CommonSettingFrom(val value: Int) {
        SETTING(1),
        MATCHMAKER(2),
        EXCLUSIVE_RECOMMEND(3)
    }

    /**
     * 跳转到Block List
     * @param activity
     */
    fun gotoBlockList(activity: Activity)

    /**
     * 跳转到Following 列表
     * @param activity
     */
    fun gotoFollowing(activity: Activity)

    fun gotoFriend(activity: Activity)

    /**
     * 跳转到Fans 列表
     * @param activity
     */
    fun toFans(activity: Activity?)

    /**
     * 跳转到Setting
     * @param activity
     */
    fun gotoSetting(activity: Activity)

    fun gotoInformationVerify(activity: Activity)

    /**
     * 跳转到安全设置
     * @param activity
     */
    fun gotoOneKeyProtectSetting(activity: Activity?)

    /**
     * 跳转到关于我们
     * @param activity
     */
    fun gotoAboutUs(activity: Activity)

    /**
     * 跳转到去我的资料卡
     * @param activity
     */
    fun toMyProfileCard(activity: Activity)

    /**
     * 跳转到编辑资料
     * @param activity
     * @param source 来源，默认 "2"
     * @param info1
     * @param info2
     * @param scrollType profile编辑页面滚动定位的类型，决定滚动到哪
     */
    fun gotoProfileEditor(
        activity: Activity,
        source: String = "2",
        info1: String = "",
        info2: String = "",
        @ProfileEditScrollType scrollType: Int = 0
    )

    /**
     * 转化语言标签名称
     */
    fun languageToFullName(language: String): String

    /**
     * 新用户判定
     */
    fun isNewUser(userInfo: VelsanorUser.UserInfo): Boolean

    /**
     * 初始化Profile编辑项
     */
    fun initProfileEditItems()

    /**
     * 有关我的属性项是否支持显示
     */
    fun isAboutMeProfileItemTypeSupport(profileItemType: Int): Boolean

    /**
     * 用户信息转换
     */
    fun userInfoToProfileBasicInfo(newUserInfo: VelsanorUser.UserInfo): ArrayList<BasisInfo>

    /**
     * user登出
     */
    fun userLogout(type: Int)


    fun addUrlProvider()

    /**
     * 跳转信息设置
     */
    fun gotoInfoPermission(activity: Activity?)

    /**
     * 跳转通用设置
     */
    fun gotoPersonalCommonSetting(activity: Activity?, from: Int = CommonSettingFrom.SETTING.value)

    /**
     * 前台心跳补偿
     */
    fun compensateForegroundHeartBeat()

    /**
     * 更新用户后台状态
     */
    fun changeUserBackgroundStatus()

    /**
     * 获取摇一摇设置弹窗
     */
    fun getShakeSettingFragment(): BaseDialog

    /**
     * 是否需要展示深色模式
     */
    fun needToShowDarkModeForMePage(): Boolean

    fun getMeFragmentTag(): String

    fun getMe(): AbsBaseFragment

    /**
     * 监听客服提示小红点
     */
    fun observePersonCsTips(lifecycleOwner: LifecycleOwner, obs: Observer<Notice.CustomerServerRedDotTipsUniCast>)

    /**
     * 是否满足客服提示小红点条件
     */
    fun shouldShowPersonCsTip(tips: Notice.CustomerServerRedDotTipsUniCast): Boolean

    /**
     * medalIcon and medalDrawable are both nullable, so a caller may leave either unset;
     * dialogType and medalType are plain Ints with no constants defined here.
     */
    fun showMedalDialog(act:FragmentActivity, medalName: String, medalDes:String, medalUrl:String, medalIcon:String?, medalDrawable: Int?, dialogType:Int, medalType:Int)

    /**
     * Kotlin applies defaults declared in an interface to every implementation, and an override
     * may not restate them. callback defaults to null; when one is given, it receives whether the
     * button was clicked.
     */
    fun showSafeQuestionDialog(
        context: Context,
        title: String,
        content: String,
        buttonText: String,
        callback: ((isButtonClicked: Boolean) -> Unit)? = null
    )
}
