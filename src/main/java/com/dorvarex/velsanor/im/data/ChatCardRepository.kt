/*
 * Keeps a live count of the logged-in user's chat cards in chatCardSumLiveData. init registers the
 * object for bus messages and then fetches the count through an RPC to the "privilege" server. A
 * login event resets the value to 0 and fetches again. A matching unicast overwrites it with the
 * pushed number, and kick-out or logout events reset it to 0. The fetch is skipped when no user is
 * logged in, and a failed fetch leaves the current value unchanged.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege.QueryUserChatCardInfoReq
import com.velsanor.proto.nano.FindYouPrivilege.QueryUserChatCardInfoResp
import com.velsanor.proto.nano.FindYouPrivilege.UserChatCardNumUnicast
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import event2.ErrorEvent
import event2.UserUnoEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import unicast.UnicastEvent

object ChatCardRepository {
    private const val TAG = "ChatCardRepository"

    /**
     * Zero stands for both "no cards" and "no session"; observers always see the last value
     * written by any of the handlers below.
     */
    val chatCardSumLiveData = SafeLiveData<Int>()

    /**
     * Sends an empty request; get() supplies the empty response object that the service fills, and
     * the outcome is forwarded to callback, with a failure's code and description.
     */
    private fun queryUserChatCardInfo(callback: IDataCallback<QueryUserChatCardInfoResp>) {
        Log2.info(TAG, "start queryUserChatCardInfo")
        VelsaNorRpcService.sendRequest(
            RpcRequest().apply {
                serverName = "privilege"
                functionName = "queryUserChatCardInfo"
                reqParam = QueryUserChatCardInfoReq()
            },
            object : VelsaNorRpcService.CallBack<QueryUserChatCardInfoResp> {
                override fun get(): QueryUserChatCardInfoResp {
                    return QueryUserChatCardInfoResp()
                }

                override fun onMessageSuccess(response: MessageResponse<QueryUserChatCardInfoResp>) {
                    Log2.info(TAG, "queryUserChatCardInfo success:" + response.message)
                    callback.onDataLoaded(response.message)
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Log2.info(TAG, "queryUserChatCardInfo fail:$errorCode $e")
                    callback.onDataNotAvailable(errorCode.code, errorCode.description)
                }

            })
    }

    fun init() {
        Sly.register(this)
        initAndUpData()
    }

    fun initAndUpData() {
        // A user id of 0 or below counts as logged out, so no request is sent and the value is
        // left as is.
        if (AccountManager.getLoggedInUserId() <= 0) {
            return
        }
        queryUserChatCardInfo(object : IDataCallback<QueryUserChatCardInfoResp> {
            override fun onDataLoaded(result: QueryUserChatCardInfoResp) {
                chatCardSumLiveData.value = result.chatCardNum
            }

            // Errors are ignored, so the previous count stays visible.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {}
        })
    }

    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) {
        // Clearing first means the previous account's number is not left on screen if the new
        // fetch fails.
        chatCardSumLiveData.value = 0
        initAndUpData()
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        // Only the chat-card push from the privilege server is parsed; any other unicast passes
        // through untouched.
        if ("userChatCardNumUnicast" == event.funcName && "privilege" == event.serverName) {
            val info = UserChatCardNumUnicast.parseFrom(event.data);
            Log2.info(TAG, "UserChatCardNumUnicast  $info")
            chatCardSumLiveData.value = info.chatCardNum
        }
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        // Any ErrorEvent resets the count, whatever its cause.
        chatCardSumLiveData.value = 0
    }

    @MessageBinding
    fun onLogoutEvent(event: LocalLogoutMessage) {
        chatCardSumLiveData.value = 0
    }
}
