/*
 * Handles the reply to the new-user recommended-room request and reduces it to a single nullable
 * room, which it passes to a Kotlin lambda. Both success and failure log the outcome, then post
 * the lambda call through MainThreadExecutor so it runs on the main thread. The lambda gets the
 * room only when the response code is 0; a nonzero code or a transport failure gives it null.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouMission.GetNewUserRecommendRoomResp
import com.velsanor.proto.nano.FindYouMission.NewUserRecommendRoom
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class NewUserRecommendRoomCallback constructor(val callback: (result: NewUserRecommendRoom?) -> Unit) :
    VelsaNorRpcService.CallBack<GetNewUserRecommendRoomResp> {
    override fun get() = GetNewUserRecommendRoomResp()

    override fun onMessageSuccess(res: MessageResponse<GetNewUserRecommendRoomResp>) {
        Log2.info(
            "HomeRepository",
            "getNewUserRecommendRoom ${if (res.message.code == 0) "Success" else "onError"}" +
                    "code: ${res.message.code} -  ${res.message.newUserRecommendRoom ?: ""}]"
        )
        MainThreadExecutor.runOnMainThread { invokeRecommendRoomCallback(res) }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(
            "HomeRepository",
            "getNewUserRecommendRoom onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e"
        )
        MainThreadExecutor.runOnMainThread(::deliverEmptyRoom)
    }

    private fun invokeRecommendRoomCallback(res: MessageResponse<GetNewUserRecommendRoomResp>) {
        // Code 0 passes newUserRecommendRoom as it is, so the lambda may still get null if the
        // response carries no room.
        if (res.message.code == 0) {
            callback.invoke(res.message?.newUserRecommendRoom)
        } else {
            callback.invoke(null)
        }
    }

    private fun deliverEmptyRoom() {
        callback.invoke(null)
    }
}
