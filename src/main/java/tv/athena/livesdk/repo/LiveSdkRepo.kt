/*
 * Builds protobuf requests for the live-room, live-publish, interconnect, channel and
 * stream-manage services and sends them through the IRPCService held in rpcService. Almost every
 * method follows the same path. It fills a nano request message and gets headers from
 * buildHeaders, tagged with a top sid for some calls. It then wraps the serialized bytes in an
 * RPCParam with the shared context id, retry count and timeout, logs a request line keyed by a
 * millisecond request id, and hands a success and a failure callback object to rpc. Callback-style
 * methods return as soon as rpc is called. The suspend forms park the coroutine until a callback
 * or the null-service check resumes it, then map the response or Code to a LiveResult and start or
 * stop heartbeats through HeartBeatRepo. setService must run before anything is sent, while
 * setContextId and setHeader only replace fallbacks.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.RPCParam
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.Ko as LiveResult
import tv.athena.livesdk.LiveSdk

/**
 * Implemented as a Kotlin object, so rpcService, contextIdProvider and headerProvider are
 * process-wide. A later setter call replaces them for every request that follows, from any caller.
 */
internal object LiveSdkRepo: ISdkRepo {

    /**
     * Tag for every LiveSdk.log line written here. It is also passed as the first argument to each
     * callback object, so request and response lines can be grouped under one tag.
     */
    const val LOG_TAG = "LiveSdkRepo"
    /**
     * 30 * 1000L evaluates to 30000. This value goes unchanged to setTimeout on every RPCParam
     * built in this object, so changing it changes the timeout of all requests at once.
     */
    const val TIME_OUT = 30 * 1000L
    /**
     * Passed to setRetryTimes on every RPCParam. The spacing of retries and what counts as
     * retryable are left to the IRPCService implementation.
     */
    const val RETRY_TIME = 2L
    /**
     * The service names are the first argument of RPCParam.Builder and are also written into log
     * lines and callback objects. Renaming one changes both the service a request is routed to and
     * the log text. This one is used only by getLiveRoomInfo.
     */
    const val LPFM2_ROOM = "lpfm2LiveRoom"
    /**
     * Used by startLive, setNotice, getNotice, checkLivePermission, switchLiveMode, endLive,
     * getLastLiveInfo, getPublicScreenNotice, updateLiveInfo, reportLive and changeLiveRoomType.
     */
    const val LPFM2_PUBLISH = "lpfm2LivePublish"
    /**
     * Used by the invite, reply, audio-status, media-type, start, close, invitation-received and
     * get-invite interconnect calls.
     */
    const val LPFM2_INTERCONNECT = "lpfm2Interconnect"
    /**
     * Used by channel list, online users, text disable and enable, password, enter and exit, role,
     * manager and kick calls.
     */
    const val LPFM2_CHANNEL = "lpfm2Channel"
    /**
     * Used only by reportVideoCodecType and both forms of getStreamConfig.
     */
    const val LPFM2_STREAM = "lpfm2StreamManageSimply"

    /**
     * Stays null until setService is called. Until then the callback methods still build and log
     * their requests, but nothing is sent and no callback runs; the suspend forms return a failure.
     */
    var rpcService: IRPCService? = null

    /**
     * Set through setContextId. It is invoked on each read of contextId, so it can hand out a
     * fresh value for every request.
     */
    var contextIdProvider: (() -> String)? = null

    /**
     * Evaluated on every read and never cached. Without a provider it falls back to the current
     * time in milliseconds as a decimal string, for example 123456789 gives "123456789". Two
     * requests built in the same millisecond then share a context id.
     */
    val contextId: String
        get() = contextIdProvider?.invoke() ?: System.currentTimeMillis().toString()

    /**
     * Optional supplier of base headers, invoked once per buildHeaders call. When it is null the
     * map starts empty and can hold at most the lpf_topSid entry.
     */
    var headerProvider: (() -> Map<String, String>)? = null

    /**
     * Converts the numeric id to its decimal string and lets buildHeaders add it as the top sid.
     * For example, sid 12345 yields a header lpf_topSid = "12345" on top of the provider's
     * entries.
     */
    fun buildHeadersFromId(info: Long?): Map<String, String> {
        return buildHeaders(info.toString())
    }

    /**
     * Passes a string sid straight to buildHeaders. It exists so string-sid channel calls read the
     * same way as the numeric ones.
     */
    fun buildSidHeaders(sid: String?): Map<String, String> {
        return buildHeaders(sid)
    }

    /**
     * With the default topSid of null the result holds only the provider's entries. A non-empty
     * topSid is put after the copy is made, so it overwrites any lpf_topSid the provider already
     * supplied.
     */
    fun buildHeaders(topSid: String? = null): Map<String, String> {
        // the provider's map is copied and the copy gets the topSid added to it
        val headerMap: MutableMap<String, String> =
            headerProvider?.invoke()?.toMutableMap() ?: LinkedHashMap()
        // isNullOrEmpty keeps both null and "" out of the map. A blank sid therefore sends no
        // lpf_topSid header at all rather than an empty one.
        if (!topSid.isNullOrEmpty()) {
            headerMap["lpf_topSid"] = topSid
        }
        return headerMap
    }

    /**
     * A plain assignment with no checks. Calling it again swaps the service for all later requests
     * in every method of this object.
     */
    override fun setService(service: IRPCService) {
        rpcService = service
    }

    /**
     * The parameter has the same name as the property, so the object name is needed to reach the
     * field instead of the parameter.
     */
    override fun setContextId(contextIdProvider: () -> String) {
        LiveSdkRepo.contextIdProvider = contextIdProvider
    }

    /**
     * Accepts null, which clears the provider. Headers built afterwards carry only lpf_topSid,
     * when a top sid is given.
     */
    override fun setHeader(header: (() -> Map<String, String>)?) {
        headerProvider = header
    }

    /**
     * Callback form: it returns once the request is handed to rpc, and the outcome reaches
     * callback only through StartLiveCallback or StartLiveFailCallback. No HeartBeatRepo call is
     * made in this method, unlike the suspend form.
     */
    override fun startLive(
        sid: Long, title: String, uploadCoverUrl: String, liveBzType: Int,
        mediaType: Int, interconnectPosition: IntArray?, liveMode: Int,
        channelType: Int, extend: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.StartLiveResp>?
    ) {
        // Every argument is copied field by field into the nano message. interconnectPosition may
        // be null and is assigned as given.
        val jso = Lpfm2ClientLivepublish.StartLiveReq().apply {
            this.sid = sid
            this.title = title
            this.uploadCoverUrl = uploadCoverUrl
            this.liveBzType = liveBzType
            this.mediaType = mediaType
            this.interconnectPosition = interconnectPosition
            this.liveMode = liveMode
            this.channelType = channelType
            this.extend = extend
        }
        // The numeric sid becomes lpf_topSid, so the header and the body carry the same channel
        // id.
        val header = buildHeadersFromId(sid)
        // contextId is read here, so the provider runs once per request. MessageNano.toByteArray
        // serializes jso at this point, so later changes to jso or its arrays do not alter the
        // bytes that are sent.
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("startLive")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        // A millisecond timestamp used only to tie the request log line to the callbacks, which
        // receive the same value. It is not put into RPCParam, and two calls in the same
        // millisecond get equal ids.
        val requestId = System.currentTimeMillis()
        // The request body is appended only when LiveSdk.isEnabled; otherwise the line holds
        // service, function and id.
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH startLive $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        // The same tag, service, function name and request id go to both callback objects, so
        // either outcome can be reported against this request. callback may be null and is passed
        // through unchanged.
        rpcService?.rpc(param,
            StartLiveCallback(
                LOG_TAG, LPFM2_PUBLISH, "startLive", requestId,
                callback
            ),
            StartLiveFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "startLive", requestId,
                callback
            ))
    }

    /**
     * Uses buildHeaders() with no argument even though sid is in the body, so this request carries
     * no lpf_topSid. getNotice, by contrast, derives it from sid.
     */
    override fun setNotice(
        sid: Long, notice: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.SetNoticeResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.SetNoticeReq().apply {
            this.sid = sid
            this.notice = notice
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("setNotice")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH setNotice $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            SetNoticeCallback(
                LOG_TAG, LPFM2_PUBLISH, "setNotice", requestId,
                callback
            ),SetNoticeFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "setNotice", requestId,
                callback
            ))
    }

    /**
     * Sends only the sid in the body, and the same sid becomes lpf_topSid through
     * buildHeadersFromId.
     */
    override fun getNotice(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientLivepublish.GetNoticeResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.GetNoticeReq().apply {
            this.sid = sid
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("getNotice")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH getNotice $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetNoticeCallback(
                LOG_TAG, LPFM2_PUBLISH, "getNotice", requestId,
                callback
            ),GetNoticeFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "getNotice", requestId,
                callback
            ))
    }

    /**
     * The body holds a single boolean and no sid, so the headers contain only what headerProvider
     * returns.
     */
    override fun reportVideoCodecType(
        isSupport: Boolean,
        callback: ILiveCallback<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>?
    ) {
        val jso = Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeReq().apply {
            this.isSupport = isSupport
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_STREAM)
            .setContext(contextId)
            .setFuncName("reportVideoCodecType")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_STREAM reportVideoCodecType $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            ReportVideoCodecTypeCallback(
                LOG_TAG, LPFM2_STREAM, "reportVideoCodecType", requestId,
                callback
            ),ReportVideoCodecTypeFailCallback(
                LOG_TAG, LPFM2_STREAM, "reportVideoCodecType", requestId,
                callback
            ))
    }

    /**
     * sid goes into the body as a decimal string (sid.toString()) and into the headers through
     * buildHeadersFromId. For example, 77 appears as "77" in both places.
     */
    override fun getStreamConfig(
        sid: Long, liveBzType: Int, isSupport265Decode: Boolean,
        peerUid: Long?, interconnectBzType: Long,
        callback: ILiveCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>?
    ) {
        val jso = Lpfm2ClientStreammanageSimply.GetStreamConfigReq().apply {
            this.sid = sid.toString()
            this.liveBzType = liveBzType
            this.isSupport265Decode = isSupport265Decode
            this.interconnectBzType = interconnectBzType
            // peerUid is assigned only when it is non-null. A null leaves the field as the message
            // constructor set it.
            peerUid?.let {
                this.peerUid = it
            }
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_STREAM)
            .setContext(contextId)
            .setFuncName("getStreamConfig")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_STREAM getStreamConfig $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetStreamConfigCallback(
                LOG_TAG, LPFM2_STREAM, "getStreamConfig", requestId,
                callback
            ),GetStreamConfigFailCallback(
                LOG_TAG, LPFM2_STREAM, "getStreamConfig", requestId,
                callback
            ))
    }

    /**
     * Suspend form. On success it returns only result.config, not the whole GetStreamConfigResp,
     * and it makes no HeartBeatRepo call.
     */
    override suspend fun getStreamConfig(
        sid: Long, liveBzType: Int, isSupport265Decode: Boolean,
        peerUid: Long?
    ): LiveResult<Lpfm2ClientStreammanageSimply.StreamConfig> {
        val jso = Lpfm2ClientStreammanageSimply.GetStreamConfigReq().apply {
            this.sid = sid.toString()
            this.liveBzType = liveBzType
            this.isSupport265Decode = isSupport265Decode
            peerUid?.let {
                this.peerUid = it
            }
        }
        val header = buildHeadersFromId(sid)
        // The coroutine suspends until the continuation is resumed with a pair whose response or
        // Code may be null. The pair is destructured into result and code for resultOrFailure
        // below.
        val (result, code) = suspendCancellableCoroutine<Pair<Lpfm2ClientStreammanageSimply.GetStreamConfigResp?, Code?>> { continuation ->
            val param = RPCParam.Builder(LPFM2_STREAM)
                .setContext(contextId)
                .setFuncName("getStreamConfig")
                .setHeaders(header)
                .setProtoData(MessageNano.toByteArray(jso))
                .setRetryTimes(RETRY_TIME)
                .setTimeout(TIME_OUT).build()
            val requestId = System.currentTimeMillis()
            LiveSdk.log(
                LOG_TAG,
                "req $LPFM2_STREAM getStreamConfig $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
            )
            // With a null service the safe call below does nothing, so this resume is the only
            // one. The caller then gets a Code with message "rpcService not set" and value -9999.
            if (rpcService == null) continuation.resume(Pair(null, Code("rpcService not set", -9999)))
            // The continuation is passed twice to the success callback and once to the failure
            // callback. null takes the place the ILiveCallback holds in the non-suspend forms.
            rpcService?.rpc(
                param,
                GetStreamConfigContinuationCallback(
                    LOG_TAG, LPFM2_STREAM, "getStreamConfig", requestId,
                    null, continuation, continuation
                )
                ,GetStreamConfigContinuationFailCallback(
                    LOG_TAG, LPFM2_STREAM, "getStreamConfig", requestId,
                    null, continuation
                ))
        }
        // result, its baseResp and code are handed to resultOrFailure. The lambda's result!!
        // relies on resultOrFailure running it only when a response is present.
        return resultOrFailure(result, result?.baseResp, code) {
            LiveResult.Success(result!!.config)
        }
    }

    /**
     * Sends only liveBzType, and the headers carry no top sid.
     */
    override fun checkLivePermission(
        liveBzType: Int,
        callback: ILiveCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.CheckLivePermissionReq().apply {
            this.liveBzType = liveBzType
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("checkLivePermission")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH checkLivePermission $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            CheckLivePermissionCallback(
                LOG_TAG, LPFM2_PUBLISH, "checkLivePermission", requestId,
                callback
            ), CheckLivePermissionFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "checkLivePermission", requestId,
                callback
            ))
    }

    /**
     * Suspend form that also drives the connect heartbeat. The heartbeat starts when the base code
     * is 0 and stops when no response comes back at all.
     */
    override suspend fun startLive(
        sid: Long, title: String,
        uploadCoverUrl: String, liveBzType: Int, mediaType: Int,
        interconnectPosition: IntArray?, liveMode: Int,
        channelType: Int, extend: String
    ): LiveResult<Lpfm2ClientLivepublish.StartLiveResp> {
        val jso = Lpfm2ClientLivepublish.StartLiveReq().apply {
            this.sid = sid
            this.title = title
            this.uploadCoverUrl = uploadCoverUrl
            this.liveBzType = liveBzType
            this.mediaType = mediaType
            this.interconnectPosition = interconnectPosition
            this.liveMode = liveMode
            this.channelType = channelType
            this.extend = extend
        }
        val header = buildHeadersFromId(sid)
        val (result, code) = suspendCancellableCoroutine<Pair<Lpfm2ClientLivepublish.StartLiveResp?, Code?>> { continuation ->
            val param = RPCParam.Builder(LPFM2_PUBLISH)
                .setContext(contextId)
                .setFuncName("startLive")
                .setHeaders(header)
                .setProtoData(MessageNano.toByteArray(jso))
                .setRetryTimes(RETRY_TIME)
                .setTimeout(TIME_OUT).build()
            val requestId = System.currentTimeMillis()
            LiveSdk.log(
                LOG_TAG,
                "req $LPFM2_PUBLISH startLive $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
            )
            // Same null-service short cut as the other suspend forms: the caller receives code
            // -9999 and rpc is never called.
            if (rpcService == null) continuation.resume(Pair(null, Code("rpcService not set", -9999)))
            rpcService?.rpc(
                param,
                StartLiveContinuationCallback(
                    LOG_TAG, LPFM2_PUBLISH, "startLive", requestId,
                    null, continuation, continuation
                ), StartLiveContinuationFailCallback(
                    LOG_TAG, LPFM2_PUBLISH, "startLive", requestId,
                    null, continuation
                )
            )
        }
        // Three outcomes. A response with code 0 starts the heartbeat and returns Success. A
        // response with any other code returns failureFromBase and leaves the heartbeat alone. No
        // response stops the heartbeat and returns failureFromCode.
        return when {
            result != null -> {
                when {
                    result.baseResp.code == 0 -> {
                        // The heartbeat takes the sid and liveBzType from the returned liveInfo,
                        // not from the arguments, and a literal 0 as its third argument.
                        HeartBeatRepo.startConnectHeartbeat(result.liveInfo.sid.toString(), result.liveInfo.liveBzType, 0)
                        LiveResult.Success(result)
                    }
                    else -> failureFromBase(result.baseResp)
                }
            }
            else -> {
                // The heartbeat is stopped only on the no-response path. A non-zero base code does
                // not stop a connect heartbeat that is already running.
                HeartBeatRepo.stopConnectHeartbeat()
                // code!! relies on every resume with a null response carrying a Code, as the
                // null-service branch does. A resume with both values null would throw a
                // NullPointerException here.
                failureFromCode(code!!)
            }
        }
    }

    /**
     * Sends sid and liveMode. Any handling of the response is left to SwitchLiveModeCallback and
     * SwitchLiveModeFailCallback.
     */
    override fun switchLiveMode(
        sid: Long, liveMode: Int,
        callback: ILiveCallback<Lpfm2ClientLivepublish.SwitchLiveModeResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.SwitchLiveModeReq().apply {
            this.sid = sid
            this.liveMode = liveMode
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("switchLiveMode")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH switchLiveMode $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            SwitchLiveModeCallback(
                LOG_TAG, LPFM2_PUBLISH, "switchLiveMode", requestId,
                callback
            ),SwitchLiveModeFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "switchLiveMode", requestId,
                callback
            ))
    }

    /**
     * Unlike most callback forms, the success callback also receives isCancelInvite, sid and
     * businessType. In the suspend form, these same values decide whether the connect heartbeat
     * starts or stops.
     */
    override fun inviteInterconnect(
        sid: Long, inviteUid: Long, inviteSid: Long,
        position: IntArray, businessType: Int, mediaType: Int,
        isCancelInvite: Boolean, extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.InviteInterconnectReq().apply {
            this.sid = sid
            this.inviteUid = inviteUid
            this.inviteSid = inviteSid
            this.isCancelInvite = isCancelInvite
            this.businessType = businessType
            this.mediaType = mediaType
            this.position = position
            this.extend = extend
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("inviteInterconnect")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT inviteInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            InviteInterconnectCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "inviteInterconnect", requestId,
                callback, isCancelInvite, sid, businessType
            ),InviteInterconnectFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "inviteInterconnect", requestId,
                callback
            ))
    }

    /**
     * Suspend form. On code 0 it starts or stops the connect heartbeat depending on isCancelInvite
     * before returning Success.
     */
    override suspend fun inviteInterconnect(
        sid: Long, inviteUid: Long, inviteSid: Long,
        position: IntArray, businessType: Int, mediaType: Int,
        isCancelInvite: Boolean, extend: String?
    ): LiveResult<Lpfm2ClientInterconnect.InviteInterconnectResp> {
        val jso = Lpfm2ClientInterconnect.InviteInterconnectReq().apply {
            this.sid = sid
            this.inviteUid = inviteUid
            this.inviteSid = inviteSid
            this.isCancelInvite = isCancelInvite
            this.businessType = businessType
            this.mediaType = mediaType
            this.position = position
            this.extend = extend
        }
        // Headers here carry no lpf_topSid, while the callback form derives one from sid.
        val header = buildHeaders()
        val (result, code) = suspendCancellableCoroutine<Pair<Lpfm2ClientInterconnect.InviteInterconnectResp?, Code?>> { continuation ->
            val param = RPCParam.Builder(LPFM2_INTERCONNECT)
                .setContext(contextId)
                .setFuncName("inviteInterconnect")
                .setHeaders(header)
                .setProtoData(MessageNano.toByteArray(jso))
                .setRetryTimes(RETRY_TIME)
                .setTimeout(TIME_OUT).build()
            val requestId = System.currentTimeMillis()
            LiveSdk.log(
                LOG_TAG,
                "req $LPFM2_INTERCONNECT inviteInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
            )
            if (rpcService == null) continuation.resume(Pair(null, Code("rpcService not set", -9999)))
            rpcService?.rpc(
                param,
                InviteInterconnectContinuationCallback(
                    LOG_TAG, LPFM2_INTERCONNECT, "inviteInterconnect", requestId,
                    null, continuation, continuation
                ), InviteInterconnectContinuationFailCallback(
                    LOG_TAG, LPFM2_INTERCONNECT, "inviteInterconnect", requestId,
                    null, continuation
                )
            )
        }
        // For code 0, a cancel (isCancelInvite true) stops the connect heartbeat. Otherwise the
        // heartbeat starts with the request's own sid and businessType; for example, sid 42 gives
        // startConnectHeartbeat("42", businessType, 0). Any other code leaves the heartbeat
        // unchanged.
        return when {
            result != null -> {
                when(result.baseResp.code){
                    0 -> {
                        if (isCancelInvite){
                            HeartBeatRepo.stopConnectHeartbeat()
                        } else {
                            HeartBeatRepo.startConnectHeartbeat(sid.toString(), businessType, 0)
                        }
                        LiveResult.Success(result)
                    }
                    else -> failureFromBase(result.baseResp)
                }
            }
            else -> {
                // No heartbeat change on this path. code!! relies on a Code being supplied
                // whenever the response is null.
                failureFromCode(code!!)
            }
        }
    }

    /**
     * Headers carry no top sid. replyInviteUserInfo, position and extend are passed through
     * unchanged.
     */
    override fun replyInviteInterconnect(
        sid: Long, isAccept: Boolean,
        replyInviteUserInfo: Lpfm2ClientInterconnect.InviteUserInfo, businessType: Int,
        position: IntArray, mediaType: Int,
        isAutoReject: Boolean, extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.ReplyInviteInterconnectReq().apply {
            this.sid = sid
            this.isAccept = isAccept
            this.replyInviteUserInfo = replyInviteUserInfo
            this.businessType = businessType
            this.isAutoReject = isAutoReject
            this.position = position
            this.mediaType = mediaType
            this.extend = extend
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("replyInviteInterconnect")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT replyInviteInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        // isAccept, sid and businessType go to the success callback along with the usual request
        // details.
        rpcService?.rpc(
            param,
            ReplyInviteInterconnectCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "replyInviteInterconnect", requestId,
                callback, isAccept, sid, businessType
            ),ReplyInviteInterconnectFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "replyInviteInterconnect", requestId,
                callback
            ))
    }

    /**
     * Suspend form. Only an accepted reply with code 0 starts the connect heartbeat, and this
     * method never stops one.
     */
    override suspend fun replyInviteInterconnect(
        sid: Long, isAccept: Boolean,
        replyInviteUserInfo: Lpfm2ClientInterconnect.InviteUserInfo, businessType: Int,
        position: IntArray, mediaType: Int,
        isAutoReject: Boolean, extend: String?
    ): LiveResult<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp> {
        val jso = Lpfm2ClientInterconnect.ReplyInviteInterconnectReq().apply {
            this.sid = sid
            this.isAccept = isAccept
            this.replyInviteUserInfo = replyInviteUserInfo
            this.businessType = businessType
            this.isAutoReject = isAutoReject
            this.position = position
            this.mediaType = mediaType
            this.extend = extend
        }
        val header = buildHeaders()
        val (result, code) = suspendCancellableCoroutine<Pair<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp?, Code?>> { continuation ->
            val param = RPCParam.Builder(LPFM2_INTERCONNECT)
                .setContext(contextId)
                .setFuncName("replyInviteInterconnect")
                .setHeaders(header)
                .setProtoData(MessageNano.toByteArray(jso))
                .setRetryTimes(RETRY_TIME)
                .setTimeout(TIME_OUT).build()
            val requestId = System.currentTimeMillis()
            LiveSdk.log(
                LOG_TAG,
                "req $LPFM2_INTERCONNECT replyInviteInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
            )
            if (rpcService == null) continuation.resume(Pair(null, Code("rpcService not set", -9999)))
            rpcService?.rpc(
                param,
                ReplyInviteInterconnectContinuationCallback(
                    LOG_TAG, LPFM2_INTERCONNECT, "replyInviteInterconnect", requestId,
                    null, continuation, continuation
                ), ReplyInviteInterconnectContinuationFailCallback(
                    LOG_TAG, LPFM2_INTERCONNECT, "replyInviteInterconnect", requestId,
                    null, continuation
                )
            )
        }
        return when {
            result != null -> {
                when(result.baseResp.code){
                    0 -> {
                        // With isAccept false, Success is still returned, and HeartBeatRepo is not
                        // called.
                        if (isAccept){
                            HeartBeatRepo.startConnectHeartbeat(sid.toString(), businessType, 0)
                        }
                        LiveResult.Success(result)
                    }
                    else -> failureFromBase(result.baseResp)
                }
            }
            else -> {
                failureFromCode(code!!)
            }
        }
    }

    /**
     * Both sid and inviteSid go into the body, but only sid becomes lpf_topSid. status is sent as
     * given, with no range check.
     */
    override fun updateAudioStatus(
        sid: Long, inviteSid: Long, status: Int,
        callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.UpdateAudioStatusReq().apply {
            this.sid = sid
            this.inviteSid = inviteSid
            this.status = status
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("updateAudioStatus")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT updateAudioStatus $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            UpdateAudioStatusCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "updateAudioStatus", requestId,
                callback
            ),UpdateAudioStatusFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "updateAudioStatus", requestId,
                callback
            ))
    }

    /**
     * Same request shape as updateAudioStatus, with mediaType in place of status. Again only sid
     * feeds lpf_topSid.
     */
    override fun updateMediaType(
        sid: Long, mediaType: Int, inviteSid: Long,
        callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateMediaTypeResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.UpdateMediaTypeReq().apply {
            this.sid = sid
            this.mediaType = mediaType
            this.inviteSid = inviteSid
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("updateMediaType")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT updateMediaType $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            UpdateMediaTypeCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "updateMediaType", requestId,
                callback
            ),UpdateMediaTypeFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "updateMediaType", requestId,
                callback
            ))
    }

    /**
     * positions and the nullable extend go into the body unchanged, and sid also becomes
     * lpf_topSid. This method makes no HeartBeatRepo call.
     */
    override fun startInterconnect(
        sid: Long, bizType: Int, positions: IntArray,
        mediaType: Int, extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.StartInterconnectResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.StartInterconnectReq().apply {
            this.sid = sid
            this.bizType = bizType
            this.positions = positions
            this.mediaType = mediaType
            this.extend = extend
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("startInterconnect")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT startInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            StartInterconnectCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "startInterconnect", requestId,
                callback
            ),StartInterconnectFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "startInterconnect", requestId,
                callback
            ))
    }

    /**
     * Sends sid, inviteSid, reason and extend. No HeartBeatRepo call is made in this method.
     */
    override fun closeInterconnect(
        sid: Long, inviteSid: Long,
        reason: Int, extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.CloseInterconnectResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.CloseInterconnectReq().apply {
            this.sid = sid
            this.reason = reason
            this.inviteSid = inviteSid
            this.extend = extend
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("closeInterconnect")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT closeInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            CloseInterconnectCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "closeInterconnect", requestId,
                callback
            ),CloseInterconnectFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "closeInterconnect", requestId,
                callback
            ))
    }

    /**
     * The body holds only sid, and the headers carry no top sid.
     */
    override fun reportInvitationReceived(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientInterconnect.ReportInvitationReceivedResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.ReportInvitationReceivedReq().apply {
            this.sid = sid
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("reportInvitationReceived")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT reportInvitationReceived $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            ReportInvitationReceivedCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "reportInvitationReceived", requestId,
                callback
            ),ReportInvitationReceivedFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "reportInvitationReceived", requestId,
                callback
            ))
    }

    /**
     * Sends sid, positions and inviteUid. The headers are built without a top sid.
     */
    override fun getInviteInterconnect(
        sid: Long, positions: IntArray,
        inviteUid: Long, callback: ILiveCallback<Lpfm2ClientInterconnect.GetInviteInterconnectResp>?
    ) {
        val jso = Lpfm2ClientInterconnect.GetInviteInterconnectReq().apply {
            this.sid = sid
            this.positions = positions
            this.inviteUid = inviteUid
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_INTERCONNECT)
            .setContext(contextId)
            .setFuncName("getInviteInterconnect")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_INTERCONNECT getInviteInterconnect $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetInviteInterconnectCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "getInviteInterconnect", requestId,
                callback
            ),GetInviteInterconnectFailCallback(
                LOG_TAG, LPFM2_INTERCONNECT, "getInviteInterconnect", requestId,
                callback
            ))
    }

    /**
     * reason travels as a free-form string. No HeartBeatRepo call is made in this method.
     */
    override fun endLive(
        sid: Long, reason: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.EndLiveResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.EndLiveReq().apply {
            this.sid = sid
            this.reason = reason
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("endLive")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH endLive $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            EndLiveCallback(
                LOG_TAG, LPFM2_PUBLISH, "endLive", requestId,
                callback
            ),EndLiveFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "endLive", requestId,
                callback
            ))
    }

    /**
     * Takes only role ids and no sid, so the headers hold only the provider's entries.
     */
    override fun getLastLiveInfo(
        roleIds: IntArray,
        callback: ILiveCallback<Lpfm2ClientLivepublish.GetLastLiveInfoResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.GetLastLiveInfoReq().apply {
            this.roleIds = roleIds
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("getLastLiveInfo")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH getLastLiveInfo $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetLastLiveInfoCallback(
                LOG_TAG, LPFM2_PUBLISH, "getLastLiveInfo", requestId,
                callback
            ),GetLastLiveInfoFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "getLastLiveInfo", requestId,
                callback
            ))
    }

    /**
     * The only request sent to LPFM2_ROOM. sid is carried as a decimal string in the body and as
     * lpf_topSid.
     */
    override fun getLiveRoomInfo(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientLiveroom.GetLiveRoomInfoResp>?
    ) {
        val jso = Lpfm2ClientLiveroom.GetLiveRoomInfoReq().apply {
            this.sid = sid.toString()
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_ROOM)
            .setContext(contextId)
            .setFuncName("getLiveRoomInfo")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_ROOM getLiveRoomInfo $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetLiveRoomInfoCallback(
                LOG_TAG, LPFM2_ROOM, "getLiveRoomInfo", requestId,
                callback
            ),GetLiveRoomInfoFailCallback(
                LOG_TAG, LPFM2_ROOM, "getLiveRoomInfo", requestId,
                callback
            ))
    }

    /**
     * The three role arrays are copied into roles, roles1 and roles2 in that order. With no sid,
     * there is no top sid header.
     */
    override fun getMyChannelList(
        roles: IntArray, roles1: IntArray, roles2: IntArray,
        callback: ILiveCallback<Lpfm2ClientChannel.GetMyChannelListResp>?
    ) {
        val jso = Lpfm2ClientChannel.GetMyChannelListReq().apply {
            this.roles = roles
            this.roles1 = roles1
            this.roles2 = roles2
        }
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getMyChannelList")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getMyChannelList $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetMyChannelListCallback(
                LOG_TAG, LPFM2_CHANNEL, "getMyChannelList", requestId,
                callback
            ),GetMyChannelListFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getMyChannelList", requestId,
                callback
            ))
    }

    /**
     * offset and limit page the online list and are sent without checks here. sid is carried as a
     * string and as lpf_topSid.
     */
    override fun getOnlineUserList(
        sid: Long, offset: Int, limit: Int,
        callback: ILiveCallback<Lpfm2ClientChannel.GetOnlineUserListResp>?
    ) {
        val jso = Lpfm2ClientChannel.GetOnlineUserListReq().apply {
            this.sid = sid.toString()
            this.offset = offset
            this.limit = limit
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getOnlineUserList")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getOnlineUserList $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetOnlineUserListCallback(
                LOG_TAG, LPFM2_CHANNEL, "getOnlineUserList", requestId,
                callback
            ),GetOnlineUserListFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getOnlineUserList", requestId,
                callback
            ))
    }

    override fun getPublicScreenNotice(
        callback: ILiveCallback<Lpfm2ClientLivepublish.GetPublicScreenNoticeResp>?
    ) {
        // An empty request message: no fields are set before it is serialized and sent.
        val jso = Lpfm2ClientLivepublish.GetPublicScreenNoticeReq()
        val header = buildHeaders()
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("getPublicScreenNotice")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH getPublicScreenNotice $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetPublicScreenNoticeCallback(
                LOG_TAG, LPFM2_PUBLISH, "getPublicScreenNotice", requestId,
                callback
            ),GetPublicScreenNoticeFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "getPublicScreenNotice", requestId,
                callback
            ))
    }

    /**
     * sid and the updateInfo array make up the body. The array is read when toByteArray runs, so
     * later edits to it do not change the request.
     */
    override fun updateLiveInfo(
        sid: Long, updateInfo: Array<Lpfm2ClientLivepublish.LiveInfoItem>,
        callback: ILiveCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.UpdateLiveInfoReq().apply {
            this.sid = sid
            this.updateInfo = updateInfo
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("updateLiveInfo")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH updateLiveInfo $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            UpdateLiveInfoCallback(
                LOG_TAG, LPFM2_PUBLISH, "updateLiveInfo", requestId,
                callback
            ),UpdateLiveInfoFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "updateLiveInfo", requestId,
                callback
            ))
    }

    /**
     * The string sid is used both in the body and, through buildSidHeaders, as lpf_topSid. An
     * empty sid sends no top sid header.
     */
    override fun getTextDisabledUserInfoList(
        sid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserInfoListResp>?
    ) {
        val jso = Lpfm2ClientChannel.GetTextDisabledUserInfoListReq().apply {
            this.sid = sid
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getTextDisabledUserInfoList")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getTextDisabledUserInfoList $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetTextDisabledUserInfoListCallback(
                LOG_TAG, LPFM2_CHANNEL, "getTextDisabledUserInfoList", requestId,
                callback
            ),GetTextDisabledUserInfoListFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getTextDisabledUserInfoList", requestId,
                callback
            ))
    }

    /**
     * Same request shape and headers as getTextDisabledUserInfoList, with a different function
     * name and response type.
     */
    override fun getTextDisabledUserList(
        sid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserListResp>?
    ) {
        val jso = Lpfm2ClientChannel.GetTextDisabledUserListReq().apply {
            this.sid = sid
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getTextDisabledUserList")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getTextDisabledUserList $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetTextDisabledUserListCallback(
                LOG_TAG, LPFM2_CHANNEL, "getTextDisabledUserList", requestId,
                callback
            ),GetTextDisabledUserListFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getTextDisabledUserList", requestId,
                callback
            ))
    }

    /**
     * flag and reason go into the body unchanged. blockUserSpeaker calls this with flag 0 through
     * LiveSdk.sdkRepo.
     */
    override fun disableUserText(
        sid: String, uids: LongArray, flag: Int,
        reason: String, callback: ILiveCallback<Lpfm2ClientChannel.DisableUserTextResp>?
    ) {
        val jso = Lpfm2ClientChannel.DisableUserTextReq().apply {
            this.sid = sid
            this.uids = uids
            this.flag = flag
            this.reason = reason
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("disableUserText")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL disableUserText $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            DisableUserTextCallback(
                LOG_TAG, LPFM2_CHANNEL, "disableUserText", requestId,
                callback
            ),DisableUserTextFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "disableUserText", requestId,
                callback
            ))
    }

    /**
     * sid, uids and reason go into the body. blockUserSpeaker uses this call to lift a block.
     */
    override fun enableUserText(
        sid: String, uids: LongArray, flag: Int,
        reason: String, callback: ILiveCallback<Lpfm2ClientChannel.EnableUserTextResp>?
    ) {
        val jso = Lpfm2ClientChannel.EnableUserTextReq().apply {
            this.sid = sid
            this.uids = uids
            this.reason = reason
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("enableUserText")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL enableUserText $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            EnableUserTextCallback(
                LOG_TAG, LPFM2_CHANNEL, "enableUserText", requestId,
                callback
            ),EnableUserTextFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "enableUserText", requestId,
                callback
            ))
    }

    /**
     * Sends the generic updateChannel function with a single property entry. The log line and both
     * callbacks are therefore labelled updateChannel, not updatePassword.
     */
    override fun updatePassword(
        sid: Long,
        password: String,
        callback: ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp>?
    ) {
        // channel property 25 carries the password
        val info = Lpfm2ClientChannel.ChannelProperty().apply {
            this.key = 25
            this.value = password
        }
        val jso = Lpfm2ClientChannel.UpdateChannelReq().apply {
            this.sid = sid.toString()
            // arrayOf(info) sends exactly one property, so no other channel properties are part of
            // this request.
            this.properties = arrayOf(info)
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("updateChannel")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        // the request holds the password, so it is not logged
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL updateChannel $requestId"
        )
        rpcService?.rpc(
            param,
            UpdatePasswordCallback(
                LOG_TAG, LPFM2_CHANNEL, "updateChannel", requestId,
                callback
            ),UpdatePasswordFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "updateChannel", requestId,
                callback
            ))
    }

    /**
     * Suspend form that also manages the channel heartbeat. The heartbeat is started on code 0
     * using the returned channel sid, and stopped on every other outcome.
     */
    override suspend fun enterChannel(
        sid: String, password: String,
        token: String, forceExitLastChannel: Boolean, extend: String
    ): LiveResult<Lpfm2ClientChannel.EnterChannelResp> {
        val jso = Lpfm2ClientChannel.EnterChannelReq().apply {
            this.sid = sid
            this.password = password
            this.token = token
            this.forceExitLastChannel = forceExitLastChannel
            this.extend = extend
        }
        // The headers and the message are built before suspension, once per call. Only the
        // RPCParam and the request id are created inside the block.
        val header = buildSidHeaders(sid)
        val (result, code) = suspendCancellableCoroutine<Pair<Lpfm2ClientChannel.EnterChannelResp?, Code?>> { continuation ->
            val param = RPCParam.Builder(LPFM2_CHANNEL)
                .setContext(contextId)
                .setFuncName("enterChannel")
                .setHeaders(header)
                .setProtoData(MessageNano.toByteArray(jso))
                .setRetryTimes(RETRY_TIME)
                .setTimeout(TIME_OUT).build()
            val requestId = System.currentTimeMillis()
            // the request holds password and token, so it is not logged
            LiveSdk.log(
                LOG_TAG,
                "req $LPFM2_CHANNEL enterChannel $requestId"
            )
            // Same -9999 short cut as the other suspend forms when no service is set.
            if (rpcService == null) continuation.resume(Pair(null, Code("rpcService not set", -9999)))
            // The continuation is shared by both callback objects, passed twice to the success
            // one, as in the other suspend forms.
            rpcService?.rpc(
                param,
                EnterChannelContinuationCallback(
                    LOG_TAG, LPFM2_CHANNEL, "enterChannel", requestId,
                    null, continuation, continuation
                ),
                EnterChannelContinuationFailCallback(
                    LOG_TAG, LPFM2_CHANNEL, "enterChannel", requestId,
                    null, continuation
                )
            )

        }

        // A response with a non-zero code still returns Success wrapping the response, so callers
        // must check baseResp.code themselves. Only a missing response becomes failureFromCode.
        return when {
            result != null -> {
                if (result.baseResp.code == 0) {
                    // The heartbeat uses channelInfo.sid from the response, not the sid argument.
                    val chlId = result.channelInfo.sid
                    HeartBeatRepo.startChannelHeartbeat(chlId)
                } else {
                    HeartBeatRepo.stopChannelHeartbeat()
                }
                LiveResult.Success(result)
            }
            else -> {
                // A missing response also stops the channel heartbeat before the failure is
                // returned.
                HeartBeatRepo.stopChannelHeartbeat()

                failureFromCode(code!!)

            }
        }
    }

    /**
     * This callback form neither starts nor stops the channel heartbeat in this method. Its log
     * line omits the body, as the suspend form does.
     */
    override fun enterChannel(
        sid: String, password: String,
        token: String, forceExitLastChannel: Boolean, extend: String,
        callback: ILiveCallback<Lpfm2ClientChannel.EnterChannelResp>?
    ) {
        val jso = Lpfm2ClientChannel.EnterChannelReq().apply {
            this.sid = sid
            this.password = password
            this.token = token
            this.forceExitLastChannel = forceExitLastChannel
            this.extend = extend
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("enterChannel")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        // the request holds password and token, so it is not logged
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL enterChannel $requestId"
        )
        rpcService?.rpc(
            param,
            EnterChannelCallback(
                LOG_TAG, LPFM2_CHANNEL, "enterChannel", requestId,
                callback
            ),EnterChannelFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "enterChannel", requestId,
                callback
            ))
    }

    override fun exitChannel(
        sid: String, password: String,
        callback: ILiveCallback<Lpfm2ClientChannel.ExitChannelResp>?
    ) {
        // This runs before the request is built, so the channel heartbeat stops whether or not the
        // exit succeeds and even when rpcService is null.
        HeartBeatRepo.stopChannelHeartbeat()
        val jso = Lpfm2ClientChannel.ExitChannelReq().apply {
            this.sid = sid
            this.password = password
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("exitChannel")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        // The body carries the password, so only the service, function and request id are logged.
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL exitChannel $requestId"
        )
        rpcService?.rpc(
            param,
            ExitChannelCallback(
                LOG_TAG, LPFM2_CHANNEL, "exitChannel", requestId,
                callback
            ),ExitChannelFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "exitChannel", requestId,
                callback
            ))
    }

    override fun getChannelReq(
        sid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.GetChannelResp>?
    ) {
        val jso = Lpfm2ClientChannel.GetChannelReq().apply {
            this.sid = sid
        }
        // Calling buildHeaders(sid) directly has the same effect as buildSidHeaders(sid).
        val header = buildHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getChannel")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getChannel $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetChannelCallback(
                LOG_TAG, LPFM2_CHANNEL, "getChannel", requestId,
                callback
            ),GetChannelFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getChannel", requestId,
                callback
            ))
    }

    /**
     * The numeric sid is sent as a string in the body and also becomes lpf_topSid. roles is passed
     * unchanged.
     */
    override fun getChannelUserByRole(
        sid: Long,
        roles: IntArray, callback: ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>?
    ) {
        val jso = Lpfm2ClientChannel.GetChannelUserByRoleReq().apply {
            this.sid = sid.toString()
            this.roles = roles
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getChannelUserByRole")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getChannelUserByRole $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            GetChannelUserByRoleCallback(
                LOG_TAG, LPFM2_CHANNEL, "getChannelUserByRole", requestId,
                callback
            ),GetChannelUserByRoleFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getChannelUserByRole", requestId,
                callback
            ))
    }

    /**
     * Uses the same remote function, service and headers as getChannelUserByRole; only the role
     * list is fixed.
     */
    override fun getChannelManager(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>?
    ) {
        // role ids queried as channel managers
        val jso = Lpfm2ClientChannel.GetChannelUserByRoleReq().apply {
            this.sid = sid.toString()
            this.roles = intArrayOf(150, 200, 255)
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("getChannelUserByRole")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL getChannelUserByRole $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        // The GetChannelManager callback pair is used here instead of the GetChannelUserByRole
        // pair, although the function name in the log and the request is the same.
        rpcService?.rpc(
            param,
            GetChannelManagerCallback(
                LOG_TAG, LPFM2_CHANNEL, "getChannelUserByRole", requestId,
                callback
            ),GetChannelManagerFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "getChannelUserByRole", requestId,
                callback
            ))
    }

    /**
     * Sends updateUserRole with exactly one role added and one removed. Repeating a call with the
     * same isManager value sends an identical request.
     */
    override fun editChannelManager(
        sid: Long, uid: Long,
        isManager: Boolean, callback: ILiveCallback<Lpfm2ClientChannel.EditChannelManagerResp>?
    ) {
        // switches the user between role 100 and the manager role 150
        val jso = Lpfm2ClientChannel.UpdateUserRoleReq().apply {
            this.sid = sid.toString()
            this.uid = uid
            if (isManager) {
                this.addRoles = intArrayOf(150)
                this.removeRoles = intArrayOf(100)
            } else {
                this.addRoles = intArrayOf(100)
                this.removeRoles = intArrayOf(150)
            }
        }
        // sid becomes lpf_topSid; uid appears only in the body.
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("updateUserRole")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL updateUserRole $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            EditChannelManagerCallback(
                LOG_TAG, LPFM2_CHANNEL, "updateUserRole", requestId,
                callback
            ),EditChannelManagerFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "updateUserRole", requestId,
                callback
            ))
    }

    /**
     * uids may list several users. flag and reason are passed unchanged, and the string sid also
     * becomes lpf_topSid.
     */
    override fun kickUser(
        sid: String, uids: LongArray, flag: Int,
        reason: String, callback: ILiveCallback<Lpfm2ClientChannel.KickUserResp>?
    ) {
        val jso = Lpfm2ClientChannel.KickUserReq().apply {
            this.sid = sid
            this.uids = uids
            this.flag = flag
            this.reason = reason
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("kickUser")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL kickUser $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            KickUserCallback(
                LOG_TAG, LPFM2_CHANNEL, "kickUser", requestId,
                callback
            ),KickUserFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "kickUser", requestId,
                callback
            ))
    }

    /**
     * Blocks or unblocks one user's text by going through LiveSdk.sdkRepo to disableUserText
     * or enableUserText. Both are sent with flag 0 and a fixed reason string. The LiveCallback is
     * wrapped to fit each response type.
     */
    override fun blockUserSpeaker(
        sid: String, uid: Long, isBlock: Boolean,
        callback: LiveCallback?
    ) {
        // LongArray(1) { uid } builds a one-element array, so the delegated call always targets
        // this single uid.
        val uids = LongArray(1) { uid }
        if (isBlock) {
            // Goes through LiveSdk.sdkRepo rather than calling this object directly, so whichever
            // repo LiveSdk holds receives the call. The wrapper adapts the plain LiveCallback to
            // the typed response.
            LiveSdk.sdkRepo.disableUserText(sid, uids, 0, "\u7981\u8a00", DisableUserTextLiveCallback(callback))
        } else {
            LiveSdk.sdkRepo.enableUserText(sid, uids, 0, "\u89e3\u9664", EnableUserTextLiveCallback(callback))
        }
    }

    /**
     * Asks about one uid in one channel, and the string sid also becomes lpf_topSid.
     */
    override fun isUserTextDisabled(
        sid: String, uid: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.IsUserTextDisabledResp>?
    ) {
        val jso = Lpfm2ClientChannel.IsUserTextDisabledReq().apply {
            this.sid = sid
            this.uid = uid
        }
        val header = buildSidHeaders(sid)
        val param = RPCParam.Builder(LPFM2_CHANNEL)
            .setContext(contextId)
            .setFuncName("isUserTextDisabled")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_CHANNEL isUserTextDisabled $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            IsUserTextDisabledCallback(
                LOG_TAG, LPFM2_CHANNEL, "isUserTextDisabled", requestId,
                callback
            ),IsUserTextDisabledFailCallback(
                LOG_TAG, LPFM2_CHANNEL, "isUserTextDisabled", requestId,
                callback
            ))
    }

    override fun reportLive(
        sid: Long, liveUserUid: Long,
        liveBzType: Int, reason: String, callback: ILiveCallback<Lpfm2ClientLivepublish.ReportLiveResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.ReportLiveReq().apply {
            this.sid = sid
            this.liveUserUid = liveUserUid.toString()
            this.liveBzType = liveBzType
            this.reason = reason
        }
        // lpf_topSid comes from liveUserUid rather than sid. liveUserUid is also sent as a string
        // in the body, for example 9001 becomes "9001".
        val header = buildHeadersFromId(liveUserUid)
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("reportLive")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH reportLive $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            ReportLiveCallback(
                LOG_TAG, LPFM2_PUBLISH, "reportLive", requestId,
                callback
            ),ReportLiveFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "reportLive", requestId,
                callback
            ))
    }

    /**
     * All six values go into the body unchanged, and sid also becomes lpf_topSid. No HeartBeatRepo
     * call is made in this method.
     */
    override fun changeLiveRoomType(
        sid: Long, bizType: Int, roomType: Int,
        subType: Int, flag: Int, extend: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp>?
    ) {
        val jso = Lpfm2ClientLivepublish.ChangeLiveRoomTypeReq().apply {
            this.sid = sid
            this.bizType = bizType
            this.roomType = roomType
            this.subType = subType
            this.flag = flag
            this.extend = extend
        }
        val header = buildHeadersFromId(sid)
        val param = RPCParam.Builder(LPFM2_PUBLISH)
            .setContext(contextId)
            .setFuncName("changeLiveRoomType")
            .setHeaders(header)
            .setProtoData(MessageNano.toByteArray(jso))
            .setRetryTimes(RETRY_TIME)
            .setTimeout(TIME_OUT).build()
        val requestId = System.currentTimeMillis()
        LiveSdk.log(
            LOG_TAG,
            "req $LPFM2_PUBLISH changeLiveRoomType $requestId" + if (LiveSdk.isEnabled) " $jso" else ""
        )
        rpcService?.rpc(
            param,
            ChangeLiveRoomTypeCallback(
                LOG_TAG, LPFM2_PUBLISH, "changeLiveRoomType", requestId,
                callback
            ),ChangeLiveRoomTypeFailCallback(
                LOG_TAG, LPFM2_PUBLISH, "changeLiveRoomType", requestId,
                callback
            ))
    }

}
