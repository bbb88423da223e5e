/*
 * Drives a face verification flow. sendInitFaceVerify records the overall start time and wraps an
 * init request in a RetryTask; the request goes to a host chosen by the test-environment flag. A
 * reply with code 0 passes certifyId, orderNo and stoken to doVerify. doVerify runs the ZIMFacade
 * scan, then reports the outcome back through sendFaceVerifyDone. Code -25 re-sends the request
 * through the retry task, while other codes, transport failures and parse errors end in
 * doCallBack. allTime, sendTask and sendRetry are shared across calls, so a new sendInitFaceVerify
 * cancels any retry still queued from the previous flow.
 */
package com.yy.certify.aliyun

import android.content.Context
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.yy.certify.YYCertifyAuthInfoListener
import com.yy.certify.callback.OnCertifyResult
import com.yy.certify.core.YYCertifyClient
import com.yy.certify.network.HttpSender
import com.yy.certify.utils.YYSDKLog
import com.yy.certify.utils.YYSDKReport
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object AliyunFaceHelper {

    const val TAG = "AliyunFaceHelper"
    const val TYPE_REQ = "Aliyun:Req"
    const val TYPE_SDK = "Aliyun:Sdk"
    /**
     * Start of the whole flow in milliseconds. It is set by sendInitFaceVerify and read by
     * doCallBack to time "aliyun/all". Because it is shared, a second flow started before the
     * first ends shifts the duration the first one reports.
     */
    private var allTime = 0L
    private const val HOST_TEST = "https://test-ai-sg.example"
    //正式
    private const val HOST_PRODUCT_DEFAULT = "https://ai-server-sg.example"

    private const val REQ_INIT_FACE_VERIFY = "/certificate-service/os/realface/aliyun/initFaceVerify"
    private const val REQ_FACE_VERIFY_DONE = "/certificate-service/os/realface/aliyun/faceVerifyDone"

    private var sendTask : RetryTask? = null
    /**
     * Strong reference to the IRetry that RetryTask holds only weakly. Without it, the anonymous
     * object could be garbage collected, and runNow and tryAgain would then do nothing.
     */
    private var sendRetry : IRetry? = null

    @JvmStatic
    fun init(context: Context) {
        YYSDKLog.info("$TAG init $context")
        ZIMFacade.install(context)
    }

    fun sendInitFaceVerify(
        context: Context,
        appId: String,
        subAppId: String,
        authInfoListener: YYCertifyAuthInfoListener,
        hdid: String,
        avatarUrl: String,
        language: String,
        region: String,
        callback: OnCertifyResult
    ) {
        allTime = System.currentTimeMillis()
        // Drops a retry still posted by the earlier task, so the old request is not sent after the
        // new flow starts.
        sendTask?.release()
        sendTask = RetryTask(WeakReference(object : IRetry {
            override fun run() {
                // Auth info is read inside run, so each retry asks the listener again rather than
                // reusing the first ticket.
                val authInfo = authInfoListener.authInfo
                val ticket = authInfo.ticket
                sendInitFaceVerifyTask(context, appId, subAppId, ticket, authInfo.uid, hdid, avatarUrl, language, region, callback)
            }

        }.also { sendRetry = it }))
        // The first attempt runs synchronously on the caller's thread; only later attempts come
        // through tryAgain on the main looper.
        sendTask?.runNow()
    }

    internal fun sendInitFaceVerifyTask(
        context: Context,
        appId: String,
        subAppId: String,
        ticket: String,
        uid: Long,
        deviceId: String,
        avatarUrl: String,
        language: String,
        region: String,
        callback: OnCertifyResult
    ) {
        val metaInfo = getMetaInfo(context)
        val jo = JSONObject()
        jo.put("appId", appId)
        jo.put("avatarUrl", avatarUrl)
        jo.put("hdid", deviceId)
        jo.put("language", language)
        jo.put("metaInfo", metaInfo)
        jo.put("otp", ticket)
        jo.put("uid", uid)
        jo.put("region", region)
        jo.put("subAppId", subAppId)
        // the ticket is left out of the log
        YYSDKLog.info("$TAG sendInitFaceVerify req=${JSONObject(jo.toString()).apply { remove("otp") }}")
        val startTime = System.currentTimeMillis()
        HttpSender.INSTANCE.sentPostRequest(getRequestUrl(REQ_INIT_FACE_VERIFY), jo.toString(), object : HttpSender.OnResponse {
            override fun onSuccess(response: String?) {
                YYSDKLog.info("$TAG sendInitFaceVerify onSuccess rsp=$response")
                try {
                    // A null response becomes "", which fails to parse and ends in the 100004
                    // branch.
                    val joData = JSONObject(response ?: "")
                    val code = joData.optInt("code")
                    val message = joData.optString("message") ?: ""
                    val stoken = joData.optString("stoken")
                    // Code -25 retries up to MAX_RETRY times, 100 ms apart. For example, four -25
                    // replies in a row give three retries, and then the fail lambda reports -25
                    // through doCallBack.
                    when (code) {
                        0 -> {
                            //success
                            val data = joData.getJSONObject("data")
                            // getJSONObject above throws when data is absent, which leads to the
                            // 100004 path; missing fields inside data become empty strings.
                            val certifyId = data.optString("certifyId")
                            val orderNo = data.optString("orderNo")
                            doVerify(appId, subAppId, ticket, uid, certifyId, context, orderNo, stoken, callback)
                        }
                        -25 -> sendTask?.tryAgain {
                            //重试次数用完
                            doCallBack(callback, code, TYPE_REQ, message)
                        }
                        else -> {
                            //失败
                            doCallBack(callback, code, TYPE_REQ, message)
                        }
                    }
                    //统计请求结果
                    reportMetrics("aliyun/initFaceVerify", code, startTime)
                } catch (e: Exception) {
                    // Any exception here, including one thrown while starting doVerify, is
                    // reported with the fixed code 100004 and the exception message.
                    doCallBack(callback, 100004, TYPE_REQ, "${e.message}")
                    reportMetrics("aliyun/initFaceVerify", 100004, startTime)
                    YYSDKLog.info("$TAG sendInitFaceVerify onSuccess Exception=$e")
                }
            }

            override fun onFail(code: Int, error: String?) {
                // Transport failures are not retried; only the server code -25 goes through the
                // retry task.
                doCallBack(callback, code, TYPE_REQ, "$error")
                YYSDKLog.info("$TAG sendInitFaceVerify onFail code=$code msg=$error")
                reportMetrics("aliyun/initFaceVerify", code, startTime)
            }
        })
    }

    private fun getRequestUrl(serviceUrl: String): String {
        // The host is chosen on every call, so a change of environment applies to the next
        // request.
        val url = if (YYCertifyClient.isTestEnv()) {
            HOST_TEST + serviceUrl
        } else {
            HOST_PRODUCT_DEFAULT + serviceUrl
        }
        YYSDKLog.debug("getRequestUrl:$url")
        return url
    }

    private fun getMetaInfo(context: Context): String {
        return ZIMFacade.getMetaInfos(context)
    }

    internal fun doVerify(
        appId: String, subAppId: String, otp: String, uid: Long,
        certifyId: String, context: Context, orderNo: String, stoken: String,
        callback: OnCertifyResult
    ) {
        val startTime = System.currentTimeMillis()
        YYSDKLog.info("$TAG doVerify certifyId=$certifyId orderNo=$orderNo")
        callback.onFaceScanStart()
        ZIMFacadeBuilder.create(context).verify(certifyId, true) { response ->
            YYSDKLog.info("$TAG doVerify code=${response.code} reason=${response.reason} msg=${response.msg}")
            // Success means code 1000 and nothing else; for example, 1003 reports false.
            callback.onFaceScanFinish(1000 == response.code, response.reason)

            reportMetrics("aliyun/sdk", response.code, startTime)

            doCallBack(callback, response.code, TYPE_SDK, response.reason)
            // The server is notified after the caller already has its result, and the notify reply
            // is only logged, so a failed notify changes nothing for the caller.
            sendFaceVerifyDone(appId, subAppId, otp, uid, certifyId, response.code, response.reason, orderNo, stoken)
            true
        }
    }

    /**
     * Every final outcome passes through here, and "aliyun/all" is timed from allTime. That span
     * covers the init request, any retries and the scan.
     */
    internal fun doCallBack(callback: OnCertifyResult, code: Int, format: String, msg: String) {
        callback.onCertifyResult(code, format, msg)
        reportMetrics("aliyun/all", code, allTime)
    }

    private fun sendFaceVerifyDone(
        appId: String,
        subAppId: String,
        otp: String,
        uid: Long,
        certifyId: String,
        sdkCode: Int,
        errMsg: String,
        orderNo: String,
        stoken: String
    ) {
        val jo = JSONObject()
        jo.put("appId", appId)
        jo.put("certifyId", certifyId)
        // code carries the mapped value, while sdkErrCode keeps the raw SDK code.
        jo.put("code", getResultCode(sdkCode))
        jo.put("errMsg", errMsg)
        jo.put("orderNo", orderNo)
        jo.put("otp", otp)
        jo.put("sdkErrCode", sdkCode)
        jo.put("stoken", stoken)
        jo.put("subAppId", subAppId)
        jo.put("uid", uid)
        // the ticket and stoken are left out of the log
        YYSDKLog.info("$TAG sendFaceVerifyDone req=${JSONObject(jo.toString()).apply { remove("otp"); remove("stoken") }}")
        HttpSender.INSTANCE.sentPostRequest(getRequestUrl(REQ_FACE_VERIFY_DONE), jo.toString(), object : HttpSender.OnResponse {
            override fun onSuccess(response: String?) {
                YYSDKLog.info("$TAG sendFaceVerifyDone onSuccess=$response")
            }

            override fun onFail(code: Int, error: String?) {
                YYSDKLog.info("$TAG sendFaceVerifyDone onFail code=$code msg=$error")
            }
        })
    }

    /**
     * Maps 1003 to 1, 1000 to 2 and every other code to 3; for example, 2006 gives 3.
     */
    private fun getResultCode(sdkCode: Int): Int {
        return when (sdkCode) {
            1003 -> 1
            1000 -> 2
            else -> 3
        }
    }

    /**
     * The reported duration is the current time minus start, in milliseconds.
     */
    internal fun reportMetrics(key: String, code: Int, start: Long) {
        YYSDKReport.reportReturnCode(key, System.currentTimeMillis() - start, code)
    }
}
