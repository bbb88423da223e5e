/*
 * Turns the banner list RPC outcome into a plain list for the optional callback. The callback gets
 * the server's banners on success with code 0, and an empty list on a failed call, a null message
 * or any non-zero code, so it receives a list rather than null.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class BannerListCallback(private val callback: ((List<VelsanorLiveplay.Banner>) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetBannerListResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.error("ChatRepository", "getBannerList error : $errorCode,msg = $ex")
        this.callback?.invoke(arrayListOf())
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetBannerListResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getBannerList success , result = $result")
        // A null message and a non-zero code both fall back to an empty list.
        if (result == null || result.code != 0) {
            this.callback?.invoke(arrayListOf())
        } else {
            this.callback?.invoke(result.bannerList.asList())
        }
    }

    override fun get(): VelsanorLiveplay.GetBannerListResp {
        return VelsanorLiveplay.GetBannerListResp()
    }
}
