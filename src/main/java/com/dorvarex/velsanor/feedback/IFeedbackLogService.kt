/*
 * Declares the feedback contract: setup with the Application, sending feedback data on a channel
 * with optional start and end dates, adding extension packs per BizType, exposing extra info,
 * opening the feedback or customer-service page, and a log report request whose outcome returns
 * through CallBack.
 */
package com.dorvarex.velsanor.feedback

import android.app.Activity
import android.app.Application
import app.bizcode.BizType
import tv.athena.feedback.api.FeedbackData

interface IFeedbackLogService {
    fun init(context: Application)
    fun feedback(channel: Int, data: FeedbackData)
    fun feedback(channel: Int, data: FeedbackData, startDate: String?, endDate: String?)
    fun addExtendFeedbackPack(bizType: BizType)
    val extInfoMaps: Map<String, String>
    /**
     * @param activity    打开的页面
     * @param type        反馈类型
     */
    fun toFeedback(activity: Activity, type: Int)

    fun feedLogReportReq(problemType: Long, channelId: Int, title: String, content: String, path: String, callBack: CallBack<Any>?)

    /**
     * @param content 客服会话预设内容（来源）
     * @param errorcode 错误码或提示文案id
     * @param isRetry 是否是重试（忘记青少年密码）
     * @param source 反馈问题类型，即反馈页预选的类型
     */
    fun toKefu(activity: Activity, content: String = "", errorcode: Int = 0, isRetry: Boolean = false, source: Int = 0)

    /**
     * onFail takes no argument, so callers get no error detail.
     */
    interface CallBack<T> {
        fun onSuccess(result: T)
        fun onFail()
    }
}
