/*
 * Sends install, register and appsflyer channel events as JSON POST bodies to a marketing ingress
 * endpoint. Each public report method goes through report, which gathers common device and config
 * fields with fillParams, merges in uid and extra pairs, and passes the serialized JSON to send.
 * send posts asynchronously on OkhttpManager's shared client, logs a return code through
 * WellatoSDK for every attempt and retries on failure. When the retries run out it keeps the body
 * in ChannelCacheManager under the event name, and a later success clears it. reportCacheData
 * replays whatever bodies are cached.
 */
package com.yy.hiidostatis.defs.controller

import android.content.Context
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.defs.http.OkhttpManager
import com.yy.hiidostatis.inner.BaseStatisContent
import com.yy.hiidostatis.inner.implementation.CommonFiller
import com.yy.hiidostatis.inner.util.ArdUtil
import com.yy.hiidostatis.inner.util.hdid.DeviceProxy
import com.yy.hiidostatis.inner.util.log.L
import com.yy.hiidostatis.provider.MessageConfigFactory
import java.io.IOException
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * 渠道上报到统计通用类
 * 渠道用此上报
 */
object ChannelReportController {
    const val TAG = "ChannelReportController"
    private const val REPORT_URL_TEST = "https://marketing-ingress-test.stats.example/ingress/inner/event"
    private const val REPORT_URL = "https://marketing-ingress.stats.example/ingress/inner/event"
    /**
     * Passed as the first argument of every reportReturnCode call made by send, for both
     * successful and failed attempts.
     */
    private const val SCODE = 50620;

    //事件 安装
    private const val MB_SDK_INSTALL = "mbsdkinstall"
    //事件 注册
    private const val MB_SDK_REGISTER = "mbsdkregister"
    //事件 appsflyer
    private const val MB_SDK_APPSFLYER = "mbsdkappsflyer"

    /**
     * Shared by all sends and created on the first one, so later posts reuse the same JSON media
     * type.
     */
    private var mediaType: MediaType? = null

    /**
     * Total number of POST attempts one send makes by default, counting the first.
     */
    private const val RETRY_TIME = 3

     /**
      * A non-empty value overrides both built-in endpoints. It is read when a report or replay
      * starts, so retries already in flight keep the URL they started with.
      */
     var marketUrl:String = ""

    private fun getNowMarketUrl() : String{
        if (marketUrl.isNotEmpty()) return marketUrl;

        // The test endpoint is used whenever WellatoSDK is in debug mode and no override is set.
        return if (WellatoSDK.isDebugMode) REPORT_URL_TEST else REPORT_URL
    }

    @JvmStatic
    fun reportInstall(context: Context) {
        L.info(TAG, "reportInstall")
        report(context, MB_SDK_INSTALL)
    }

    @JvmStatic
    fun reportRegister(context: Context, uid: Long, map: Map<String, String>? = null) {
        L.info(TAG, "reportRegister")
        report(context, MB_SDK_REGISTER, uid, map)
    }

    @JvmStatic
    fun reportAppsflyer(context: Context, mdsr: String) {
        // uid is 0, so no uid key is added and the body carries only the common fields plus mdsr.
        report(context, MB_SDK_APPSFLYER, 0L, mapOf("mdsr" to mdsr))
    }

    private fun report(context: Context, act: String, uid:Long = 0L, map: Map<String, String>? = null ) {
        val statisContent = BaseStatisContent()
        fillParams(context, act, statisContent)

        val valuesObject = JSONObject()
        // Common fields are copied first, so a uid or map entry with the same key replaces them.
        for ((key, value) in statisContent.getRaw()) {
            valuesObject.put(key, value)
        }
        // Zero and negative uids are left out of the body entirely.
        if (uid>0L){
            valuesObject.put("uid", uid.toString())
        }
        if (map!=null && map.isNotEmpty()){
            for ((key, value) in map) {
                valuesObject.put(key, value)
            }
        }
        // Despite its name this holds the JSON body text, not an address, and it is exactly what
        // gets cached on final failure.
        val url = valuesObject.toString()
        send(context, act, url, getNowMarketUrl())
    }



    /**
     * Turns OkHttp's outcome into a (success, code) pair; an IOException has no HTTP status, so it
     * reports false with 9999.
     */
    class OkhttpCallback(val sendSuccess: (Boolean, Int) -> Unit) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            L.error(TAG, "onFailure ${e.message}")
            sendSuccess(false, 9999)
        }

        override fun onResponse(call: Call, response: Response) {
            L.debug(TAG, "onResponse ${response.code}")
            // Closing first releases the connection. Code and isSuccessful still work because they
            // come from the status line, and isSuccessful is true only for codes 200 to 299.
            response.close()
            if (response.isSuccessful) {
                sendSuccess(true, response.code)
            } else {
                sendSuccess(false, response.code)
            }
        }
    }

    /**
     * 重发机制
     */
    fun send(context: Context, act: String, url: String, reportUrl: String, retryTime: Int = RETRY_TIME) {
        // If the conversion throws, mediaType stays null, the body is built without a content
        // type, and the next send tries the conversion again.
        if (mediaType == null) {
            try {
                mediaType = "application/json".toMediaType()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val requestBody = url.toRequestBody(mediaType)
        val request: Request = Request.Builder().url(reportUrl).post(requestBody).build()
        val newCall: Call = OkhttpManager.okHttpClient.newCall(request)
        // Elapsed time is measured per attempt, from enqueue until the callback runs.
        val start_time = System.currentTimeMillis()
        newCall.enqueue(OkhttpCallback { isSuccess, code ->
            if (isSuccess) {
                L.info(TAG, "send success ${reportUrl}")
                WellatoSDK.instance().reportReturnCode(SCODE, "android/${act}", System.currentTimeMillis()-start_time, code.toString())
                //上报成功删除缓存
                try {
                    // A failure here is only logged; the send still counts as successful.
                    ChannelCacheManager.removeContent(context, act)
                } catch (e: Exception) {
                    L.error(TAG, "send Exception=removeContent $e")
                }
            } else {
                L.info(TAG, "send ${retryTime} ${reportUrl}")
                WellatoSDK.instance().reportReturnCode(SCODE, "android/${act}", System.currentTimeMillis()-start_time, code.toString())
                // With the default of 3, attempts run with retryTime 3, 2 and 1, and the third
                // failure goes to the cache. Each retry is enqueued straight from the callback,
                // with no delay.
                if (retryTime>1){
                    send(context, act, url, reportUrl, retryTime-1)
                }else{
                    //重试次数用完后保存到本地缓存
                    val content = ChannelCacheManager.getContent(context, act)
                    // Only the first unsent body per event is kept. A later failure for the same
                    // event is dropped while a body is cached, including a failed replay of that
                    // cached body.
                    if (content.isNullOrEmpty()) {
                        ChannelCacheManager.saveContent(context, act, url)
                    }
                }
            }
        })
    }

    /**
     * 上报"如果有缓存"的事件
     */
    @JvmStatic
    fun reportCacheData(context: Context) {
        //安装
        val installCach = ChannelCacheManager.getContent(context, MB_SDK_INSTALL)
        // Each event is replayed on its own; a successful replay removes its cache entry inside
        // send.
        if (installCach!=null && installCach.isNotEmpty()) {
            L.info(TAG, "reportCacheData install")
            send(context, MB_SDK_INSTALL, installCach, getNowMarketUrl())
        }

        //注册
        val registerCache = ChannelCacheManager.getContent(context, MB_SDK_REGISTER)
        if (registerCache!=null && registerCache.isNotEmpty()) {
            L.info(TAG, "reportCacheData register")
            send(context, MB_SDK_REGISTER, registerCache, getNowMarketUrl())
        }

        //appsflyer
        val appsflyerCache = ChannelCacheManager.getContent(context, MB_SDK_APPSFLYER)
        if (appsflyerCache!=null && appsflyerCache.isNotEmpty()) {
            L.info(TAG, "reportCacheData appsflyer")
            send(context, MB_SDK_APPSFLYER, appsflyerCache, getNowMarketUrl())
        }
    }

    //每条事件都有的
    private fun fillParams(context: Context, act: String, content: BaseStatisContent) {
        CommonFiller.fillKey(content, act)
        content.put("ver", MessageConfigFactory.getMainConfig().ver)
        content.put("sjp", ArdUtil.getSjp(context))
        content.put("sjm", ArdUtil.getSjm(context))
        // sdkver is a fixed literal here, not read from MessageConfigFactory like ver and appkey.
        content.put("sdkver", "5.10.0")
        content.put("bdcuid", MessageConfigFactory.getMainConfig().bdCuid)
        content.put("hdid", DeviceProxy.getHdid(context))
        content.put("appkey", MessageConfigFactory.getMainConfig().appkey)
        content.put("arid", CommonFiller.getAndroidId(context)) // 安卓设备放arid
    }

}
