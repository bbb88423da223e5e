package com.duowan.voice.videochat.link

import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.duowan.voice.room.operate.InviteAcceptor
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusRoom
import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log2.Log2

/**
 * The server calls of 1v1 chats and of room links (apply for a seat, the seat's price, the room's
 * invite and entrance, balances and prices, the data of an ended chat). Callback forms answer on
 * the main thread; suspend forms return the [ServiceResponse].
 */
object LinkRepository {

    const val TAG = "LinkRepository"

    private const val LIVE_PLAY = "livePlay"
    private const val PAYPHONE = "lpfExtbzPayphone"
    private const val PRIVILEGE = "privilege"

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun request(server: String, function: String, req: MessageNano) = RpcRequest().apply {
        serverName = server
        functionName = function
        reqParam = req
    }

    /** Sends [req] and hands the answer to [callback] (code 0) or its failure, on the main thread. */
    private fun <RSP : MessageNano> call(
        server: String, function: String, req: MessageNano, block: () -> RSP,
        code: RSP.() -> Int, message: RSP.() -> String?, callback: IDataCallback<RSP>?,
    ) {
        scope.launch {
            when (val rsp = RequestHelper.send(request(server, function, req), block, code, message)) {
                is ServiceResponse.Success -> callback?.onDataLoaded(rsp.data)
                is ServiceResponse.Failure -> {
                    Log2.info(TAG, "$function failed ${rsp.code} ${rsp.message}")
                    callback?.onDataNotAvailable(rsp.code, rsp.message ?: "")
                }
            }
        }
    }

    /** The seat price and titles of room [sid]; null when the query fails. */
    fun queryMicroInfo(sid: Long, liveBzType: Int, callback: (VelsanorLiveplay.QueryMicroInfoResp?) -> Unit) {
        call(LIVE_PLAY, "queryMicroInfo", VelsanorLiveplay.QueryMicroInfoReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
        }, { VelsanorLiveplay.QueryMicroInfoResp() }, { code }, { message },
            object : IDataCallback<VelsanorLiveplay.QueryMicroInfoResp> {
                override fun onDataLoaded(result: VelsanorLiveplay.QueryMicroInfoResp) = callback(result)

                override fun onDataNotAvailable(code: Int, message: String) = callback(null)
            })
    }

    /** The users of room [sid] of kind [type] (2: who can be invited to a seat). */
    fun queryApplyAndOtherUserList(sid: Long, type: Int, callback: IDataCallback<VelsanorLiveplay.QueryApplyAndOtherUserListResp>?) {
        call(LIVE_PLAY, "queryApplyAndOtherUserList", VelsanorLiveplay.QueryApplyAndOtherUserListReq().apply {
            this.sid = sid
            this.type = type
        }, { VelsanorLiveplay.QueryApplyAndOtherUserListResp() }, { code }, { message }, callback)
    }

    /** Applies for seat [position] of room [sid] ([free]: the seat costs nothing). */
    fun applyLiveInterConnect(sid: Long, liveBzType: Int, position: Int, micPosition: Int?, free: Boolean, callback: IDataCallback<Int>?) {
        call(LIVE_PLAY, "applyLiveInterconnect", VelsanorLiveplay.ApplyLiveInterconnectReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            this.position = position
            this.micPosition = micPosition ?: 0
            this.free = free
        }, { VelsanorLiveplay.ApplyLiveInterconnectResp() }, { code }, { message }, callback?.let { cb ->
            object : IDataCallback<VelsanorLiveplay.ApplyLiveInterconnectResp> {
                override fun onDataLoaded(result: VelsanorLiveplay.ApplyLiveInterconnectResp) = cb.onDataLoaded(result.result)

                override fun onDataNotAvailable(code: Int, message: String) = cb.onDataNotAvailable(code, message)
            }
        })
    }

    /** Withdraws the application for a seat of room [sid]. */
    fun cancelApplyLiveInterConnect(sid: Long, callback: IDataCallback<Int>?) {
        call(LIVE_PLAY, "cancelApplyLiveInterconnect", VelsanorLiveplay.CancelApplyLiveInterconnectReq().apply {
            this.sid = sid
        }, { VelsanorLiveplay.CancelApplyLiveInterconnectResp() }, { code }, { message }, callback?.let { cb ->
            object : IDataCallback<VelsanorLiveplay.CancelApplyLiveInterconnectResp> {
                override fun onDataLoaded(result: VelsanorLiveplay.CancelApplyLiveInterconnectResp) = cb.onDataLoaded(result.result)

                override fun onDataNotAvailable(code: Int, message: String) = cb.onDataNotAvailable(code, message)
            }
        })
    }

    /** Whether applying for a seat of room [sid] costs; [callback] gets whether it was saved. */
    fun saveInterconnectPaySwitch(sid: Long, liveBzType: Int, needPay: Boolean, callback: (Boolean) -> Unit) {
        call(PAYPHONE, "saveInterconnectPaySwitch", LpfExtbzPayphone.SaveInterconnectPaySwitchReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            this.interconnectBzType = liveBzType
            this.needPay = needPay
        }, { LpfExtbzPayphone.SaveInterconnectPaySwitchResp() }, { code }, { message },
            object : IDataCallback<LpfExtbzPayphone.SaveInterconnectPaySwitchResp> {
                override fun onDataLoaded(result: LpfExtbzPayphone.SaveInterconnectPaySwitchResp) = callback(true)

                override fun onDataNotAvailable(code: Int, message: String) = callback(false)
            })
    }

    /** Whether applying for a seat of room [sid] costs and may be set to; null when the query fails. */
    fun getInterconnectPaySwitch(uid: Long, sid: Long, liveBzType: Int, callback: (LpfExtbzPayphone.GetInterconnectPaySwitchResp?) -> Unit) {
        call(PAYPHONE, "getInterconnectPaySwitch", LpfExtbzPayphone.GetInterconnectPaySwitchReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            this.interconnectBzType = liveBzType
        }, { LpfExtbzPayphone.GetInterconnectPaySwitchResp() }, { code }, { message },
            object : IDataCallback<LpfExtbzPayphone.GetInterconnectPaySwitchResp> {
                override fun onDataLoaded(result: LpfExtbzPayphone.GetInterconnectPaySwitchResp) = callback(result)

                override fun onDataNotAvailable(code: Int, message: String) = callback(null)
            })
    }

    /** Accepts the seat invite [event] ([auto]: accepted without asking, as an applicant). */
    fun acceptInvite(event: Lpfm2ClientInterconnect.LinkInviteUnicast, auto: Boolean = false) {
        InviteAcceptor().acceptInvite(event, auto, ZeusRoom.microInfoLiveData.value?.free)
    }

    /** The price of a [type] chat with [targetUid]: the payer's tier, VIP or not. */
    fun getCostStandard(targetUid: Long, type: BusinessType, callback: IDataCallback<VelsanorLiveplay.CostStandard>?) {
        call(LIVE_PLAY, "getCostStandard", VelsanorLiveplay.GetCostStandardReq().apply {
            uid = AccountManager.getLoggedInUserId()
            this.targetUid = targetUid
            interconnectBzType = type.value
            liveBzType = type.value
        }, { VelsanorLiveplay.GetCostStandardResp() }, { code }, { message }, callback?.let { cb ->
            object : IDataCallback<VelsanorLiveplay.GetCostStandardResp> {
                override fun onDataLoaded(result: VelsanorLiveplay.GetCostStandardResp) {
                    val cost = if (result.payerIsVip) result.vipCostStandard else result.normalCostStandard
                    cb.onDataLoaded(cost ?: VelsanorLiveplay.CostStandard())
                }

                override fun onDataNotAvailable(code: Int, message: String) = cb.onDataNotAvailable(code, message)
            }
        })
    }

    /** The figures of the ended call [connectId] (duration, income, cost). */
    fun getDualPayLiveData2(sid: Long, liveBzType: Int, interconnectBzType: Int, connectId: Long,
                            callback: IDataCallback<LpfExtbzPayphone.GetDualPayLiveDataResp>?) {
        call(PAYPHONE, "getDualPayLiveData", LpfExtbzPayphone.GetDualPayLiveDataReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            this.interconnectBzType = interconnectBzType
            this.connectId = connectId
        }, { LpfExtbzPayphone.GetDualPayLiveDataResp() }, { code }, { message }, callback)
    }

    /** The intimacy privileges between the user and [targetUid]; null when the query fails. */
    fun getFlippedChatConfig(targetUid: Long, callback: (FindYouPrivilege.GetFlippedChatConfigResp?) -> Unit) {
        call(PRIVILEGE, "getFlippedChatConfig", FindYouPrivilege.GetFlippedChatConfigReq().apply {
            this.targetUid = targetUid
        }, { FindYouPrivilege.GetFlippedChatConfigResp() }, { code }, { message },
            object : IDataCallback<FindYouPrivilege.GetFlippedChatConfigResp> {
                override fun onDataLoaded(result: FindYouPrivilege.GetFlippedChatConfigResp) = callback(result)

                override fun onDataNotAvailable(code: Int, message: String) = callback(null)
            })
    }

    /** How long the user can still talk for its balance. */
    fun queryOne2oneUserAccountBalance(callback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp) -> Unit) {
        call(LIVE_PLAY, "queryOne2oneUserAccountBalance", VelsanorLiveplay.QueryOne2oneUserAccountBalanceReq(),
            { VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp() }, { code }, { message },
            object : IDataCallback<VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp> {
                override fun onDataLoaded(result: VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp) = callback(result)

                override fun onDataNotAvailable(code: Int, message: String) =
                    callback(VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp().apply {
                        this.code = code
                        this.message = message
                    })
            })
    }

    /** How long the user can talk with [targetUid] for its balance. */
    suspend fun getOne2oneUserAccountBalance(targetUid: Long): ServiceResponse<VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp> =
        RequestHelper.send(request(LIVE_PLAY, "queryOne2oneUserAccountBalance",
            VelsanorLiveplay.QueryOne2oneUserAccountBalanceReq().apply { this.targetUid = targetUid }),
            { VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp() }, { code }, { message })

    /** Whether the user has free video time with [targetUid]; null when the query fails. */
    suspend fun checkHasFreeVideoChat(targetUid: Long?): Boolean? {
        val rsp = RequestHelper.send(request(LIVE_PLAY, "checkHasFreeVideoChat",
            VelsanorLiveplay.CheckHasFreeVideoChatReq().apply { this.targetUid = targetUid ?: 0L }),
            { VelsanorLiveplay.CheckHasFreeVideoChatResp() }, { code }, { message })
        return rsp.data?.hasFree
    }

    /** Invites [inviteeUid] into room [sid]. */
    suspend fun inviteEnterRoom(inviteeUid: Long, sid: Long): ServiceResponse<VelsanorLiveplay.InviteEnterRoomResp> =
        RequestHelper.send(request(LIVE_PLAY, "inviteEnterRoom", VelsanorLiveplay.InviteEnterRoomReq().apply {
            this.inviteeUid = inviteeUid
            this.sid = sid
        }), { VelsanorLiveplay.InviteEnterRoomResp() }, { code }, { message })

    /** Which kind of room the user may open. */
    suspend fun queryOpenLiveEntrance(): ServiceResponse<VelsanorLiveplay.QueryOpenLiveEntranceResp> =
        RequestHelper.send(request(LIVE_PLAY, "queryOpenLiveEntrance", VelsanorLiveplay.QueryOpenLiveEntranceReq()),
            { VelsanorLiveplay.QueryOpenLiveEntranceResp() }, { code }, { message })

    /** Users to talk to next, shown when a chat with [targetUid] has ended. */
    suspend fun getChatEndRecommendUserList(targetUid: Long): ServiceResponse<VelsanorLiveplay.QueryOneToOneRecommendUsersResp> =
        RequestHelper.send(request(LIVE_PLAY, "queryOneToOneRecommendUsers",
            VelsanorLiveplay.QueryOneToOneRecommendUsersReq().apply { this.targetUid = targetUid }),
            { VelsanorLiveplay.QueryOneToOneRecommendUsersResp() }, { code }, { message })
}
