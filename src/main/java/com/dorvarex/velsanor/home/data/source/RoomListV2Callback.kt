/*
 * Delivers the room-list V2 response to an optional IDataCallback. Both success and failure post
 * their delivery through MainThreadExecutor rather than calling the listener on the calling
 * thread. The success logic lives in the companion's deliverRoomList, which is public and takes
 * the callback as a parameter, so it does not need an instance. Code 0 passes the whole response
 * to onDataLoaded; any other code passes the server's code and message to onDataNotAvailable.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class RoomListV2Callback constructor(val callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?) :
    VelsaNorRpcService.CallBack<VelsanorLiveplay.GetRoomListV2Resp> {
    override fun get() = VelsanorLiveplay.GetRoomListV2Resp()

    override fun onMessageSuccess(res: MessageResponse<VelsanorLiveplay.GetRoomListV2Resp>) {
        MainThreadExecutor.runOnMainThread {
            deliverRoomList(res.message, callback)
        }
    }

    companion object {
        /**
         * Only the code decides the outcome. The logged size comes from roomInfoList and prints
         * null when that list is absent.
         */
        fun deliverRoomList(result: VelsanorLiveplay.GetRoomListV2Resp, callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?) {
            val code = result.code
            if (code == 0) {
                Log2.info("HomeRepository", "getRecommendRoomList success,message: ${result.roomInfoList?.size}")
                callback?.onDataLoaded(result)
            } else {
                callback?.onDataNotAvailable(code, result.message)
                Log2.error("HomeRepository", "getRecommendRoomList fail,errorcode:${result.code}, message:${result.message}")
            }
        }
    }

    /**
     * The error is logged right away on the calling thread, while the listener is notified later
     * on the main thread.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable("HomeRepository", "getRecommendRoomList.onMessageFail", e)
        MainThreadExecutor.runOnMainThread {
            deliverFailure(callback, errorCode)
        }
    }

    /**
     * Forwards the failure's code and description unchanged; with a null callback, nothing
     * happens.
     */
    private fun deliverFailure(callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?, errorCode: ServiceFailResult) {
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

}
