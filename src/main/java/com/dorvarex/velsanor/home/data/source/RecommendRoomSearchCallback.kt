/*
 * Turns the response to the search-page recommended-room request into a plain list for an optional
 * IDataCallback. The callback is invoked directly on whatever thread calls these methods, with no
 * switch to the main thread. Code 0 loads the room infos as a list. A nonzero code forwards the
 * server's code and message, and a transport failure forwards the failure's code and description.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class RecommendRoomSearchCallback constructor(val callback: IDataCallback<List<VelsanorLiveplay.RecommendRoomInfoForSearch>>?) :
    VelsaNorRpcService.CallBack<VelsanorLiveplay.GetRecommendRoomListForSearchResp> {
    override fun get() = VelsanorLiveplay.GetRecommendRoomListForSearchResp()

    override fun onMessageSuccess(res: MessageResponse<VelsanorLiveplay.GetRecommendRoomListForSearchResp>) {
        Log2.info(
            "HomeRepository",
            "getRecommendRoomListForSearch ${if (res.message.code == 0) "Success " else "onError"}" +
                    "code : ${res.message.code} -  ${res.message.roomInfos.toString() ?: ""}]"
        )
        if (res.message.code == 0) {
            // If roomInfos is null, onDataLoaded receives an empty list.
            callback?.onDataLoaded(res.message.roomInfos?.toList() ?: emptyList())
        } else {
            callback?.onDataNotAvailable(res.message.code, res.message.message)
        }
    }

    /**
     * Failures are logged at info level with the exception appended, then reported the same way as
     * a nonzero code.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(
            "HomeRepository",
            "getRecommendRoomListForSearch onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e"
        )
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }
}
