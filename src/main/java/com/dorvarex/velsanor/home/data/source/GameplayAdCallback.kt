/*
 * Adapts the gameplay and activity detail query to a plain lambda that receives a list on both
 * paths. On success the reply's details are copied into a new ArrayList. On failure an empty
 * ArrayList is passed, so the caller cannot tell a failed request from an empty result. No
 * main-thread hop is made, so the lambda runs on whatever thread delivers the reply.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

private const val TAG = "HomeRepository"

/**
 * 类名:游戏玩法的请求回调
 *
 * 通过继承CallBack<QueryGameplayAndActivityDetailResp>,实现游戏玩法的请求回调.<p>
 *
 * 请求成功后:
 * 将返回的详情列表交给 [callback]；
 * 请求失败:
 * 将空列表交给 [callback]
 */
private class GameplayAdCallback(private val callback: (ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>) -> Unit) : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {

    override fun get(): VelsanorLiveplay.QueryGameplayAndActivityDetailResp = VelsanorLiveplay.QueryGameplayAndActivityDetailResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // The callback runs before the log line, and the error details are only logged, never
        // passed on.
        callback.invoke(arrayListOf())
        Log2.info(TAG, "getHomeBannerAd fail $errorCode")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
        val code = response.message?.code
        // An empty list is passed when message or details is null.
        // Code is not checked here.
        val adlist = response.message?.details?.toCollection(ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>())
                ?: arrayListOf()
        callback.invoke(adlist)
        // The code is read only for this log line.
        Log2.info(TAG, "getHomeBannerAd success $code ${response.message} size：${adlist.size}")
    }

}
