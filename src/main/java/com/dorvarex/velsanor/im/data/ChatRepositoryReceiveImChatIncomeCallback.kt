/*
 * Handles the reply to a chat income claim and passes it to an optional data callback. The RPC
 * service takes an empty response from get() to fill, then calls onMessageSuccess or
 * onMessageFail. Each path logs and, if callback is non-null, calls one of onDataLoaded or
 * onDataNotAvailable.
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
 * 聊天收益领取请求
 */
class ChatRepositoryReceiveImChatIncomeCallback(val callback: IDataCallback<List<SpfImdock.ImChatIncomeReceiveResInfo>>?) :
    VelsaNorRpcService.CallBack<SpfImdock.ImChatIncomeReceiveResp> {
    override fun onMessageSuccess(response: MessageResponse<SpfImdock.ImChatIncomeReceiveResp>) {
        val resp = response.message
        Log2.info("ChatRepository", "receiveImChatIncome onMessageSuccess,result = $resp")
        // Both checks must pass, so code 0 with an empty receiveResInfos still goes to
        // onDataNotAvailable, with code 0.
        if (resp.code == 0 && !FP.isEmpty(resp.receiveResInfos)) {
            callback?.onDataLoaded(resp.receiveResInfos.toList())
        } else {
            callback?.onDataNotAvailable(resp.code, resp.message)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "receiveImChatIncome fail,errorCode = $errorCode,ex = $e")
        // A null e turns into the text "null" through Kotlin's nullable toString.
        callback?.onDataNotAvailable(errorCode.code, e.toString())
    }

    override fun get(): SpfImdock.ImChatIncomeReceiveResp = SpfImdock.ImChatIncomeReceiveResp()
}
