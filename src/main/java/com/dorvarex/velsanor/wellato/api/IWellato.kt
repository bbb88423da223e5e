package com.dorvarex.velsanor.wellato.api

import android.content.Context

/**
 * description ： Wellato 上报
 */

interface IWellato {

    fun init(context: Context)

    //应用启动上报
    fun appRun()

    //login success 之后上报一次
    fun reportLogin()

    /**
     *
     * @param code
     * @param msg  server return message
     */
    fun reportReturnCode(code: Int, msg: String, resultTime: Long, extern: String, uidMap: Map<String, String>)


    /**
     * Counter report without a repeat count. The overload below adds cnt.
     */
    fun reportCount(type: Int, itemid: String?, ext: String?, value: Long)

    /**
     * @param cnt 为了区分计数累加 [cnt] times
     */
    fun reportCount(type: Int, itemid: String?, ext: String?, value: Long, cnt: Int)

    //点击事件上报
    fun sendEvent(event: String, label: String, vararg args: String)

    //点击事件上报
    fun sendEvent(categoryId: String, userId: String, ext: Map<String, String>)


    //update hdid
    fun updateHdid(context: Context, callback: ((String) -> Unit)? = null)

    /**
     * updateHdid takes an optional callback that receives a String.
     */
    fun getHdid(): String

    /**
     * context defaults to null, so callers may omit it.
     */
    fun getHid(context: Context? = null): String

    /** The hid ([getHid]), under the names some callers use. */
    fun getHid2(): String = getHid()

    fun hid2(): String = getHid()

    /**
     * 渠道
     * @return
     */
    fun getChannel(): String

    /**
     * 获取mac地址
     */
    fun getMac(): String

    //appFlayer
    fun reportAppsflyer(detail: String)

    // 关联推送ID
    fun reportPushToken(token: String)

    fun getWellatoAppKey(): String

    /**
     * Takes the user's agreement choice as a plain Boolean.
     */
    fun setUserAgreed(isAgreed: Boolean)

    /**
     * Takes free-form content as a single String.
     */
    fun reportDeviceOnly(content: String)

    fun reportStatisticContent(event: String, content: Map<String, String>)
    /**
     * 注册渠道打点
     */
    fun registerChannelEvent(timeStamp:Long, mMap: HashMap<String, String>)
}
