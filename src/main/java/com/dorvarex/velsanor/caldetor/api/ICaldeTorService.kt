package com.dorvarex.velsanor.caldetor.api

import android.app.Activity
import android.content.Context
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Description: 人脸认证模块的服务接口类，提供人脸认证模块的服务。
 */
interface ICaldeTorService {
    /**
     * 初始化人脸认证SDK
     */
    fun init()

    /**
     * 去人脸认证页面
     *
     * @param context 上下文
     * @param from 入口
     */
    fun toCaldeTorPage(context: Context?, from: From, isFullScreen: Boolean = false)

    /** Opens the face-verification page from [from] (see [toCaldeTorPage]). */
    fun startCaldeTor(context: Context?, from: From) = toCaldeTorPage(context, from)

    /**
     * 显示人脸认证提示对话框
     * @param from 弹窗对应入口
     */
    fun showCaldeTorTipsDialog(activity: Activity?, from: DialogFrom, data: CaldeTorTipsDialogData? = null)

    /**
     * 获取人脸认证结果
     * @param callback 结果回调
     */
    fun getIdentificationStatusReq(callback: IDataCallback<Int>?)

    /**
     * 当前activity是否为人脸认证页
     */
    fun isCaldeTorActivity(activity: Activity): Boolean

    /**
     * Each entry point has its own Int value, 1 to 10. A new entry needs a value not already used.
     */
    enum class From(val value: Int) {
        ME(1), // 从个人页面去认证
        TAKEMIC_AWARD(2), // 从麦位奖励领取去认证
        DAILY_TASK(3), // 从日常任务去认证
        FEMALE_LIVE_PERMISSION(4), // 从女主播视频直播权限去认证
        REGISTER_USER_INFO_CONFIRM(5), // 注册页面
        HOME(6), // 首页
        IM_ERROR(7), // 通话失败
        VIDEO_LIST(8), // 视频列表
        REAL_IDENTIFY(9), // 真人认证弹窗
        FREE_MSG_IDENTIFY(10), // 免费聊天
    }

    /**
     * These values reuse 1 to 4 from From, so only the enum type tells a dialog source from a page
     * entry.
     */
    enum class DialogFrom(val value: Int) {
        HOME(1),
        PROFILE(2),
        IM(3),
        VIDEO_CHAT(4),
    }

    /**
     * All three texts are required non-null strings. Callers that have none pass null data
     * instead.
     */
    @DontProguardClass
    data class CaldeTorTipsDialogData(val title: String, val content: String, val button: String)
}
