/*
 * Handles the reply to a gift income claim and passes it to an optional data callback. The RPC
 * service takes an empty response from get() to fill, then calls one handler. Each handler logs,
 * then calls onDataLoaded or onDataNotAvailable when callback is set.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP

/**
 * 礼物收益领取请求
 */
class ChatRepositoryReceiveImGiftCallback(val callback: IDataCallback<List<SpfImdock.ImGiftReceiveResInfo>>?) :
    VelsaNorRpcService.CallBack<SpfImdock.ImGiftReceiveResp> {
    override fun onMessageSuccess(response: MessageResponse<SpfImdock.ImGiftReceiveResp>) {
        val resp = response.message
        Log2.info("ChatRepository", "receiveImGift() onMessageSuccess,result = $resp")
        // A nonzero code, or code 0 with no result entries, is reported as not available.
        if (resp.code == 0 && !FP.isEmpty(resp.receiveResInfos)) {
            callback?.onDataLoaded(resp.receiveResInfos.toList())
        } else {
            callback?.onDataNotAvailable(resp.code, resp.message)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "receiveImGift() fail,errorCode = $errorCode,ex = $e")
        // The transport code is passed on, not a server code.
        callback?.onDataNotAvailable(errorCode.code, e.toString())
    }

    override fun get(): SpfImdock.ImGiftReceiveResp = SpfImdock.ImGiftReceiveResp()
}
