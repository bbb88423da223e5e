/*
 * Turns a banner-list RPC reply into IDataCallback calls on the main thread. get() supplies an
 * empty response object of the expected type. onMessageSuccess and onMessageFail only log and post
 * to MainThreadExecutor, and the companion helpers do the dispatch. A reply counts as success only
 * when its code is 0. Any other code, and every transport failure, goes to onDataNotAvailable. A
 * null callback leaves only the log lines.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

private const val TAG = "HomeRepository"

/**
 * 类名:BannerList的请求回调
 *
 * 通过继承CallBack<VelsanorLiveplay.GetBannerListResp>,实现BannerList的请求回调,结果在主线程中分发.<p>
 *
 * 请求成功后:
 * 调用 [IDataCallback.onDataLoaded] 回调给请求返回的bannerlist；
 * 请求失败:
 * 代入对应参数，调用 [IDataCallback.onDataNotAvailable] 回调给请求失败的errorCode 和 msg
 */
private class BannerListCallback(private val callback: IDataCallback<List<VelsanorLiveplay.Banner>>?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetBannerListResp> {

    /**
     * Builds a new empty response on every call, so no state is carried between requests.
     */
    override fun get(): VelsanorLiveplay.GetBannerListResp = VelsanorLiveplay.GetBannerListResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error(TAG, "getBannerList error : $errorCode,msg = $e")
        // Logging runs on the thread that reports the failure. Only the callback call is moved to
        // the main thread.
        MainThreadExecutor.runOnMainThread {
            notifyBannerFailure(callback, errorCode, e)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetBannerListResp>) {
        val resp = response.message
        MainThreadExecutor.runOnMainThread {
            handleBannerResult(resp, callback)
        }
    }

    companion object {
        /**
         * 处理 Banner 成功响应
         */
        internal fun handleBannerResult(
            result: VelsanorLiveplay.GetBannerListResp,
            callback: IDataCallback<List<VelsanorLiveplay.Banner>>?
        ) {
            Log2.info(TAG, "getBannerList success , result = $result")

            when (result.code) {
                // Code 0 passes the banners as a List backed by the reply's array. For example,
                // code 3 instead calls onDataNotAvailable(3, result.message).
                0 -> callback?.onDataLoaded(result.bannerList.asList())
                else -> callback?.onDataNotAvailable(result.code, result.message)
            }
        }

        /**
         * 处理 Banner 失败响应
         */
        internal fun notifyBannerFailure(
            callback: IDataCallback<List<VelsanorLiveplay.Banner>>?,
            errorCode: ServiceFailResult,
            e: Exception?
        ) {
            // The message is e.toString(), so a null exception is sent as the text "null", not as
            // an empty message.
            callback?.onDataNotAvailable(errorCode.code, e.toString())
        }
    }
}
