/*
 * Sends game moves and fetches gameplay details through the app's RPC service. sendDiceGame packs
 * the sender, receiver, game type code, entrance ordinal and content into a notice request, then
 * reports the outcome through a Boolean callback. queryGameplayAndActivityDetails wraps a
 * callback-based request in a suspending call. It issues the request from a lazily created
 * background scope and resumes the caller with the detail list. Both functions treat only response
 * code 0 as success, and handle a transport failure the same way as a non-zero code.
 */
package com.dorvarex.velsanor.game

import com.velsanor.proto.nano.FindYouYrpcNotice.SendDiceAndMoraGameContentReq
import com.velsanor.proto.nano.FindYouYrpcNotice.SendDiceAndMoraGameContentResp
import com.velsanor.proto.nano.VelsanorLiveplay.GameplayAndActivityDetail
import com.velsanor.proto.nano.VelsanorLiveplay.QueryGameplayAndActivityDetailReq
import com.velsanor.proto.nano.VelsanorLiveplay.QueryGameplayAndActivityDetailResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService.CallBack
import com.dorvarex.velsanor.service.request.RpcRequest
import app.core.MessageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

object GameRepository {

    private val TAG = "GameRepository"

    /**
     * Created on the first getScope() call. SupervisorJob keeps one failed launch from cancelling
     * the others in this shared scope, and Dispatchers.Default keeps the work off the main thread.
     */
    private val scope = lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    fun sendDiceGame(sendUid: Long,
                               recvUid: Long,
                               entrance: GameEntrance,
                               gameContent:String,
                     gameType: Int,callback: (Boolean) -> Unit) {
        val req = SendDiceAndMoraGameContentReq().apply {
            this.sendUid = sendUid
            this.recvUid = recvUid
            this.gameType = gameType
            // The enum ordinal is the wire value, so reordering GameEntrance changes what the
            // server receives and what IGame.toEntrance decodes on the way back.
            gameEntrance = entrance.ordinal
            this.gameContent = gameContent
        }
        val request = RpcRequest().apply {
            functionName = "sendDiceAndMoraGameContent"
            serverName = "notice"
            reqParam = req
        }
        Log2.info(TAG, "mFunctionName: " + request.functionName
                + " mServerName: " + request.serverName
                + " mReqParam: " + request.reqParam)
        VelsaNorRpcService.sendRequest(request, object : CallBack<SendDiceAndMoraGameContentResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
                Log2.info(TAG, "sendDiceGameReq errorCode : "
                        + errorCode.code + " - " + errorCode.description
                        + "]"
                        + throwable)
                // A transport failure reports false, just as a non-zero server code does, so the
                // caller cannot tell the two apart.
                callback?.invoke(false)
            }

            override fun onMessageSuccess(response: MessageResponse<SendDiceAndMoraGameContentResp>) {
                Log2.info(TAG, "sendDiceGameReq " + (if (response.message.code == 0) "Success " else "onError")
                        + "code : " + response.message.code
                        + " - "
                        + " "
                        + response.message.message
                        + "]")
                // Only code 0 counts as success; for example, code 1 logs "onError" and reports
                // false.
                if (response.message.code == 0) {
                    callback?.invoke(true)
                } else {
                    callback?.invoke(false)
                }
            }

            // Supplies the RPC service with an empty instance of the expected response type.
            override fun get(): SendDiceAndMoraGameContentResp {
                return SendDiceAndMoraGameContentResp()
            }
        })
    }

    /**
     * 查询玩法与活动详情
     */
    suspend fun queryGameplayAndActivityDetails(operateType:Int): List<GameplayAndActivityDetail> =
        suspendCancellableCoroutine { continuation ->
            getScope().launch {
                // Runs inside the launched coroutine; the caller stays suspended until one of the
                // callbacks below resumes the continuation.
                val req = QueryGameplayAndActivityDetailReq()
                req.operateType = operateType
                VelsaNorRpcService.sendRequest(RpcRequest().apply {
                    functionName = "queryGameplayAndActivityDetails"
                    serverName = "livePlay"
                    reqParam = req
                }, object : CallBack<QueryGameplayAndActivityDetailResp> {
                    override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
                        Log2.errorWithThrowable(TAG, "queryGameplayAndActivityDetails .onMessageFail", throwable)
                        // Failure resumes with an empty list instead of throwing, so callers see
                        // an error as "no details".
                        continuation.resume(emptyList(), null)
                    }

                    override fun onMessageSuccess(response: MessageResponse<QueryGameplayAndActivityDetailResp>) {
                        val resp = response.message
                        if (resp.code == 0) {
                            // toList() turns the response's details into a List for the caller.
                            continuation.resume(resp.details.toList(), null)
                        } else {
                            Log2.error(TAG, "queryGameplayAndActivityDetails fail,errorcode:${resp.code}, message:${resp.message}")
                            // A non-zero server code is also turned into an empty list after being
                            // logged.
                            continuation.resume(emptyList(), null)
                        }
                    }

                    override fun get(): QueryGameplayAndActivityDetailResp {
                        return QueryGameplayAndActivityDetailResp()
                    }
                })
            }
        }

    /**
     * Forces the lazy scope into existence on first use and returns the same instance afterwards.
     */
    private fun getScope(): CoroutineScope {
        return scope.value
    }

}
