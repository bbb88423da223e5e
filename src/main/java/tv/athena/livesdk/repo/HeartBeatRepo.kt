/*
 * Keeps up to three repeating heartbeats to a server over an RPC service: a channel heartbeat, an
 * interconnect heartbeat and a stream-start heartbeat. Each runs in its own coroutine on
 * GlobalScope with the IO dispatcher. Each loop calls a suspending send method that wraps the
 * callback-style rpc call and resumes with the milliseconds to wait, then delays that long before
 * sending again. Shared fields hold the latest sid, business type, stream ids, connect id,
 * foreground state and face-detect callback, and every send reads them, so updates reach the next
 * beat. The force methods restart a running loop so a beat goes out at once, and a successful
 * interconnect beat publishes its recDuration on faceCountEvents.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import tv.athena.live.IFaceDetectCallback
import tv.athena.livesdk.LiveSdk
import app.log2.Log2

object HeartBeatRepo : IHeartRepo {
    /**
     * Written from the caller's thread but read by the interconnect loop on an IO thread as msid,
     * so writes must be visible across threads; 0 is the cleared value set by
     * stopConnectHeartbeat(reset = true).
     */
    @Volatile
    private var connectId = 0L
    /**
     * Asked for a face count on every channel and interconnect beat; when it is null the count
     * sent is 0.
     */
    private var faceDetectCallback: IFaceDetectCallback? = null
    /**
     * A loop counts as running only while its job is non-null and active; the stop methods null
     * the job so the next start launches a fresh loop.
     */
    private var callChannelHeartbeatJob: Job? = null
    private var callIntentionHeartbeatJob: Job? = null
    private var callHeartbeatJob: Job? = null

    /**
     * One sid shared by all three loops, and the loops read this field rather than their start
     * argument, so starting any loop with a new sid changes what the other running loops send on
     * their next beat.
     */
    private var callSid: String = ""
    private var callStreamAppid: String = ""
    private var callStreamUid: String = ""
    /**
     * Shared by the interconnect and stream loops and also overwritten by updateLiveBzType.
     */
    private var callLiveBzType: Int = 0
    /**
     * Stores the id, then restarts the interconnect loop only if it is running, so the new msid
     * goes out immediately; if the loop is stopped the id just waits for the next start.
     */
    override fun updateConnectId(connectId: Long) {
        this@HeartBeatRepo.connectId = connectId
        forceConnectHeartbeat()
    }

    private var isForeground = true
    private var foregroundExtend: String = ""
    /**
     * The channel beat sends the inverse of isForeground as needOfflineCheck, and the interconnect
     * beat does the same, so both running loops are restarted to report the change at once.
     */
    override fun changeAppForegroundStatus(isForeground: Boolean,  extend: String) {
        this@HeartBeatRepo.isForeground = isForeground
        this@HeartBeatRepo.foregroundExtend = extend
        if (callChannelHeartbeatJob?.isActive == true){
            forceChannelHeartbeat()
        }
        if (callIntentionHeartbeatJob?.isActive == true) {
            forceConnectHeartbeat()
        }
    }

    /**
     * No-op when the loop is not running; after restarting, the new loop sends before its first
     * delay, so the beat is immediate.
     */
    override fun forceChannelHeartbeat() {
        if (callChannelHeartbeatJob?.isActive == true) {
            stopChannelHeartbeat()
            startChannelHeartbeat(callSid)
        }
    }

    /**
     * Passes reset = false and the stored connectId, so the restart keeps the current msid.
     */
    override fun forceConnectHeartbeat() {
        if (callIntentionHeartbeatJob?.isActive == true) {
            stopConnectHeartbeat(false)
            startConnectHeartbeat(callSid, callLiveBzType, connectId)
        }
    }

    /**
     * Restarting goes through stopStreamHeartbeat, so a running stream loop sends a stopStream
     * request before the new startStream request.
     */
    override fun forceStreamHeartHeartbeat() {
        if (callHeartbeatJob?.isActive == true) {
            stopStreamHeartbeat()
            startStreamHeartbeat(callSid, callLiveBzType, callStreamAppid, callStreamUid)
        }
    }

    override fun setFaceDetectCallback(callback: IFaceDetectCallback?) {
        faceDetectCallback = callback
    }

    /**
     * Returns false without launching when the loop is already active, but callSid is still
     * overwritten first, so the running loop picks up the new sid on its next beat.
     */
    override fun startChannelHeartbeat(sid: String): Boolean {
        LiveSdk.log("HeartBeatRepo", "startChannelHeartbeat, sid: $sid")
        callSid = sid
        if (callChannelHeartbeatJob != null && callChannelHeartbeatJob!!.isActive) {
            Log2.error("HeartBeatRepo", "channelHeartbeatJob has already started.")
            return false
        }

        // Each pass waits for the send to finish and then delays by the interval it returned;
        // cancel takes effect at either suspension point.
        callChannelHeartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                delay(sendChannelHeartbeat(callSid, isForeground.not(), foregroundExtend))
            }
        }
        return true
    }

    /**
     * The log shows the connectId stored before this call, because the field is updated only after
     * the guard.
     */
    override fun startConnectHeartbeat(sid: String, liveBzType: Int, connectId: Long): Boolean {
        LiveSdk.log("HeartBeatRepo", "startInterconnectHeartbeat, sid: $sid connectId=${this@HeartBeatRepo.connectId}")
        callSid = sid
        callLiveBzType = liveBzType
        if (callIntentionHeartbeatJob != null && callIntentionHeartbeatJob!!.isActive) {
            LiveSdk.log("HeartBeatRepo", "Heartbeat has already started.")
            return false
        }
        // A zero argument keeps the stored id; when the loop is already running, the guard returns
        // before this point, so a new non-zero id is ignored.
        if (connectId != 0L) this@HeartBeatRepo.connectId = connectId

        callIntentionHeartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                delay(sendInterconnectHeartbeat(callSid, callLiveBzType))
            }
        }
        return true
    }

    /**
     * Like the other starts, the stream fields are overwritten even when the call returns false
     * because a loop is running.
     */
    override fun startStreamHeartbeat(sid: String, liveBzType: Int, streamAppid: String, streamUid: String): Boolean {
        LiveSdk.log("HeartBeatRepo", "startHeartbeat, sid: $sid")
        callSid = sid
        callLiveBzType = liveBzType
        callStreamAppid = streamAppid
        callStreamUid = streamUid
        if (callHeartbeatJob != null && callHeartbeatJob!!.isActive) {
            Log2.error("HeartBeatRepo", "Heartbeat has already started.")
            return false
        }

        callHeartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                delay(sendStartStream(callSid, callLiveBzType, callStreamAppid, callStreamUid))
            }
        }
        return true
    }

    /**
     * The stream loop is stopped first; its stopStream request uses the current callSid and stream
     * ids.
     */
    override fun stopAllHeartbeat() {
        stopStreamHeartbeat()
        // Relies on the interface's default for reset, which is not set here.
        stopConnectHeartbeat()
        stopChannelHeartbeat()
    }

    override fun stopChannelHeartbeat() {
        LiveSdk.log("HeartBeatRepo", "stopChannelHeartbeat, active: ${callChannelHeartbeatJob?.isActive}")
        callChannelHeartbeatJob?.takeIf { it.isActive }?.cancel()
        callChannelHeartbeatJob = null
    }

    /**
     * With reset true the stored connectId becomes 0, so a later start that passes 0 sends msid 0.
     */
    override fun stopConnectHeartbeat(reset: Boolean) {
        LiveSdk.log("HeartBeatRepo", "stopInterconnectHeartbeat, active: ${callIntentionHeartbeatJob?.isActive}")
        callIntentionHeartbeatJob?.takeIf { it.isActive }?.cancel()
        callIntentionHeartbeatJob = null
        if (reset) connectId = 0
    }

    override fun stopStreamHeartbeat() {
        LiveSdk.log("HeartBeatRepo", "stopHeartbeat, active: ${callHeartbeatJob?.isActive}")
        // The stopStream request is sent only when an active loop was cancelled, so a second stop
        // call sends nothing.
        if (callHeartbeatJob != null && callHeartbeatJob!!.isActive) {
            callHeartbeatJob?.cancel()
            sendStopStream(callSid, callStreamAppid, callStreamUid)
        }
        callHeartbeatJob = null
    }

    /**
     * One-way request: it asks to stop both type 1 and type 2 entries for the same stream name,
     * and success and failure are only logged. It uses 2 retries and a 30000 ms timeout.
     */
    private fun sendStopStream(sid: String, streamAppid: String, streamUid: String) {
        val param = Lpfm2ClientStreammanageSimply.RPCStopStreamParams().apply {
            appId = streamAppid
            uid = streamUid
            streamName = sid
            type = 1
        }

        val param2 = Lpfm2ClientStreammanageSimply.RPCStopStreamParams().apply {
            appId = streamAppid
            uid = streamUid
            streamName = sid
            type = 2
        }

        val req = Lpfm2ClientStreammanageSimply.RPCStopStreamSimplyReq().apply {
            this.sid = sid
            stopStream = arrayOf(param, param2)
        }
        val repo = LiveSdkRepo
        val rpcParam = RPCParam.Builder("lpfm2StreamManageSimply")
            .setContext(repo.contextId)
            .setFuncName("stopStream")
            .setHeaders(repo.buildHeaders(sid))
            .setProtoData(MessageNano.toByteArray(req))
            .setRetryTimes(2L).setTimeout(30000L)
            .build()
        val currentTimeMillis = System.currentTimeMillis()
        LiveSdk.log("HeartBeatRepo",
            if (LiveSdk.isEnabled) "req lpfm2StreamManageSimply stopStream $currentTimeMillis $req"
            else "req lpfm2StreamManageSimply stopStream $currentTimeMillis")
        // When rpcService is null, nothing is sent and neither callback runs.
        repo.rpcService?.rpc(rpcParam, object : IRPCService.IRPCSuccess {
            override fun onCallback(requestId: Long, serviceId: ServiceId?, respMsg: Message?) {
                try {
                    val resp = parseBody(Lpfm2ClientStreammanageSimply.RPCStopStreamSimplyResp(), respMsg!!)
                    // showMessage replaces message; code 100 defers to a non-zero subCode
                    resp.baseResp.apply {
                        if (showMessage.isNotBlank()) message = showMessage
                        if (code == 100 && innerCode != 0) {
                            code = innerCode
                            message = innerMessage
                        }
                    }
                    LiveSdk.log("HeartBeatRepo",
                        if (LiveSdk.isEnabled) "rsp lpfm2StreamManageSimply stopStream $currentTimeMillis $resp"
                        else "rsp lpfm2StreamManageSimply stopStream $currentTimeMillis")
                    LiveSdk.log("HeartBeatRepo", "stopStream, suc sid=$sid ${resp.baseResp}")
                } catch (e: Exception) {
                    LiveSdk.log("HeartBeatRepo", "rsp parse fail lpfm2StreamManageSimply stopStream $currentTimeMillis $e")
                    // The -8888 code only appears in this log text and is not returned anywhere.
                    LiveSdk.log("HeartBeatRepo", "stopStream, fail sid=$sid code=-8888 msg=parse fai $e")
                }
            }
        }, object : IRPCService.IRPCFailed {
            override fun onCallback(requestId: Long, serviceId: ServiceId?, code: Code?, respMsg: Message?) {
                LiveSdk.log("HeartBeatRepo", "rsp fail lpfm2StreamManageSimply stopStream $currentTimeMillis $code")
                LiveSdk.log("HeartBeatRepo", "stopStream, fail sid=$sid code=${code?.getValue()} msg=${code?.getDesc()}")
            }
        })
    }

    /**
     * Resumes with 3000 on success, non-zero code, parse failure and RPC failure alike, so the
     * interconnect interval is fixed at 3 s. msid and needOfflineCheck come from the shared fields
     * at send time.
     */
    suspend fun sendInterconnectHeartbeat(sid: String, liveBzType: Int): Long {
        return suspendCancellableCoroutine {
            val req = Lpfm2ClientInterconnect.RPCInterconnectHeartbeatReq().apply {
                // A numeric sid such as "123" is sent as 123; a sid that does not parse as a Long
                // is sent as 0.
                this.sid = sid.toLongOrNull() ?: 0L
                businessType = liveBzType
                msid = connectId
                needOfflineCheck = !isForeground
                extend = buildFaceCountJson()
            }

            val repo = LiveSdkRepo
            val rpcParam = RPCParam.Builder("lpfm2Interconnect")
                .setContext(repo.contextId)
                .setFuncName("interconnectHeartbeat")
                .setHeaders(repo.buildHeaders(sid))
                .setProtoData(MessageNano.toByteArray(req))
                .setRetryTimes(2L).setTimeout(30000L)
                .build()
            val currentTimeMillis = System.currentTimeMillis()
            LiveSdk.log("HeartBeatRepo",
                if (LiveSdk.isEnabled) "req lpfm2Interconnect interconnectHeartbeat $currentTimeMillis $req"
                else "req lpfm2Interconnect interconnectHeartbeat $currentTimeMillis")
            repo.rpcService?.rpc(rpcParam, object : IRPCService.IRPCSuccess {
                override fun onCallback(requestId: Long, serviceId: ServiceId?, respMsg: Message?) {
                    try {
                        val resp = parseBody(Lpfm2ClientInterconnect.RPCInterconnectHeartbeatResp(), respMsg!!)
                        resp.baseResp.apply {
                            if (showMessage.isNotBlank()) message = showMessage
                            if (code == 100 && innerCode != 0) {
                                code = innerCode
                                message = innerMessage
                            }
                        }
                        LiveSdk.log("HeartBeatRepo",
                            if (LiveSdk.isEnabled) "rsp lpfm2Interconnect interconnectHeartbeat $currentTimeMillis $resp"
                            else "rsp lpfm2Interconnect interconnectHeartbeat $currentTimeMillis")
                        // Emitted in a separate coroutine so the RPC callback does not suspend;
                        // with the default MutableSharedFlow (no replay, no buffer) a value is
                        // dropped when there are no collectors.
                        if (resp.baseResp.code == 0) {
                            LiveSdk.scope.launch {
                                mutableFaceCountEvents.emit(resp.recDuration)
                            }
                        }
                        // The loop continues regardless of the emit, which runs independently.
                        it.resume(3000L)
                    } catch (e: Exception) {
                        LiveSdk.log("HeartBeatRepo", "rsp parse fail lpfm2Interconnect interconnectHeartbeat $currentTimeMillis $e")
                        it.resume(3000L)
                    }
                }
            }, object : IRPCService.IRPCFailed {
                override fun onCallback(requestId: Long, serviceId: ServiceId?, code: Code?, respMsg: Message?) {
                    LiveSdk.log("HeartBeatRepo", "rsp fail lpfm2Interconnect interconnectHeartbeat $currentTimeMillis $code")
                    it.resume(3000L)
                }
            })
        }
    }

    /**
     * Queries the callback on every call; for example, a count of 2 gives {"faceCount":2}.
     */
    private fun buildFaceCountJson(): String {
        val faceCount = faceDetectCallback?.onDetectFaceCount(true)?:0
        return "{\"faceCount\":%d}".format(faceCount)
    }

    /**
     * Always resumes with defaultDelay (10000 ms), whatever the result, so the stream beat
     * interval does not depend on the response. The request lists type 1 and type 2 entries for
     * the same stream name, like sendStopStream.
     */
    suspend fun sendStartStream(sid: String, liveBzType: Int, streamAppid: String, streamUid: String): Long {
        return suspendCancellableCoroutine {
            val param = Lpfm2ClientStreammanageSimply.RPCStartStreamParams().apply {
                appId = streamAppid
                uid = streamUid
                streamName = sid
                type = 1
            }

            val param2 = Lpfm2ClientStreammanageSimply.RPCStartStreamParams().apply {
                appId = streamAppid
                uid = streamUid
                streamName = sid
                type = 2
            }

            val req = Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyReq().apply {
                this.sid = sid
                this.businessType = liveBzType
                contraStream = arrayOf(param, param2)
                // Invoked on every beat, so the latest video call info is sent; without a provider
                // an empty params message is sent.
                originParams = videoCallInfo?.invoke() ?: Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyParams()
            }
            val repo = LiveSdkRepo
            val rpcParam = RPCParam.Builder("lpfm2StreamManageSimply")
                .setContext(repo.contextId)
                .setFuncName("startStream")
                .setHeaders(repo.buildHeaders(sid))
                .setProtoData(MessageNano.toByteArray(req))
                .setRetryTimes(2L).setTimeout(30000L)
                .build()
            val currentTimeMillis = System.currentTimeMillis()
            LiveSdk.log("HeartBeatRepo",
                if (LiveSdk.isEnabled) "req lpfm2StreamManageSimply startStream $currentTimeMillis $req"
                else "req lpfm2StreamManageSimply startStream $currentTimeMillis")
            repo.rpcService?.rpc(rpcParam, object : IRPCService.IRPCSuccess {
                override fun onCallback(requestId: Long, serviceId: ServiceId?, respMsg: Message?) {
                    try {
                        val resp = parseBody(Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyResp(), respMsg!!)
                        resp.baseResp.apply {
                            if (showMessage.isNotBlank()) message = showMessage
                            if (code == 100 && innerCode != 0) {
                                code = innerCode
                                message = innerMessage
                            }
                        }
                        LiveSdk.log("HeartBeatRepo",
                            if (LiveSdk.isEnabled) "rsp lpfm2StreamManageSimply startStream $currentTimeMillis $resp"
                            else "rsp lpfm2StreamManageSimply startStream $currentTimeMillis")
                        it.resume(defaultDelay)
                    } catch (e: Exception) {
                        LiveSdk.log("HeartBeatRepo", "rsp parse fail lpfm2StreamManageSimply startStream $currentTimeMillis $e")
                        it.resume(defaultDelay)
                    }
                }
            }, object : IRPCService.IRPCFailed {
                override fun onCallback(requestId: Long, serviceId: ServiceId?, code: Code?, respMsg: Message?) {
                    LiveSdk.log("HeartBeatRepo", "rsp fail lpfm2StreamManageSimply startStream $currentTimeMillis $code")
                    it.resume(defaultDelay)
                }
            })
        }
    }

    /**
     * On code 0 the next delay is the server's period in seconds times 1000; for example, period
     * 15 gives 15000 ms. A non-zero code, parse failure or RPC failure gives 3000 ms. A period of
     * 0 gives delay(0), so the next beat is sent at once.
     */
    suspend fun sendChannelHeartbeat(sid: String, inBackground: Boolean,  extend: String): Long {
        return suspendCancellableCoroutine {
            val param = Lpfm2ClientHeartbeat.RPCLpfmHeartbeatParams().apply {
                this.sid = sid
                // The caller passes the inverse of isForeground, read when the loop builds each
                // call.
                this.needOfflineCheck = inBackground
                this.extend = extend
                // The face-count JSON goes in liveContext here, while extend carries the
                // foreground extend string.
                this.liveContext = buildFaceCountJson()
            }

            val repo = LiveSdkRepo
            val rpcParam = RPCParam.Builder("lpfm2Heartbeat")
                .setContext(repo.contextId)
                .setFuncName("channelHeartbeat")
                .setHeaders(repo.buildHeaders(sid))
                .setProtoData(MessageNano.toByteArray(param))
                .setRetryTimes(2L).setTimeout(30000L)
                .build()
            val currentTimeMillis = System.currentTimeMillis()
            LiveSdk.log("HeartBeatRepo",
                if (LiveSdk.isEnabled) "req lpfm2Heartbeat channelHeartbeat $currentTimeMillis $param"
                else "req lpfm2Heartbeat channelHeartbeat $currentTimeMillis")
            repo.rpcService?.rpc(rpcParam, object : IRPCService.IRPCSuccess {
                override fun onCallback(requestId: Long, serviceId: ServiceId?, respMsg: Message?) {
                    try {
                        val resp = parseBody(Lpfm2ClientHeartbeat.RPCLpfmHeartbeatResp(), respMsg!!)
                        resp.baseResp.apply {
                            if (showMessage.isNotBlank()) message = showMessage
                            if (code == 100 && innerCode != 0) {
                                code = innerCode
                                message = innerMessage
                            }
                        }
                        LiveSdk.log("HeartBeatRepo",
                            if (LiveSdk.isEnabled) "rsp lpfm2Heartbeat channelHeartbeat $currentTimeMillis $resp"
                            else "rsp lpfm2Heartbeat channelHeartbeat $currentTimeMillis")
                        if (resp.baseResp.code == 0) {
                            LiveSdk.log("HeartBeatRepo", "sendChannelHeartbeat success, next in ${resp.period} seconds")
                            // The multiplication is done in Long, so a large period cannot
                            // overflow Int.
                            it.resume(resp.period * 1000L)
                        } else {
                            LiveSdk.log("HeartBeatRepo", "sendChannelHeartbeat fail , ${resp.baseResp}")
                            it.resume(3000L)
                        }
                    } catch (e: Exception) {
                        LiveSdk.log("HeartBeatRepo", "rsp parse fail lpfm2Heartbeat channelHeartbeat $currentTimeMillis $e")
                        it.resume(3000L)
                    }
                }
            }, object : IRPCService.IRPCFailed {
                override fun onCallback(requestId: Long, serviceId: ServiceId?, code: Code?, respMsg: Message?) {
                    LiveSdk.log("HeartBeatRepo", "rsp fail lpfm2Heartbeat channelHeartbeat $currentTimeMillis $code")
                    it.resume(3000L)
                }
            })
        }
    }
    /**
     * 10000 ms between stream heartbeats.
     */
    private var defaultDelay = 1000 * 10L

    /**
     * Publishes recDuration from each interconnect reply with code 0; collectors read it through
     * faceCountEvents.
     */
    private val mutableFaceCountEvents = MutableSharedFlow<Int>()
    val faceCountEvents: SharedFlow<Int> = mutableFaceCountEvents

    /**
     * Supplies originParams for each startStream request and is read on the IO thread at send
     * time.
     */
    private var videoCallInfo: (() -> Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyParams)? = null
    override fun setVideoCallInfo(callback: (() -> Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyParams)?) {
        videoCallInfo = callback
    }

    /**
     * Does not restart any loop; the new type reaches the interconnect and stream requests on
     * their next beat.
     */
    override fun updateLiveBzType(liveBzType: Int) {
        this@HeartBeatRepo.callLiveBzType = liveBzType
    }
}
