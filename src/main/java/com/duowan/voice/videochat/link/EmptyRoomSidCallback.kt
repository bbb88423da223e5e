/*
 * Adapts the RPC callback for the empty-room request to an IDataCallback<Long>. Transport failures
 * and nonzero response codes go to onDataNotAvailable. A zero code hands the response's sid to
 * onDataLoaded.
 */
package com.duowan.voice.videochat.link

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import tv.athena.service.api.ServiceFailResult

class EmptyRoomSidCallback : VelsaNorRpcService.CallBack<LpfExtbzPayphone.GetEmptyRoomResp> {

    /**
     * Must be set before the response arrives, or the result is only logged.
     */
    var callback: IDataCallback<Long>? = null

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.info(LinkRepository.TAG, "getEmptyRoomSid() errorCode: $errorCode, ex: ${ex?.message}")
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<LpfExtbzPayphone.GetEmptyRoomResp>) {
        Log2.info(LinkRepository.TAG, "getEmptyRoomSid() response: ${response.message}")
        // A code of 0 means success, and only then is sid read.
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message.sid)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }

    /**
     * Returns a new, empty response object on every call.
     */
    override fun get(): LpfExtbzPayphone.GetEmptyRoomResp {
        return LpfExtbzPayphone.GetEmptyRoomResp()
    }

}
