// Part of the in-process stand-in for the app's servers: the lpfm2 call services behind 1-to-1 video
// and voice calls (lpfm2StreamManageSimply, lpfm2Interconnect, lpfm2Heartbeat): stream configs, the
// invite, its answer and the end of the call, with the pushes each step sends; and each user's
// call records (livePlay's queryCallRecord, lpfExtbzPayphone's getDualPayLiveData) and the users
// suggested for a call (queryRecommendCall).
package standin.server

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.svc.liveplay.nano.BreakIceProcessReq
import com.velsanor.proto.nano.VelsanorUser
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import standin.rtc.RtcRooms
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 1-to-1 calls. A call starts with an invite (inviteInterconnect) from the caller to the callee,
 * who gets it pushed (inviteInterconnectUnicast). The callee answers (replyInviteInterconnect): the
 * caller is pushed the result (inviteInterconnectResultUnicast) and, on accept, the two are linked.
 * Either side ends the link or withdraws the invite (closeInterconnect, inviteInterconnect with
 * isCancelInvite); the other side is pushed interconnectEndUnicast or the cancelled invite.
 *
 * Outside a channel (sid 0) each user publishes in a media room of its own, "u<uid>" (see
 * [personalRoom]); the stream config of a call names the peer's room.
 *
 * Users the server plays (no app of theirs is connected) answer through [answer] and [hangUp],
 * which do what their app would: reply, and publish or withdraw their stream; they call through
 * [call], which sends the invite their app would (the callee's push carries its stream config).
 *
 * A caller pays the callee's price ([prices], coins a minute) for each minute begun, charged at its
 * heartbeats; when its coins can't pay the next minute, the call ends for both with [END_BALANCE].
 * A call that links a quick match (its invite's extend names a match taken by the other side) is paid
 * by the match's man, at the match's price ([MatchModule.price]), whoever calls.
 * livePlay's getCostStandard tells a call's price (coins per 60 s).
 * A caller with free time ([freeSeconds]) pays from its end on, and is pushed the free time as the call links.
 *
 * A call that ends is kept as a call record of each of its two users (with the other user, audio
 * or video, start and end, and the coins the caller paid); queryCallRecord pages a user's records,
 * the newest first, and getDualPayLiveData (lpfExtbzPayphone) gives one call's duration and what
 * it cost its caller or earned its callee; reportPayphone (lpfExtbzPayphoneOperation) keeps a user's
 * report on a call of its own ([reports]).
 * queryRecommendCall suggests up to [RECOMMEND_CALLS] other users to call, the opposite gender
 * first, tagged 1 when the caller talked with them.
 */
object CallModule : ServerModule {

    const val SERVICE_INTERCONNECT = "lpfm2Interconnect"
    const val SERVICE_STREAM = "lpfm2StreamManageSimply"
    const val SERVICE_HEARTBEAT = "lpfm2Heartbeat"
    const val SERVICE_PAYPHONE = "lpfExtbzPayphone"

    /** The callee is in another call or is being called. */
    const val CODE_BUSY = 1130001

    /** The invite the answer is for no longer exists (withdrawn or timed out). */
    const val CODE_NO_INVITE = 1130003

    /** A user cannot call itself. */
    const val CODE_SELF = 1130009

    /** Users queryRecommendCall suggests at most (the Calls page shows 4 of them). */
    const val RECOMMEND_CALLS = 20

    /**
     * Seconds an invite rings before it lapses. The callee's ring timer runs on the main looper, whose clock a
     * test's settle moves about 5x faster than real time (a ring then settles at ~29 s), so 30 lapsed mid-accept.
     */
    const val INVITE_TIMEOUT_SECONDS = 60

    /** Seconds between two heartbeats the server asks for. */
    const val HEARTBEAT_PERIOD_SECONDS = 30

    /** The business type of an audio-only call (the app's BusinessType.AUDIO_1V1); the others are video. */
    const val BUSINESS_AUDIO_1V1 = 4

    /** The business type of a call that links a quick match (the app's BusinessType.LIVE_QUICK_MATCH_TYPE). */
    const val BUSINESS_QUICK_MATCH = 30

    /** A pending invite. */
    class Invite(
        val inviteId: Long,
        val callerUid: Long,
        val calleeUid: Long,
        val sid: Long,
        val businessType: Int,
        val mediaType: Int,
        val extend: String,
        val time: Long,
        /** The man of the quick match the call links (0: another call). */
        val matchMan: Long = 0L,
    )

    /** A running call between [callerUid] and [calleeUid]. */
    class Link(
        val connectId: Long,
        val callerUid: Long,
        val calleeUid: Long,
        val sid: Long,
        val businessType: Int,
        val startTime: Long,
        /** The man of the quick match the call links (0: another call). */
        val matchMan: Long = 0L,
    ) {
        fun other(uid: Long) = if (uid == callerUid) calleeUid else callerUid

        /** Who pays for the call: the match's man, else the caller. */
        val payerUid get() = if (matchMan != 0L) matchMan else callerUid

        /** Minutes the payer has paid for. */
        var paidMinutes = 0L

        /** When the payer starts paying: after the free time it had (see [freeSeconds]). */
        var chargeFrom = startTime

        /** The coins the payer has paid for it. */
        var paidCoins = 0L

        /** The index of the last price tier the caller was told is coming (see [stages]). */
        var toldStage = 0
    }

    /** Ended for want of the payer's balance (the app's endType 18). */
    const val END_BALANCE = 18

    /** What a call with each user costs its caller a minute, in coins; a user not listed is free. */
    fun prices(state: ServerState) = state.table<Long, Long>("call.prices")

    /**
     * The operator's price tiers of a call with each user, in the order they begin: from a call's second
     * costStartSeconds on, a minute costs amount coins. A user with tiers is priced by them (a staged price),
     * others by [prices]; one heartbeat period before the next tier begins, the caller is pushed it.
     */
    fun stages(state: ServerState) = state.table<Long, List<VelsanorLiveplay.StagedCostStandard>>("call.stages")

    /** What a minute of [link] that begins [second] s into it costs its payer (a quick match's: the match's price), null when it is free. */
    private fun priceAt(state: ServerState, link: Link, second: Long): Long? =
        if (link.matchMan != 0L) MatchModule.price(state) else priceAt(state, link.calleeUid, second)

    /** The man of the quick match that [extend]'s matchId names, when the match was taken and links [callerUid] and [calleeUid]; else 0. */
    private fun matchMan(state: ServerState, businessType: Int, extend: String, callerUid: Long, calleeUid: Long): Long {
        val matchId = if (businessType == BUSINESS_QUICK_MATCH) runCatching { org.json.JSONObject(extend).optLong("matchId") }.getOrDefault(0L) else 0L
        val (man, woman) = MatchModule.takenMatches(state)[matchId] ?: return 0L
        return if (setOf(man, woman) == setOf(callerUid, calleeUid)) man else 0L
    }

    /** What a minute of a call with [calleeUid] that begins [second] s into the call costs, null when it is free. */
    private fun priceAt(state: ServerState, calleeUid: Long, second: Long): Long? =
        stages(state)[calleeUid]?.lastOrNull { it.costStartSeconds <= second }?.amount?.toLong() ?: prices(state)[calleeUid]

    /**
     * Seconds of free call time each user has. A call it makes uses them up: its first minutes are free,
     * and it is pushed userBalanceUnicast (type [COST_FREE], extend freeTime in s and expireTime in ms).
     */
    fun freeSeconds(state: ServerState) = state.table<Long, Long>("call.freeSeconds")

    /** The charge type of a call's free time. */
    const val COST_FREE = 1

    /** Pending invites by callee uid. */
    fun invites(state: ServerState) = state.table<Long, Invite>("call.invites")

    /** Running calls; each call is listed under both of its users. */
    fun links(state: ServerState) = state.table<Long, Link>("call.links")

    /** The heartbeats of each user: kind ("connect", "channel", "stream") -> time. */
    fun heartbeats(state: ServerState) = state.table<Long, MutableMap<String, Long>>("call.heartbeats")

    private fun profiles(state: ServerState) = state.table<Long, VelsanorUser.UserInfo>("user.profiles")

    /**
     * One ended call as [uid] sees it: with [peerUid], [type] 0 audio or 1 video; [connectId] names
     * the call, and [coins] is what its payer paid for it ([paid]: this user was the payer).
     */
    class Record @JvmOverloads constructor(val peerUid: Long, val type: Int, val startTime: Long, val endTime: Long,
                 val connectId: Long = 0L, val coins: Long = 0L, val paid: Boolean = false)

    /** Each user's call records, oldest first. */
    fun records(state: ServerState) = state.table<Long, CopyOnWriteArrayList<Record>>("call.records")

    /** A user's report on one of its calls (lpfExtbzPayphoneOperation's reportPayphone): stars, options and text. */
    class Report(val uid: Long, val connectId: Long, val score: Int, val option: String, val customReason: String)

    /** The reports received, oldest first. */
    fun reports(state: ServerState) = state.table<String, CopyOnWriteArrayList<Report>>("call.reports").getOrPut("all") { CopyOnWriteArrayList() }

    /** A user's answer to a robot break-ice invite (livePlay's breakIceProcess): 0 accept, 1 break ice, 2 reject, 3 ignore, 4 cancel. */
    class BreakIce(val uid: Long, val matchId: String, val femaleUid: Long, val action: Int)

    /** The break-ice answers received, oldest first. */
    fun breakIces(state: ServerState) = state.table<String, CopyOnWriteArrayList<BreakIce>>("call.breakIces").getOrPut("all") { CopyOnWriteArrayList() }

    /**
     * The server offers [uid] a robot break-ice invite from [robotUid] (pushed livePlay's robotMatchSuccessUnicast,
     * with the robot's name, avatar and age from its profile and its video at [videoUrl]; [popStyle] 0 has the app accept at once); returns its match id.
     */
    fun robotInvite(server: StandInServer, uid: Long, robotUid: Long, videoUrl: String, popStyle: Int): String {
        val matchId = "robot-" + server.state.nextId("call.robotMatchId")
        val robot = profiles(server.state)[robotUid]
        server.unicast(uid, "livePlay", "robotMatchSuccessUnicast", VideoMatch.RobotMatchSuccessUnicast().apply {
            this.matchId = matchId
            this.popStyle = popStyle
            user = VideoMatch.InviteMatchUserInfo().apply {
                this.uid = robotUid
                nickname = robot?.nickName ?: ""
                avatar = robot?.avatarUrl ?: ""
                age = robot?.age ?: 0
                this.videoUrl = videoUrl
            }
        })
        return matchId
    }

    fun personalRoom(uid: Long) = "u$uid"

    override fun install(server: StandInServer) {
        server.handle<Lpfm2ClientStreammanageSimply.GetStreamConfigReq>(SERVICE_STREAM, "getStreamConfig") { req ->
            val uid = requireLogin()
            val sid = req.sid.toLongOrNull() ?: 0L
            Lpfm2ClientStreammanageSimply.GetStreamConfigResp().apply {
                baseResp = ok()
                config = streamConfig(uid, sid, req.peerUid, req.liveBzType)
            }
        }

        server.handle<Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyReq>(SERVICE_STREAM, "startStream") {
            beat(state, requireLogin(), "stream", now)
            Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyResp().apply { baseResp = ok() }
        }

        server.handle<Lpfm2ClientStreammanageSimply.RPCStopStreamSimplyReq>(SERVICE_STREAM, "stopStream") {
            heartbeats(state)[requireLogin()]?.remove("stream")
            Lpfm2ClientStreammanageSimply.RPCStopStreamSimplyResp().apply { baseResp = ok() }
        }

        server.handle<Lpfm2ClientInterconnect.InviteInterconnectReq>(SERVICE_INTERCONNECT, "inviteInterconnect") { req ->
            val uid = requireLogin()
            Lpfm2ClientInterconnect.InviteInterconnectResp().apply {
                baseResp = if (req.isCancelInvite) cancel(state, uid, req.inviteUid) else invite(server, now, uid, req)
                val payer = invites(state)[req.inviteUid]?.takeIf { it.callerUid == uid }?.matchMan?.takeIf { it != 0L } ?: uid
                extend = serverExtend(req.extend, payer, if (payer == uid) req.inviteUid else uid)
                timeout = INVITE_TIMEOUT_SECONDS
            }
        }

        server.handle<Lpfm2ClientInterconnect.ReplyInviteInterconnectReq>(SERVICE_INTERCONNECT, "replyInviteInterconnect") { req ->
            val uid = requireLogin()
            val callerUid = req.replyInviteUserInfo?.uid ?: 0L
            val (base, link) = reply(server, uid, callerUid, req.isAccept, now)
            Lpfm2ClientInterconnect.ReplyInviteInterconnectResp().apply {
                baseResp = base
                val payer = link?.payerUid ?: callerUid
                extend = serverExtend(req.extend, payer, if (payer == callerUid) uid else callerUid)
                interconnectInfo = link?.let { info(it) }
            }
        }

        server.handle<Lpfm2ClientInterconnect.CloseInterconnectReq>(SERVICE_INTERCONNECT, "closeInterconnect") { req ->
            val uid = requireLogin()
            close(server, uid, req.reason)
            Lpfm2ClientInterconnect.CloseInterconnectResp().apply { baseResp = ok() }
        }

        server.handle<Lpfm2ClientInterconnect.ReportInvitationReceivedReq>(SERVICE_INTERCONNECT, "reportInvitationReceived") {
            requireLogin()
            Lpfm2ClientInterconnect.ReportInvitationReceivedResp().apply { baseResp = ok() }
        }

        server.handle<Lpfm2ClientInterconnect.RPCInterconnectHeartbeatReq>(SERVICE_INTERCONNECT, "interconnectHeartbeat") {
            val uid = requireLogin()
            beat(state, uid, "connect", now)
            links(state)[uid]?.let { charge(server, it, now); tellNextStage(server, it, now) }
            Lpfm2ClientInterconnect.RPCInterconnectHeartbeatResp().apply {
                // A heartbeat of a call that has ended is answered with the end, so the app stops.
                baseResp = if (links(state)[uid] != null || invites(state).values.any { it.callerUid == uid }) ok()
                else fail(CODE_NO_INVITE, "no running call")
                period = HEARTBEAT_PERIOD_SECONDS
            }
        }

        server.handle<VelsanorLiveplay.GetCostStandardReq>("livePlay", "getCostStandard") { req ->
            val uid = requireLogin()
            // a call costs its callee's price; the asker's running call names the callee, else the asker calls targetUid
            val link = links(state)[uid]?.takeIf { it.connectId == req.connectId }
            val callee = link?.calleeUid ?: req.targetUid
            VelsanorLiveplay.GetCostStandardResp().apply {
                code = 0
                message = ""
                normalCostStandard = VelsanorLiveplay.CostStandard().apply {
                    amount = ((if (link != null) priceAt(state, link, (now - link.startTime) / 1000L) else priceAt(state, callee, 0L)) ?: 0L).toInt()
                    period = 60
                }
                stages(state)[callee]?.let { isStaged = true; normalStagedCostStandard = it.toTypedArray() }
            }
        }

        server.handle<VelsanorLiveplay.QueryCallRecordReq>("livePlay", "queryCallRecord") { req ->
            val uid = requireLogin()
            val size = if (req.size > 0) req.size else 20
            val page = records(state)[uid].orEmpty().reversed().drop((maxOf(req.page, 1) - 1) * size).take(size)
            VelsanorLiveplay.QueryCallRecordResp().apply {
                items = page.map { record ->
                    val peer = profiles(state)[record.peerUid]
                    VelsanorLiveplay.CallRecordItem().apply {
                        this.uid = record.peerUid
                        nickName = peer?.nickName ?: ""
                        avatarUrl = peer?.avatarUrl ?: ""
                        type = record.type
                        startTime = record.startTime
                        endTime = record.endTime
                    }
                }.toTypedArray()
            }
        }

        server.handle<VelsanorLiveplay.QueryRecommendCallReq>("livePlay", "queryRecommendCall") {
            val uid = requireLogin()
            val mine = profiles(state)[uid]
            val talked = records(state)[uid].orEmpty().map { it.peerUid }.toSet()
            VelsanorLiveplay.QueryRecommendCallResp().apply {
                code = 0
                message = ""
                // other users, the opposite gender first; tag 1 for those the caller talked with
                items = profiles(state).values.filter { it.uid != uid }
                    .sortedWith(compareBy<VelsanorUser.UserInfo>({ mine != null && it.gender == mine.gender }, { it.uid }))
                    .take(RECOMMEND_CALLS).map { user ->
                        VelsanorLiveplay.RecommendCallItem().apply {
                            this.uid = user.uid
                            nickName = user.nickName
                            avatarUrl = user.avatarUrl
                            action = 0
                            tag = if (user.uid in talked) 1 else 0
                        }
                    }.toTypedArray()
            }
        }

        server.handle<LpfExtbzPayphone.GetDualPayLiveDataReq>(SERVICE_PAYPHONE, "getDualPayLiveData") { req ->
            val uid = requireLogin()
            val record = records(state)[uid].orEmpty().lastOrNull { it.connectId == req.connectId }
            LpfExtbzPayphone.GetDualPayLiveDataResp().apply {
                code = if (record != null) 0 else CODE_NO_INVITE
                message = if (record != null) "" else "no such call"
                this.uid = uid
                sid = req.sid
                if (record != null) {
                    liveDuration = (record.endTime - record.startTime) / 1000L
                    // the payer paid the coins, which the other side earned
                    if (record.paid) payAmount = record.coins else incomeAmount = record.coins
                    payCurrencyType = RevenueModule.COINS
                    incomeCurrencyType = RevenueModule.COINS
                }
            }
        }

        server.handle<LpfExtbzPayphoneOperation.ReportPayphoneReq>("lpfExtbzPayphoneOperation", "reportPayphone") { req ->
            val uid = requireLogin()
            // a user reports only a call of its own
            val known = records(state)[uid].orEmpty().any { it.connectId == req.connectId }
            if (known) reports(state).add(Report(uid, req.connectId, req.score, req.option, req.customReason))
            LpfExtbzPayphoneOperation.ReportPayphoneResp().apply {
                code = if (known) 0 else CODE_NO_INVITE
                message = if (known) "" else "no such call"
            }
        }

        server.handle<BreakIceProcessReq>("livePlay", "breakIceProcess") { req ->
            breakIces(state).add(BreakIce(requireLogin(), req.matchId, req.femaleUid, req.action))
            VideoMatch.RobotMatchStartRes().apply { code = 0; message = "" }
        }

        server.handle<Lpfm2ClientHeartbeat.RPCLpfmHeartbeatParams>(SERVICE_HEARTBEAT, "channelHeartbeat") {
            beat(state, requireLogin(), "channel", now)
            Lpfm2ClientHeartbeat.RPCLpfmHeartbeatResp().apply {
                baseResp = ok()
                period = HEARTBEAT_PERIOD_SECONDS
            }
        }
    }

    /**
     * The stream config of [uid] in channel [sid] (0: a 1v1 call) with [peerUid]: the media token,
     * where the stream is relayed and, for a call, the peer's stream and room.
     */
    fun streamConfig(uid: Long, sid: Long, peerUid: Long, bzType: Int) =
        Lpfm2ClientStreammanageSimply.StreamConfig().apply {
            token = "rtc-$uid-$sid-$bzType"
            rtmpUrl = "rtmp://standin/live/${if (sid != 0L) sid else uid}/$uid"
            // the stream is sent in the better of two video modes; the lower one is there to step down to
            publishVideoMode = 2
            h264PublishVideoModeInfo = arrayOf(1 to "360p", 2 to "540p").map { (mode, text) ->
                Lpfm2ClientStreammanageSimply.PublishVideoModeInfo().apply { publishVideoMode = mode; detail = text }
            }.toTypedArray()
            this.uid = peerUid
            streams = if (peerUid > 0L) arrayOf(Lpfm2ClientStreammanageSimply.StreamUserInfo().apply {
                this.uid = peerUid
                streamName = "stream-$peerUid"
                remoteUid = peerUid.toString()
                roomId = if (sid != 0L) sid.toString() else personalRoom(peerUid)
            }) else emptyArray()
        }

    private fun beat(state: ServerState, uid: Long, kind: String, now: Long) {
        heartbeats(state).getOrPut(uid) { java.util.concurrent.ConcurrentHashMap() }[kind] = now
    }

    private fun ok() = Lpfm2ClientBase.BaseResp().apply { code = 0; message = "" }

    private fun fail(code: Int, message: String) = Lpfm2ClientBase.BaseResp().apply {
        this.code = code
        this.message = message
    }

    private fun userInfo(state: ServerState, uid: Long) = Lpfm2ClientCommonEntity.UserInfo().apply {
        this.uid = uid
        val profile = profiles(state)[uid]
        nickname = profile?.nickName ?: ""
        avatarUrl = profile?.avatarUrl ?: ""
        gender = profile?.gender ?: 0
    }

    private fun inviter(state: ServerState, invite: Invite) = Lpfm2ClientInterconnect.InviteUserInfo().apply {
        uid = invite.callerUid
        sid = invite.sid
        businessType = invite.businessType
        mediaType = invite.mediaType
        user = userInfo(state, invite.callerUid)
        serialNo = invite.businessType
    }

    /** Rings [req]'s invitee, unless it is busy; an unanswered earlier invite lapses first. */
    private fun invite(server: StandInServer, now: Long, uid: Long, req: Lpfm2ClientInterconnect.InviteInterconnectReq): Lpfm2ClientBase.BaseResp {
        val state = server.state
        val callee = req.inviteUid
        if (callee == uid) return fail(CODE_SELF, "cannot call yourself")
        expire(server, now)
        val pending = invites(state)[callee]
        if (links(state)[callee] != null || links(state)[uid] != null || (pending != null && pending.callerUid != uid)) {
            return fail(CODE_BUSY, "busy")
        }
        val invite = Invite(state.nextId("call.inviteId", 1000L), uid, callee, req.sid, req.businessType,
            req.mediaType, req.extend, now, matchMan(state, req.businessType, req.extend, uid, callee))
        invites(state)[callee] = invite
        server.unicast(callee, SERVICE_INTERCONNECT, "inviteInterconnectUnicast", unicastOf(state, invite, false))
        return ok()
    }

    private fun unicastOf(state: ServerState, invite: Invite, cancelled: Boolean) =
        Lpfm2ClientInterconnect.InviteUnicast().apply {
            inviteId = invite.inviteId
            inviteType = invite.businessType
            bizType = invite.businessType
            cancel = cancelled
            caller = Lpfm2ClientInterconnect.Caller().apply {
                entity = Lpfm2ClientCommonEntity.UserEntity().apply {
                    uid = invite.callerUid
                    name = profiles(state)[invite.callerUid]?.nickName ?: ""
                }
            }
            inviter = inviter(state, invite)
            inviteUserInfo = Lpfm2ClientInterconnect.InviteInfo().apply {
                inviteId = invite.inviteId
                businessType = invite.businessType
                this.cancelled = cancelled
                inviter = inviter(state, invite)
                inviteUser = inviter(state, invite)
                // the caller's extend again, where the app looks for a quick match's active choice
                activeChoice = pushExtend(invite)
                user = userInfo(state, invite.callerUid)
                extend = pushExtend(invite)
                timeout = INVITE_TIMEOUT_SECONDS
                // the callee's stream config comes with the invite, so its app need not fetch one
                streamConfig = streamConfig(invite.calleeUid, invite.sid, invite.callerUid, invite.businessType)
            }
            extend = pushExtend(invite)
            timeout = INVITE_TIMEOUT_SECONDS * 1000
            sendTime = invite.time
        }

    /**
     * The extend of the answers to an invite and its reply: the asker's own extend under "bzClientExtend" and,
     * under "bzServerExtend", who pays (the caller, or a quick match's man) and who earns (the other).
     */
    private fun serverExtend(clientExtend: String, payerUid: Long, earnerUid: Long) = org.json.JSONObject()
        .put("bzClientExtend", clientExtend)
        .put("bzServerExtend", org.json.JSONObject().put("payerUids", org.json.JSONArray().put(payerUid))
            .put("incomeUids", org.json.JSONArray().put(earnerUid)).toString())
        .toString()

    /** The extend the callee is pushed: the caller's own extend under "bzClientExtend". */
    private fun pushExtend(invite: Invite) = org.json.JSONObject().put("bzClientExtend", invite.extend).toString()

    /** [uid] withdraws its invite to [callee]; the callee is pushed the cancelled invite. */
    private fun cancel(state: ServerState, uid: Long, callee: Long): Lpfm2ClientBase.BaseResp {
        val invite = invites(state)[callee]
        if (invite == null || invite.callerUid != uid) return ok()
        invites(state).remove(callee)
        StandInServer.unicast(callee, SERVICE_INTERCONNECT, "inviteInterconnectUnicast", unicastOf(state, invite, true))
        return ok()
    }

    /** Invites that rang longer than [INVITE_TIMEOUT_SECONDS] lapse: the callee is pushed the cancel. */
    fun expire(server: StandInServer, now: Long) {
        val state = server.state
        invites(state).values.filter { now - it.time > INVITE_TIMEOUT_SECONDS * 1000L }.forEach { cancel(state, it.callerUid, it.calleeUid) }
    }

    /**
     * [calleeUid] answers [callerUid]'s invite: the caller is pushed the result and, on accept, the
     * two are linked. Returns the result code and the new link.
     */
    fun reply(server: StandInServer, calleeUid: Long, callerUid: Long, accept: Boolean, now: Long): Pair<Lpfm2ClientBase.BaseResp, Link?> {
        val state = server.state
        expire(server, now)
        val invite = invites(state)[calleeUid]
        if (invite == null || invite.callerUid != callerUid) return fail(CODE_NO_INVITE, "the invite is gone") to null
        invites(state).remove(calleeUid)
        val link = if (accept) {
            Link(state.nextId("call.connectId", 5000L), callerUid, calleeUid, invite.sid, invite.businessType, now, invite.matchMan).also {
                links(state)[callerUid] = it
                links(state)[calleeUid] = it
            }
        } else null
        link?.let { useFreeTime(server, it) }
        server.unicast(callerUid, SERVICE_INTERCONNECT, "inviteInterconnectResultUnicast",
            Lpfm2ClientInterconnect.InviteResultUnicast().apply {
                interconnectInfo = Lpfm2ClientInterconnect.InterconnectInfo().apply {
                    // The caller matches the result to its call by the invite's sid.
                    uid = invite.sid
                    inviterUid = callerUid
                    inviterSid = invite.sid
                    inviteeUid = calleeUid
                    connectId = link?.connectId ?: 0L
                    connectType = invite.businessType
                }
                bzType = invite.businessType
                this.accept = accept
            })
        return ok() to link
    }

    private fun info(link: Link) = Lpfm2ClientInterconnect.InterconnectInfo().apply {
        connectId = link.connectId
        connectId2 = link.connectId // the callee's app reads this one
        inviterUid = link.callerUid
        inviterSid = link.sid
        inviteeUid = link.calleeUid
        connectType = link.businessType
        uid = link.sid
    }

    /**
     * [uid] ends its call (or withdraws its invite) for [reason]; the other side is pushed the end
     * ([reason] as its endType) or the cancelled invite.
     */
    fun close(server: StandInServer, uid: Long, reason: Int) {
        val state = server.state
        val link = links(state)[uid]
        if (link != null) {
            links(state).remove(link.callerUid)
            links(state).remove(link.calleeUid)
            record(state, link, server.clock())
            server.unicast(link.other(uid), SERVICE_INTERCONNECT, "interconnectEndUnicast",
                Lpfm2ClientInterconnect.InterconnectEndUnicast().apply {
                    bzType = link.businessType
                    endType = reason
                    extra = "{\"closeUid\":$uid,\"connectId\":${link.connectId}}"
                })
            return
        }
        invites(state).values.filter { it.callerUid == uid }.forEach { cancel(state, uid, it.calleeUid) }
    }

    /**
     * The payer pays the call's price for each minute the call has begun, from its coins; when
     * the next minute can't be paid, the call ends for both with [END_BALANCE] (extra names the payer).
     */
    private fun charge(server: StandInServer, link: Link, now: Long) {
        val state = server.state
        if (now < link.chargeFrom) return
        val begun = (now - link.chargeFrom) / 60000L + 1
        while (link.paidMinutes < begun) {
            val price = priceAt(state, link, (link.chargeFrom - link.startTime) / 1000L + link.paidMinutes * 60L) ?: return
            if (RevenueModule.balance(state, link.payerUid) < price) {
                links(state).remove(link.callerUid)
                links(state).remove(link.calleeUid)
                record(state, link, now)
                for (each in listOf(link.callerUid, link.calleeUid)) {
                    server.unicast(each, SERVICE_INTERCONNECT, "interconnectEndUnicast",
                        Lpfm2ClientInterconnect.InterconnectEndUnicast().apply {
                            bzType = link.businessType
                            endType = END_BALANCE
                            extra = "{\"payerUid\":${link.payerUid},\"connectId\":${link.connectId}}"
                        })
                }
                return
            }
            RevenueModule.credit(state, link.payerUid, RevenueModule.COINS, -price)
            link.paidMinutes++
            link.paidCoins += price
            PrivilegeModule.warnBalance(server, link, price, now)
        }
    }

    /** The caller is pushed the next price tier of its call (and the seconds until it begins) once that is a heartbeat period away. */
    private fun tellNextStage(server: StandInServer, link: Link, now: Long) {
        val tiers = stages(server.state)[link.calleeUid]?.takeIf { links(server.state)[link.callerUid] === link } ?: return
        val second = (now - link.startTime) / 1000L
        val next = tiers.indexOfFirst { it.costStartSeconds > second }
        val left = if (next > 0) tiers[next].costStartSeconds - second else return
        if (next <= link.toldStage || left > HEARTBEAT_PERIOD_SECONDS) return
        link.toldStage = next
        fun standard(tier: VelsanorLiveplay.StagedCostStandard) = LpfExtbzPayphone.CostStandardV2().apply {
            amount = tier.amount
            period = tier.period
        }
        server.unicast(link.callerUid, SERVICE_PAYPHONE, "costStandardChangedUnicast", LpfExtbzPayphone.CostStandardChangedUnicast().apply {
            current = standard(tiers[next - 1]).apply { secondsLeft = left.toInt() }
            this.next = standard(tiers[next])
        })
    }

    /** The payer's free time, if it has some, goes to [link]: its charge starts after it, and the payer is told. */
    private fun useFreeTime(server: StandInServer, link: Link) {
        val state = server.state
        val free = freeSeconds(state).remove(link.payerUid)?.takeIf { it > 0L } ?: return
        link.chargeFrom = link.startTime + free * 1000L
        server.unicast(link.payerUid, SERVICE_PAYPHONE, "userBalanceUnicast", LpfExtbzPayphone.UserBalanceUnicast().apply {
            uid = link.payerUid
            sid = link.sid
            interconnectBzType = link.businessType
            currencyType = RevenueModule.COINS
            balance = RevenueModule.balance(state, link.payerUid)
            nextCostAmount = priceAt(state, link, free) ?: 0L
            type = COST_FREE
            extend = org.json.JSONObject().put("freeTime", free).put("expireTime", free * 1000L).toString()
        })
    }

    private fun record(state: ServerState, link: Link, end: Long) {
        val type = if (link.businessType == BUSINESS_AUDIO_1V1) 0 else 1
        for (each in listOf(link.callerUid, link.calleeUid)) {
            val coins = link.paidCoins
            records(state).getOrPut(each) { CopyOnWriteArrayList() }
                .add(Record(link.other(each), type, link.startTime, end, link.connectId, coins, each == link.payerUid))
        }
    }

    /** The running call of [uid], null when it has none. */
    fun linkOf(state: ServerState, uid: Long): Link? = links(state)[uid]

    /** The invite ringing at [calleeUid], null when none does. */
    fun inviteTo(state: ServerState, calleeUid: Long): Invite? = invites(state)[calleeUid]

    /**
     * A user the server plays answers the invite ringing at it: as its app would, it replies and,
     * on accept, publishes its stream ([video] or audio only) in its own media room.
     */
    fun answer(server: StandInServer, calleeUid: Long, accept: Boolean, video: Boolean = true): Link? {
        val invite = invites(server.state)[calleeUid] ?: return null
        val (_, link) = reply(server, calleeUid, invite.callerUid, accept, server.clock())
        if (link != null) RtcRooms.publish(personalRoom(calleeUid), calleeUid.toString(), true, video)
        return link
    }

    /**
     * A user the server plays ([callerUid]) calls [calleeUid] as its app's invite request would (to link
     * the quick match [matchId] it took, if not 0); returns the invite's result code (0, [CODE_BUSY], [CODE_SELF]).
     */
    fun call(server: StandInServer, callerUid: Long, calleeUid: Long, businessType: Int, matchId: Long = 0L): Int {
        val req = Lpfm2ClientInterconnect.InviteInterconnectReq().apply {
            inviteUid = calleeUid
            this.businessType = businessType
            mediaType = if (businessType == BUSINESS_AUDIO_1V1) 1 else 0
            // what the app's caller sends: an invite (inviteSource 1) from IM (from 1), not free
            extend = "{\"inviteSource\":1,\"playType\":0,\"from\":1,\"isFree\":false,\"matchId\":$matchId,\"activeChoice\":${matchId != 0L && MatchModule.activeChoice(server.state)}}"
        }
        return invite(server, server.clock(), callerUid, req).code
    }

    /** A user the server plays hangs up: its stream ends and the other side is pushed the end. */
    fun hangUp(server: StandInServer, uid: Long, reason: Int = 0) {
        RtcRooms.publish(personalRoom(uid), uid.toString(), false, false)
        close(server, uid, reason)
    }
}
