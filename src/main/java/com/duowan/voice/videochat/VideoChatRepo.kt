/*
 * Fetches live-play data over RPC for video chat: a gift-show permission check and the video match
 * status of a list of users. The permission query goes through RequestHelper and returns the
 * response data directly. The status query launches on the shared scope and calls
 * sendStatusRequest, which turns the callback-based VelsaNorRpcService into a suspend result. It
 * then applies an optional time limit, may broadcast the status map as an event, and resumes its
 * caller.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import app.core.MessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log2.Log2
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.events.UserVideoStatusEvent
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

object VideoChatRepo {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
     * children, and the Default dispatcher runs the work off the caller's thread.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    suspend fun queryInstructionGiftShowPermission(targetUid: Long): VelsanorLiveplay.QueryInstructionGiftShowPermissionResp? {
        val rpc = RpcRequest().apply {
            functionName = "queryInstructionGiftShowPermission"
            serverName = "livePlay"
            reqParam = VelsanorLiveplay.QueryInstructionGiftShowPermissionReq().apply {
                toUid = targetUid
            }
        }
        // The first lambda supplies an empty response object to fill; the method returns null
        // whenever result holds no data.
        val result = RequestHelper.send(
            rpc,
            { VelsanorLiveplay.QueryInstructionGiftShowPermissionResp() },
            { code },
            { message }
        )
        Log2.info("VideoChatRepo", "queryInstructionGiftShowPermission = $result")
        return result.data
    }

    suspend fun getUserVideoMatchStatus(
        targetUidList: LongArray,
        notifyWithEvent: Boolean = true
    ): VideoMatch.GetUserStatusRes? = suspendCancellableCoroutine { cont ->
        scope.launch {
            val req = VideoMatch.GetUserStatusReq().apply {
                uidList = targetUidList
            }
            val rpc = RpcRequest().apply {
                reqParam = req
                functionName = "getUserStatus"
                serverName = "livePlay"
            }

            // A timeout of 0 means no time limit. Any other value makes withTimeoutOrNull give
            // null after rpc.timeout milliseconds; for example, 5000 gives up after five seconds.
            val response = if (rpc.timeout == 0L) {
                sendStatusRequest(rpc)
            } else {
                withTimeoutOrNull(rpc.timeout) {
                    sendStatusRequest(rpc)
                }
            }
            // A null response can only come from the timeout branch, and it is turned into a
            // Failure with code -3.
            val result = response ?: ServiceResponse.Failure(
                -3,
                "may by timeout"
            )

            // res is null when the result has no data or its message is null, and the caller then
            // receives null.
            val res = result.data?.message

            Log2.info("VideoChatRepo", "getUserVideoMatchStatus: $res")
            // The event is posted only when res and its statusMap are both non-null, and before
            // the caller resumes.
            if (notifyWithEvent && res != null) {
                res.statusMap?.let {
                    Sly.post(UserVideoStatusEvent(it))
                }
            }
            // Resumes the waiting caller with res, which may be null; no cancellation handler is
            // attached.
            cont.resume(res, null)
        }
    }

    // The request is sent from a coroutine on the repository scope; the callback resumes the caller.
    private suspend fun sendStatusRequest(rpc: RpcRequest) =
        suspendCancellableCoroutine<ServiceResponse<MessageResponse<VideoMatch.GetUserStatusRes>>> { cont ->
            scope.launch {
                // Throws CancellationException before the request is sent if this launched
                // coroutine was already cancelled.
                ensureActive()
                VelsaNorRpcService.sendRequest(rpc, object : IMessageCallback<VideoMatch.GetUserStatusRes> {
                    // Supplies a fresh response object each time the service asks for one.
                    override fun get(): VideoMatch.GetUserStatusRes {
                        return VideoMatch.GetUserStatusRes()
                    }

                    override fun onMessageSuccess(response: MessageResponse<VideoMatch.GetUserStatusRes>) {
                        cont.resume(ServiceResponse.Success(response as MessageResponse<VideoMatch.GetUserStatusRes>))
                    }

                    // The Failure keeps the service's code and description together with any
                    // exception.
                    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                        cont.resume(
                            ServiceResponse.Failure(
                                errorCode.code,
                                errorCode.description,
                                e
                            )
                        )
                    }
                })
            }
        }
}
