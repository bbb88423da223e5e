/*
 * Adapts the RPC result of the all-room-type banned-status query to an IDataCallback, logging each
 * outcome. Transport failures and non-zero response codes both reach onDataNotAvailable, and only
 * code 0 reaches onDataLoaded. Assign callback before the reply arrives, since a null callback
 * drops it.
 */
package com.dorvarex.velsanor.orderreview

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService

import app.core.MessageResponse
import app.log2.Log2

import tv.athena.service.api.ServiceFailResult

class QueryAllRoomBannedStatusCallback : VelsaNorRpcService.CallBack<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp> {

    var callback: IDataCallback<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp>? = null

    override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
        Log2.error(OrderRepository.TAG, "queryAllRoomBannedStatus fail, error = $errorCode, ex:$ex")
        // When the exception or its message is null, toString() passes the literal text "null" as
        // the message.
        callback?.onDataNotAvailable(errorCode.code, ex?.message.toString())
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp>) {
        Log2.info(OrderRepository.TAG, "queryAllRoomBannedStatus success, response = ${response.message}")
        if (response.message.code  == 0) {
            callback?.onDataLoaded(response.message)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }

    override fun get(): VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp {
        return VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp()
    }


}
