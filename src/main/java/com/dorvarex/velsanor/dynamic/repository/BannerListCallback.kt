/*
 * Passes the outcome of a banner-list RPC to an IDataCallback. A transport failure or a nonzero
 * result code goes to onDataNotAvailable, and code 0 delivers the banner list to onDataLoaded. Set
 * callback and requestId before the request completes, since both are read only inside the
 * handlers. requestId only appears in log lines.
 */
package com.dorvarex.velsanor.dynamic.repository

import app.core.MessageResponse
import log.Logger
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class BannerListCallback : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetBannerListResp> {

    var callback: IDataCallback<List<VelsanorLiveplay.Banner>>? = null
    var requestId: Int = 0

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger.error("DynamicRepository", "getBannerList $requestId error : $errorCode,msg = $e")
        // Because e is nullable, e.toString() yields the text "null" when there is no exception.
        callback?.onDataNotAvailable(errorCode.code, e.toString())
    }

    /**
     * Returns a new empty response instance each time it is called.
     */
    override fun get(): VelsanorLiveplay.GetBannerListResp = VelsanorLiveplay.GetBannerListResp()

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetBannerListResp>) {
        val result = response.message
        Logger.info("DynamicRepository", "getBannerList  $requestId success , result = $result")
        when (result.code) {
            // toList() hands the banners to the callback as a List.
            0 -> callback?.onDataLoaded(result.bannerList.toList())
            else -> {
                callback?.onDataNotAvailable(result.code, result.message)
            }
        }
    }
}
