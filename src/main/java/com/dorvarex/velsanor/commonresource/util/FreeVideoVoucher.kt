/*
 * Keeps the client-side state for free video vouchers and video call pricing in one shared object,
 * and publishes each value through StateFlows. Voucher lists arrive in two ways: from the
 * getUserVoucherInfo request, and from "privilege" server unicasts that Sly routes to
 * onServiceUnicastEvent. Both end in the per id and scene flow that getFreeVouchers hands out.
 * Pricing replies from the "livePlay" server are turned into QualeRexData by toCostStandardState,
 * then either returned directly or cached per business type or in the single QVM flow. All
 * background work runs in one lazily built scope on the default dispatcher.
 */
package com.dorvarex.velsanor.commonresource.util

import auth.AccountUtil
import app.core.MessageResponse
import com.dorvarex.velsanor.commonresource.util.Logger2
import unicast.UnicastEvent
import app.qualerex.QualeRexData
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.google.protobuf.nano.MessageNano
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import log.L

/**
 * 免费视频
 */
object FreeVideoVoucher {
    /**
     * The SupervisorJob stops one failed coroutine, such as a bad unicast handler, from cancelling
     * the scope and every sibling launched in it.
     */
    internal val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    internal var TAG = "FreeVideoVoucher"

    /**
     * Registering with Sly is what lets onServiceUnicastEvent receive UnicastEvent messages; it
     * runs the first time the object is touched.
     */
    init {
        Sly.register(this)
    }

    /**
     * Starts with an empty response rather than null, so collectors see a non-null value before
     * any request has run.
     */
    private val voucherDurationValid = MutableStateFlow<FindYouPrivilege.GetVoucherDurationValidResp?>(FindYouPrivilege.GetVoucherDurationValidResp())

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getVoucherDurationValidFlow() = voucherDurationValid

    /** The last answer of getVoucherDurationAndValid (null when that request failed). */
    @get:JvmName("voucherDurationValidFlow")
    val voucherDurationValidFlow: MutableStateFlow<FindYouPrivilege.GetVoucherDurationValidResp?>
        get() = voucherDurationValid

    /**
     * Keyed by "id_scene". Each flow holds the voucher list and the time it was set, where -1
     * means nothing has arrived yet. Entries are only ever added here, never removed.
     */
    private val freeVouchersMap = hashMapOf<String, MutableStateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>>>()

    /**
     * Single cached pricing state, filled by getQvmCostStandard.
     */
    private var qvmCostStandardFlow = MutableStateFlow(QualeRexData())

    /**
     * One pricing flow per business type, created on the first getCostStandardFlow call for that
     * type.
     */
    private var costStandardFlow = ConcurrentHashMap<Int, MutableStateFlow<QualeRexData>>()

    fun getQvmCostStandardFlow(): StateFlow<QualeRexData> = qvmCostStandardFlow

    /**
     * 代金券转换为新用户免费弹窗数据
     */
    fun FindYouPrivilege.UserVoucherDto?.toFreePopNewUserResp(): VideoMatch.GetFreePopNewUserResp {
        return VideoMatch.GetFreePopNewUserResp().also {
            it.subTitle = this?.subTitle ?: ""
            it.mainTitle = this?.mainTitle ?: ""
            // Converts duration from milliseconds to seconds, e.g. 300000 becomes 300.
            it.duration = (this?.duration ?: 0L) / 1000
            // 剩余有效秒数，已过期时为 0
            val validSeconds = ((this?.expireTime ?: 0L) - System.currentTimeMillis()) / 1000
            // For a null voucher, expireTime counts as 0, so the difference is negative and valid
            // becomes 0. An expiry 90000 ms ahead gives 90.
            it.valid = if (validSeconds > 0L) validSeconds else 0L
            it.freeTimeText = this?.freeTimeText
        }
    }

    /**
     * 请求免费代金券信息
     */
    fun requestVoucherDuration() {
        // Fire and forget: outcomes are only visible through the event and the update that
        // getVoucherDurationReq performs.
        scope.launch {
            getVoucherDurationReq()
        }
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        // Only unicasts from the "privilege" server are handled; any other funcName is ignored
        // too.
        if (event.serverName != "privilege") return
        Logger2.info(TAG, "unicast:$event")
        when (event.funcName) {
            // 单次免费视频单播
            "userVoucherInfoUnicast" -> {
                val unicast = runCatching {
                    // A payload that fails to parse falls back to a fresh empty message instead of
                    // throwing.
                    MessageNano.mergeFrom(FindYouPrivilege.UserVoucherUnicast::class.java.newInstance(), event.data)
                }.getOrNull() ?: FindYouPrivilege.UserVoucherUnicast::class.java.newInstance()
                Logger2.info(TAG, "userVoucherInfoUnicast: $unicast  " + System.currentTimeMillis())
                // Duplicate voucher ids are collapsed, so each id is handled once per event, each
                // in its own coroutine. A null vouchers array does nothing.
                unicast.vouchers?.map { it.voucherId }?.distinct()?.forEach { voucherId ->
                    runCatching {
                        scope.launch {
                            handleUnicastVoucher(unicast, voucherId)
                        }
                    }
                }
            }
        }
    }

    suspend fun getUserVoucherInfo(id: Long, uid: Long = 0L, scene: Int = 2): FindYouPrivilege.GetUserVoucherMapResp? {
        val response = VelsaNorRpcService.sendMsg<FindYouPrivilege.GetUserVoucherMapResp>(scope, RpcRequest().also {
            it.serverName = "privilege"
            it.functionName = "getUserVoucherInfo"
            it.reqParam = FindYouPrivilege.GetUserVoucherMapReq().also { req ->
                req.id = id
                req.scene = scene
                req.targetUid = uid
            }
        })
        val responseData = response.data?.message
        // This lookup creates the map entry if it is absent, even when uid is non-zero and nothing
        // will be published to it.
        val freeVouchersFlow = getFreeVouchers(id, scene) as? MutableStateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>>
        // Keeps only vouchers whose voucherId equals the requested id. A missing message gives an
        // empty list.
        val freeVouchers = responseData?.userVoucher?.filter {
            it.voucherId == id
        }?.toList() ?: emptyList()
        Logger2.info(TAG, "getUserVoucherInfo success id:$id scene:$scene uid:$uid ${freeVouchers.size} $responseData \n flow:$freeVouchersFlow")
        // A non-zero uid targets another user, so the result is returned without touching the
        // shared flow.
        if (uid != 0L) {
            return responseData
        }
        // Publishing runs in a separate coroutine, so the caller may get responseData before the
        // flow changes.
        scope.launch {
            getUserVoucherInfoBlock(freeVouchersFlow, freeVouchers)
        }
        return responseData
    }

    /**
     * 查询默认标准费
     */
    suspend fun getCostStandardDefault(type: Int, connectId: Long = -1L) = run {
        // The same type is sent as both interconnectBzType and liveBzType. When no connectId is
        // given it is -1.
        val req = VelsanorLiveplay.GetCostStandardDefaultReq().also {
            it.interconnectBzType = type
            it.liveBzType = type
            it.connectId = connectId
        }

        val response = VelsaNorRpcService.sendMsg<VelsanorLiveplay.GetCostStandardDefaultResp>(scope, RpcRequest().also {
            it.reqParam = req
            it.functionName = "getCostStandardDefault"
            it.serverName = "livePlay"
        })
        Logger2.info(TAG, "getCostStandardDefault type:$type connectId:$connectId resp:${response.data?.message}")
        // Null when the response carries no message; every caller shown maps null to a default
        // QualeRexData.
        response.data?.message
    }


    fun toCostStandardState(
        payerIsVip: Boolean = false,
        normalArray: Array<VelsanorLiveplay.StagedCostStandard>,
        vipArray: Array<VelsanorLiveplay.StagedCostStandard>,
        normal: VelsanorLiveplay.CostStandard? = null,
        vip: VelsanorLiveplay.CostStandard? = null,
        code: Int = -1,
        isStaged: Boolean = false,
    ): QualeRexData {
        // VIP payers get the VIP stages and everyone else gets the normal ones. Only the chosen
        // array feeds price and stages.
        val costArray = if (payerIsVip) vipArray else normalArray
        // The title is the videoQualeRex field of the video chat config, with orElse supplying the
        // string resource as the fallback.
        val videoQualeRex = AppConfigV2.getJsonObject(AppConfigKey.VIDEO_CHAT_COMMON_CONFIG)
            ?.optString("videoQualeRex")
            .orElse(getStringById(R.string.text_videoQualeRex_title))
        val price = costArray.map {
            // A costEndSeconds of -1 marks the open-ended last stage and uses the "after start"
            // text. Other stages show a start-to-end interval, such as 0 to 60.
            val title = if (it.costEndSeconds == -1)
                getStringWithArgs(
                    R.string.text_after_s,
                    "${it.costStartSeconds}"
                )
            else BasicConfig.appContext.getString(R.string.text_interval, "${it.costStartSeconds}", "${it.costEndSeconds}")
            // Any period of 60 seconds or more gets the short minute text without a count, so 120
            // reads the same as 60. Shorter periods show seconds, e.g. 30 becomes "30s".
            val costMin = if (it.period >= 60) getStringById(R.string.text_min_short) else "${it.period}s"
            // Each entry pairs a stage title with price text built from amount and unit.
            title to BasicConfig.appContext.getString(R.string.video_price_x, "${it.amount}", costMin)
        }
        return QualeRexData(
            index = 0,
            list = price,
            title = videoQualeRex,
            normal = normal,
            vip = vip,
            code = code,
            isPayerVip = payerIsVip,
            stages = costArray.toList(),
            isStaged = isStaged
        )
    }


    suspend fun getCostStandardFlow(bizType: Int): StateFlow<QualeRexData> {
        // 已有缓存的 flow 直接返回
        if (costStandardFlow[bizType] != null) {
            // Once a flow is stored for a type, later calls reuse it and send no request, even if
            // it holds the default from a failed first request.
            return costStandardFlow[bizType]!!
        }
        // Passes payerIsVip as false, so normal stages are shown.
        val resp = getCostStandardDefault(bizType)
        val state = resp?.let {
            toCostStandardState(
                false,
                it.normalStagedCostStandard,
                it.vipStagedCostStandard,
                it.normalCostStandard,
                it.vipCostStandard,
                it.code,
                it.isStaged
            )
        } ?: QualeRexData()
        Logger2.info(TAG, "costStandardFlow resp:$resp ")

        // A failed request still stores a flow, holding the default QualeRexData.
        costStandardFlow[bizType] = MutableStateFlow(QualeRexData())
        // Emitting to a StateFlow only sets its value, so the returned flow already holds state.
        costStandardFlow[bizType]!!.emit(state)
        return costStandardFlow[bizType]!!
    }

    suspend fun getQvmCostStandard(type: Int = 30): StateFlow<QualeRexData> {
        // 已有数据直接返回
        if (qvmCostStandardFlow.value.normal != null) {
            return qvmCostStandardFlow
        }
        val resp = getCostStandardDefault(type)
        val state = resp?.let {
            toCostStandardState(
                false,
                it.normalStagedCostStandard,
                it.vipStagedCostStandard,
                it.normalCostStandard,
                it.vipCostStandard,
                it.code,
                it.isStaged
            )
        } ?: QualeRexData()
        Logger2.info(TAG, "getQvmCostStandard resp:$resp ")
        qvmCostStandardFlow.emit(state)
        return qvmCostStandardFlow
    }

    suspend fun getVoucherDurationAndValid() =
        suspendCancellableCoroutine<MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>?> { ct -> scope.launch { getVoucherDurationAndValidBlock(ct) } }

    /**
     * 查询标准费
     */
    suspend fun getCostStandard(type: Int, targetUid: Long, connectId: Long) = run {
        val response = VelsaNorRpcService.sendMsg<VelsanorLiveplay.GetCostStandardResp>(scope, RpcRequest().also { request ->
            request.reqParam = VelsanorLiveplay.GetCostStandardReq().apply {
                // Sends the logged-in user as uid alongside targetUid; the default query names no
                // user.
                uid = AccountUtil.getLoggedInUserId()
                interconnectBzType = type
                liveBzType = type
                this.targetUid = targetUid
                this.connectId = connectId
                Logger2.info(TAG, "getCostStandard req uid:$uid,type:$type targetUid:$targetUid,connectId:$connectId")
            }
            request.functionName = "getCostStandard"
            request.serverName = "livePlay"
        })
        Logger2.info(TAG, "getCostStandard resp:${response.data?.message}")
        response.data?.message
    }

    /**
     * 获取视频阶梯收费
     */
    suspend fun getVideoQualeRexSuspend(targetUid: Long, type: Int, connectId: Long): QualeRexData {
        // Every call goes to the server; unlike getCostStandardFlow, nothing is cached here.
        val resp = getCostStandard(type, targetUid, connectId)
        Logger2.info(TAG, "getVideoQualeRexSuspend: $resp")

        val state = resp?.let {
            toCostStandardState(
                it.payerIsVip,
                it.normalStagedCostStandard,
                it.vipStagedCostStandard,
                it.normalCostStandard,
                it.vipCostStandard,
                it.code,
                it.isStaged
            )
        } ?: QualeRexData()
        return state
    }

    /**
     * 获取免费代金券状态 flow
     */
    fun getFreeVouchers(id: Long, scene: Int): StateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>> {
        // For example, id 12 with scene 2 gives the key "12_2".
        val key = id.toString() + "_" + scene
        // Creation is locked on the object, so two callers cannot install different flows for the
        // same key.
        synchronized(this) {
            if (freeVouchersMap[key] == null)
                freeVouchersMap[key] = MutableStateFlow(emptyList<FindYouPrivilege.UserVoucherDto>() to -1L)
        }
        return freeVouchersMap[key]!!
    }

    fun getVoucherDurationReq() {
        scope.launch {
            // Waits in this coroutine for the duration response, which may be null.
            val response = getVoucherDurationAndValid()
            L.info(
                TAG,
                "getVoucherDurationReq() response: ${(response?.message as? FindYouPrivilege.GetVoucherDurationValidResp)?.voucherDuration}"
            )
            // Posts the event only for a non-null response whose message has code 0.
            if (response != null && (response.message as? FindYouPrivilege.GetVoucherDurationValidResp)?.code == 0) {
                Sly.post(FreeVideoVoucherEvent())
            }
            // Updates the cached state for every outcome, null included, in a coroutine of its
            // own.
            scope.launch {
                updateVoucherDuration(response)
            }
        }
    }

    private suspend fun handleUnicastVoucher(unicast: FindYouPrivilege.UserVoucherUnicast, voucherId: Long) {
        unicast.updateVouchers(voucherId)
    }

    private suspend fun getUserVoucherInfoBlock(
        flow: MutableStateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>>?,
        list: List<FindYouPrivilege.UserVoucherDto>,
    ) = emitUserVoucherInfo(flow, list)

    private suspend fun getVoucherDurationAndValidBlock(
        continuation: kotlinx.coroutines.CancellableContinuation<MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>?>,
    ) = VoucherDurationAndValidLambda(continuation)()

    private suspend fun updateVoucherDuration(response: MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>?) =
        VoucherDurationReqLambda(response)()

    suspend fun FindYouPrivilege.UserVoucherUnicast.updateVouchers(id: Long) {
        val list = vouchers?.filter { it.voucherId == id }
        // Unicasts always publish to scene 2, the same default scene that getUserVoucherInfo uses.
        val flow = getFreeVouchers(id, 2)
        val mutableFlow = flow as? MutableStateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>>
        L.info(TAG, "id:$id list:${list?.size} flow: $mutableFlow")
        // Pairing the list with the current time makes each emission differ from the last. A
        // StateFlow drops a value equal to its current one, so an unchanged list would otherwise
        // not reach collectors. A null vouchers array emits an empty list.
        mutableFlow?.emit(Pair(list ?: emptyList(), System.currentTimeMillis()))
    }
}
