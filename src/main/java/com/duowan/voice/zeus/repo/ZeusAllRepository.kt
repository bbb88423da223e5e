/*
 * Wraps LiveSdk repository calls and VelsaNor RPC requests in plain functions. Room info goes into
 * ZeusRoom on success, last-live info becomes a suspend call that returns null on failure, and
 * channel lookups pass the caller's callback straight through. Custom RPCs go through sendRequest,
 * which puts LpfParams on each request and splits the result between a success lambda and the
 * caller's failure callback; reportPayphone is built on it.
 */
package com.duowan.voice.zeus.repo

import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.manager.LpfParams
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import kotlinx.coroutines.suspendCancellableCoroutine
import log.DebugLogger
import app.core.MessageResponse
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.service.api.ServiceFailResult

object ZeusAllRepository {

    private val tag = "ZeusAllRepository"
    /**
     * Sent unchanged as the business types for fetchLastLiveInfo.
     */
    val businessTypes = intArrayOf(20, 21, 23, 24)

    /**
     * A bzSid that is not a number is sent as room 0 instead of being rejected; for example, "abc"
     * becomes 0.
     */
    fun fetchRoomInfo(bzSid: String) {
        LiveSdk.sdkRepo.getLiveRoomInfo(bzSid.toLongOrNull() ?: 0, object : ILiveCallback<Lpfm2ClientLiveroom.GetLiveRoomInfoResp> {
            override fun onDataLoaded(result: Lpfm2ClientLiveroom.GetLiveRoomInfoResp) {
                // Only a baseResp code of zero updates ZeusRoom; any other code is dropped in the
                // same way as a failure.
                if (result.baseResp.code == 0) {
                    ZeusRoom.updateRoomInfo(result.roomInfo)
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                // Failure is ignored.
            }
        })
    }

    /**
     * Suspends until the SDK calls back. A loaded result resumes with that result and a failure
     * resumes with null, so callers see null for every failure and get no error code.
     */
    suspend fun fetchLastLiveInfo() = suspendCancellableCoroutine<Lpfm2ClientLivepublish.GetLastLiveInfoResp?> {
        LiveSdk.sdkRepo.getLastLiveInfo(businessTypes, object : ILiveCallback<Lpfm2ClientLivepublish.GetLastLiveInfoResp> {
            override fun onDataLoaded(result: Lpfm2ClientLivepublish.GetLastLiveInfoResp) {
                it.resume(result, null)
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                it.resume(null, null)
            }
        })
    }

    /**
     * Sets a new LpfParams map on the request before sending and logs it. Transport failures go to
     * cb, while any delivered response goes to doSuc whatever its result code, so doSuc has to
     * check the code itself.
     */
    fun <T : MessageNano> sendRequest(req: RpcRequest, rspInstance: T, doSuc: (response:MessageResponse<T>)->Unit, cb: IDataCallback<T>?) {
        req.setParams(LpfParams.buildParams())
        DebugLogger.info(tag, "send $req ${req.getParams()}")
        VelsaNorRpcService.sendRequest(
            req,
            object : VelsaNorRpcService.CallBack<T> {
                override fun get(): T {
                    return rspInstance
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: Exception?
                ) {
                    DebugLogger.info(tag, "onMessageFail $errorCode $e")
                    // When cb is null, a failure is only logged.
                    cb?.onDataNotAvailable(errorCode.code, errorCode.description)
                }

                override fun onMessageSuccess(response: MessageResponse<T>) {
                    DebugLogger.info(tag, "onMessageSuccess ${response.resultCode} ${response.message}")
                    doSuc.invoke(response)
                }
            }
        )
    }

    /**
     * Fills a ReportPayphoneReq and sends it through sendRequest as the reportPayphone function on
     * lpfExtbzPayphoneOperation.
     */
    fun reportPayphone(connectId: Long, score: Int, option: String, customReason: String, callback: IDataCallback<LpfExtbzPayphoneOperation.ReportPayphoneResp>?) {
        val req = LpfExtbzPayphoneOperation.ReportPayphoneReq()
        req.connectId = connectId
        req.score = score
        req.option = option
        req.customReason = customReason

        val request = RpcRequest().apply {
            setFunctionName("reportPayphone")
            setServerName("lpfExtbzPayphoneOperation")
            setReqParam(req)
        }

        sendRequest(request, LpfExtbzPayphoneOperation.ReportPayphoneResp(), {
            // A message code of 0 counts as success; with code 3, for example, the callback gets
            // onDataNotAvailable(3, message). Transport failures reach the same callback through
            // sendRequest's cb.
            if (it.message.code == 0) callback?.onDataLoaded(it.message)
            else  callback?.onDataNotAvailable(it.message.code, it.message.message)
        }, callback)
    }

    /**
     * Adds nothing to the SDK call; the callback, which may be null, is passed on as given.
     */
    fun fetchChannel(sid: String, callback: ILiveCallback<Lpfm2ClientChannel.GetChannelResp>?) {
        LiveSdk.sdkRepo.getChannelReq(sid, callback)
    }

    fun fetchMyChannelList(channelTypes: IntArray, roleIds: IntArray, businessType: IntArray, callback: ILiveCallback<Lpfm2ClientChannel.GetMyChannelListResp>?) {
        LiveSdk.sdkRepo.getMyChannelList(channelTypes, roleIds, businessType, callback)
    }
}
