package com.dorvarex.velsanor.push.api

import android.content.Context

/**
 * 推送服务
 *
 * @Package: com.dorvarex.velsanor.push.api
 */
interface IPushService {

    /**
     * Push渠道初始化回调
     */
    fun initCallBack(type: Int, clientId: Int)

    /**
     * 处理Push消息
     */
    fun handlePushMessage(pushMessage: String?)

    /**
     * 初始化Push
     */
    fun init(context: Context, channelId: Int)

    /**
     * 显示通知栏消息
     */
    fun notification(appId: Long, notificationContent: ByteArray, context: Context)

    /**
     * 更新Badge未读消息数
     *
     * @param count
     */
    fun updateBadgeCount(count: Int)

    /**
     * Get the AV chat notification interceptor, may be null
     */
    fun interceptor(): IAVChatNotificationInterceptor?


    /**
     * 上报Fcm通知点击事件
     */
    fun uploadFcmClickEvtToWellato(context: Context, appId: Long, uid: Long)
}
