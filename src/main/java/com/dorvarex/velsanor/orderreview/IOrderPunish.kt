/*
 * Declares the order-review punishment API: banned-status queries and their result dialog, report
 * dialogs for new, public-screen, live, one-to-one and dynamic content, a generic notice dialog
 * and a sensitive-content check. Asynchronous results come back through nullable IDataCallback or
 * function callbacks, and several parameters carry defaults so callers pass only what they know.
 */
package com.dorvarex.velsanor.orderreview

import android.app.Activity
import android.content.Context

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback


/**
 * reportUser is the only member with a body: it forwards to showNewReportDialog, passing source as
 * scheme and videoId as resourceId, and leaves sid, both timestamps and msgUuid at their defaults.
 */
interface IOrderPunish {
    fun init()

    //禁言状态查询
    fun queryBannedStatus(scheme: Int, callback: IDataCallback<VelsanorRcs.QueryBannedStatusResp>?)

    //新举报接口弹窗
    fun showNewReportDialog(context: Context?, reportUid: Long?, scheme: Int, sid: Long = 0, timestamp: Long = 0, resourceId: Long = 0, msgUuid: String = "", msgTimestamp: Long = 0)


    /** Report [toUid] through the report dialog; [source] is its scheme, [videoId] the reported video (0: none). */
    fun reportUser(context: Context?, toUid: Long, source: Int, videoId: Long = 0L) =
        showNewReportDialog(context, toUid, source, resourceId = videoId)

    //公屏举报弹窗
    fun showPublicScreenReportDialog(context: Context?, reportUid: Long?, sid: Long)

    //直播举报弹窗
    fun showLiveReportDialog(context: Context?, reportUid: Long?, mediaType: Int, sid: Long)

    //1v1举报弹窗
    fun show1V1ReportDialog(context: Context?, reportUid: Long?, mediaType: Int, sid: Long, callback : Function2<in Int , in String , Unit> ?)

    /**
     * 封禁状态查询弹窗
     */
    fun showQueryDialog(queryBannedStatusResp: VelsanorRcs.QueryBannedStatusResp?)

    /**
     * 动态举报弹窗
     */
    fun showDynamicReportDialog(context: Context?, appId: Long, scheme: Int, dynamicId: Long?, commentId: Long?, reason: String?)

    /**
     * 通知通用弹窗
     */
    fun showNoticeDialog(title: String, content: String, activity: Activity?, cancelable : Boolean = true, onDismiss: Function0<Unit>? = null)

    /**
     * The Boolean result arrives through the callback; because the callback is nullable, a caller
     * may pass none and ignore the result.
     */
    fun checkSensitive(content: String?, callback: IDataCallback<Boolean>?)
}
