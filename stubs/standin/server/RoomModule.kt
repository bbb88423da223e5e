// Part of the in-process stand-in for the app's servers: the voice rooms' channel, room-info and
// live-publish services (lpfm2Channel, lpfm2LiveRoom, lpfm2LivePublish): entering and leaving a
// room's channel, the channel, who is in it, the room's info, and going live.
package standin.server

import com.google.protobuf.nano.MessageNano
import com.syroren.im._internals.bridge.marshall.Marshallable
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity

/**
 * The rooms are those of the room list ([HomeModule.rooms], `livePlay.rooms`): each has its title,
 * cover, host, business type and lock. A user enters a room's channel (enterChannel) and is then
 * one of its users until leaving it (exitChannel) or entering another one with
 * forceExitLastChannel. The channel's mode is the room's business type, which the app takes as the
 * seat type. A locked room asks for its password (15016): its owner or an admin sets one with
 * updateChannel (channel property 25; a blank one unlocks the room). The owner holds role 255 and
 * the admins ([admins]) 150. A room not on the list is refused with [CODE_NO_ROOM].
 * Mic seats: the host sits on seat 1; a user applies for a seat (applyLiveInterconnect), the owner
 * accepts ([acceptApply]) and the user takes that seat (or the first free one); each change of the
 * applicants is pushed to the room as refreshRoomData (their count and users); the owner closes
 * it ([closeSeat]), or its user leaves it (closeInterconnect). The owner invites a user to a seat
 * ([inviteToSeat], or inviteInterconnect from the app); the user's accept (replyInviteInterconnect) seats them. Each change goes to the
 * room's group as interconnectUpdateBroadcast, the whole seat list plus what changed.
 * closeInterconnect, inviteInterconnect and replyInviteInterconnect are the calls' requests too ([CallModule]): one whose
 * sid names a room is a seat's, any other goes on to the calls' handler. A user reported from the
 * room (reportLive) is kept in [reports]. The owner or an admin bars a user from the room's chat
 * (disableUserText) and lifts it (enableUserText), and puts a user out of the room (kickUser). The
 * room's chat ([ImModule]'s roomSend, the chat room's id is the sid) refuses a barred user's line with
 * [CODE_MUTED], the code the app takes as "sender is muted".
 */
object RoomModule : ServerModule {

    const val SERVICE_CHANNEL = "lpfm2Channel"
    const val SERVICE_ROOM = "lpfm2LiveRoom"
    const val SERVICE_PUBLISH = "lpfm2LivePublish"
    const val SERVICE_INTERCONNECT = "lpfm2Interconnect"

    const val CODE_NO_ROOM = 15001
    const val CODE_PASSWORD = 15016
    const val CODE_NO_RIGHT = 7
    const val CODE_MUTED = 3003
    const val ROLE_ADMIN = 150
    const val ROLE_OWNER = 255

    /** The users in each room's channel, by sid, in the order they entered. */
    fun channels(state: ServerState) = state.table<Long, MutableSet<Long>>("room.channels")

    /** Users who may not go live, with the reason code the permission check gives them. */
    fun noLive(state: ServerState) = state.table<Long, Int>("room.noLive")

    /** Each room's admins, by sid. */
    fun admins(state: ServerState) = state.table<Long, MutableSet<Long>>("room.admins")

    /** Each locked room's password, by sid. */
    fun passwords(state: ServerState) = state.table<Long, String>("room.passwords")

    /** The owner of [sid] makes [uid] an admin: the room's channel group [group] hears the role change. */
    fun makeAdmin(state: ServerState, sid: Long, uid: Long, group: String) {
        admins(state).getOrPut(sid) { LinkedHashSet() }.add(uid)
        StandInServer.broadcastStr(group, SERVICE_CHANNEL, "userRoleChangeBroadcast",
            Lpfm2ClientChannel.ChannelUser().also { it.sid = sid.toString(); it.user = userInfo(state, uid); it.roleId = intArrayOf(ROLE_ADMIN) })
    }

    /** A room user reported from the room (reportLive): who, whom, in which room, audio 1 / video 2, the reason's code. */
    data class LiveReport(val reporter: Long, val target: Long, val sid: Long, val mediaType: Int, val reason: String)

    fun reports(state: ServerState) = state.table<Long, LiveReport>("room.reports")

    /** Each room's seated users (not the host), by sid: seat position to uid. */
    fun seats(state: ServerState) = state.table<Long, MutableMap<Int, Long>>("room.seats")

    /** Each room's applications for a seat, by sid: uid to the seat asked for. */
    fun applies(state: ServerState) = state.table<Long, MutableMap<Long, Int>>("room.applies")

    /** The owner of [sid] accepts [uid]'s application: [uid] takes the seat asked for, or the first free one. */
    fun acceptApply(state: ServerState, sid: Long, uid: Long, group: String) {
        seatAt(state, sid, uid, applies(state)[sid]?.remove(uid) ?: return, group)
        roomDataChanged(state, sid)
    }

    /**
     * The room's data the app shows (the applicants for a seat and their count), pushed to the room's
     * broadcast groups (the gift groups of its sid) as livePlay's refreshRoomData each time it changes;
     * each push has a new serial number.
     */
    private fun roomDataChanged(state: ServerState, sid: Long) {
        val applicants = applies(state)[sid].orEmpty().keys.toList()
        val data = VelsanorLiveplay.RoomData().also {
            it.serialNumber = state.nextId("room.roomData")
            it.allApplyCount = applicants.size
            it.applyUserInfoList = applicants.map { uid -> ProfileModule.profiles(state)[uid] ?: VelsanorUser.UserInfo().also { u -> u.uid = uid } }.toTypedArray()
        }
        RevenueModule.GIFT_GROUP_TYPES.forEach { StandInServer.broadcast(it, sid, "livePlay", "refreshRoomData", data) }
    }

    /** Each room's users barred from its chat by the owner or an admin (disableUserText), by sid. */
    fun textBanned(state: ServerState) = state.table<Long, MutableSet<Long>>("room.textBanned")

    /** Each room's invitations to a seat, by sid: uid to the seat offered. */
    fun seatInvites(state: ServerState) = state.table<Long, MutableMap<Long, Int>>("room.seatInvites")

    /**
     * The owner of [sid] invites [uid] to seat [position]. The invitation goes to [uid] as
     * livePlay's inviteInterconnectUnicast: the room's receiver takes that name from any service, while
     * the calls' receivers take it (a call's invitation, another message) only from lpfm2Interconnect.
     */
    fun inviteToSeat(server: StandInServer, sid: Long, uid: Long, position: Int) {
        val state = server.state
        val owner = HomeModule.rooms(state)[sid]?.hostUser?.uid ?: return
        seatInvites(state).getOrPut(sid) { LinkedHashMap() }[uid] = position
        server.unicast(uid, "livePlay", "inviteInterconnectUnicast", Lpfm2ClientInterconnect.LinkInviteUnicast().also {
            it.content = Lpfm2ClientInterconnect.LinkInviteContent().also { c -> c.user = userInfo(state, owner) }
            it.inviteUserInfo = Lpfm2ClientInterconnect.InviteUserInfo().also { i -> i.uid = owner; i.sid = sid; i.user = userInfo(state, owner) }
            it.micPositions = intArrayOf(position)
            it.mediaType = 1
            it.countdown = INVITE_SECONDS
        })
    }

    const val INVITE_SECONDS = 30
    const val CODE_NO_INVITE = 18220
    const val CODE_NO_PERMISSION = 18300

    /** [uid] takes seat [asked] of [sid], or the first free one. */
    private fun seatAt(state: ServerState, sid: Long, uid: Long, asked: Int, group: String) {
        val seated = seats(state).getOrPut(sid) { LinkedHashMap() }
        val position = if (asked > 1 && asked !in seated) asked else (2..Int.MAX_VALUE).first { it !in seated }
        seated[position] = uid
        seatsChanged(state, sid, group, seat(state, sid, uid, position, 1))
    }

    /** The owner of [sid] closes the seat [uid] sits on. */
    fun closeSeat(state: ServerState, sid: Long, uid: Long, group: String) {
        val position = seats(state)[sid]?.entries?.firstOrNull { it.value == uid }?.key ?: return
        seats(state)[sid]!!.remove(position)
        seatsChanged(state, sid, group, seat(state, sid, uid, position, 2))
    }

    private fun seatsChanged(state: ServerState, sid: Long, group: String, changed: Lpfm2ClientInterconnect.ConnectingInfo) {
        StandInServer.broadcastStr(group, SERVICE_INTERCONNECT, "interconnectUpdateBroadcast",
            Lpfm2ClientInterconnect.InterconnectUpdate().also {
                it.connectingInfo = seatList(state, sid).map { (position, user) -> seat(state, sid, user, position, 1) }.toTypedArray()
                it.updateInfo = arrayOf(changed)
            })
    }

    /** The seats of [sid] taken, host first: position to uid. */
    private fun seatList(state: ServerState, sid: Long): List<Pair<Int, Long>> =
        listOfNotNull(HomeModule.rooms(state)[sid]?.hostUser?.let { 1 to it.uid }) +
            seats(state)[sid].orEmpty().entries.sortedBy { it.key }.map { it.key to it.value }

    /** [uid] on seat [position] of [sid]; status 1 is linked, 2 gone. */
    private fun seat(state: ServerState, sid: Long, uid: Long, position: Int, status: Int) =
        Lpfm2ClientInterconnect.ConnectingInfo().also {
            it.sid = sid
            it.user = userInfo(state, uid)
            it.status = status
            it.mediaType = 1
            it.layout = Lpfm2ClientLiveroom.SeatLayout().also { l -> l.position = position }
        }

    /** The room's group a request from the app names by its app id header. */
    private fun Call.group(sid: Long) = "lpfm2_${headers["lpf_compAppid"]}_$sid"

    /**
     * Answers [functionName] of lpfm2Interconnect for a room with [block]; a request whose sid names no
     * room goes to the handler registered before (the calls').
     */
    private inline fun <reified Q : MessageNano> StandInServer.shared(
        functionName: String, crossinline sid: (Q) -> Long, crossinline block: Call.(Q) -> MessageNano,
    ) {
        val other = handlerOf(SERVICE_INTERCONNECT, functionName)
        register(SERVICE_INTERCONNECT, functionName) { call ->
            val req = call.decode(Q::class.java.getDeclaredConstructor().newInstance())
            if (other != null && HomeModule.rooms(call.state)[sid(req)] == null) other.handle(call)
            else MessageNano.toByteArray(call.block(req))
        }
    }

    /** The users in the channel of [sid]. */
    fun usersIn(state: ServerState, sid: Long): List<Long> =
        channels(state)[sid]?.let { synchronized(it) { it.toList() } }.orEmpty()

    /** A room is live while its host is in its channel (a room with no host: while anyone is). */
    fun isLive(state: ServerState, room: VelsanorLiveplay.RoomInfoV2): Boolean {
        val users = usersIn(state, room.sid)
        val host = room.hostUser?.uid ?: 0L
        return if (host != 0L) host in users else users.isNotEmpty()
    }

    override fun install(server: StandInServer) {
        server.handle<Lpfm2ClientChannel.EnterChannelReq>(SERVICE_CHANNEL, "enterChannel") { req ->
            val uid = requireLogin()
            val sid = req.sid?.toLongOrNull() ?: 0L
            val room = HomeModule.rooms(state)[sid]
            Lpfm2ClientChannel.JoinChannelResp().apply {
                baseResp = when {
                    room == null -> refused(CODE_NO_ROOM, "no such room")
                    room.isLock && req.password != passwords(state)[sid] -> refused(CODE_PASSWORD, "password needed")
                    else -> ok()
                }
                if (room != null && baseResp.code == 0) {
                    if (req.forceExitLastChannel) leaveAll(state, uid)
                    val users = channels(state).getOrPut(sid) { LinkedHashSet() }
                    synchronized(users) { users.add(uid) }
                    channelInfo = channelInfo(room)
                }
            }
        }
        server.handle<Lpfm2ClientChannel.ExitChannelReq>(SERVICE_CHANNEL, "exitChannel") { req ->
            val uid = requireLogin()
            channels(state)[req.sid?.toLongOrNull() ?: 0L]?.let { synchronized(it) { it.remove(uid) } }
            Lpfm2ClientChannel.ExitChannelResp().apply { baseResp = ok() }
        }
        server.handle<Lpfm2ClientChannel.GetChannelReq>(SERVICE_CHANNEL, "getChannel") { req ->
            requireLogin()
            val room = HomeModule.rooms(state)[req.sid?.toLongOrNull() ?: 0L]
            Lpfm2ClientChannel.GetChannelResp().apply {
                baseResp = if (room == null) refused(CODE_NO_ROOM, "no such room") else ok()
                if (room != null) channelInfo = channelInfo(room)
            }
        }
        server.handle<Lpfm2ClientChannel.GetOnlineUserListReq>(SERVICE_CHANNEL, "getOnlineUserList") { req ->
            requireLogin()
            val sid = req.sid?.toLongOrNull() ?: 0L
            val limit = if (req.limit > 0) req.limit else Int.MAX_VALUE
            Lpfm2ClientChannel.GetOnlineUserListResp().apply {
                baseResp = ok()
                channelUser = usersIn(state, sid).drop(req.offset.coerceAtLeast(0)).take(limit).map { user ->
                    Lpfm2ClientChannel.ChannelUser().also {
                        it.sid = sid.toString()
                        it.user = userInfo(state, user)
                        it.roleId = IntArray(0)
                    }
                }.toTypedArray()
            }
        }
        server.handle<Lpfm2ClientChannel.GetChannelUserByRoleReq>(SERVICE_CHANNEL, "getChannelUserByRole") { req ->
            requireLogin()
            val sid = req.sid?.toLongOrNull() ?: 0L
            Lpfm2ClientChannel.GetChannelUserByRoleResp().apply {
                baseResp = ok()
                user = state.roles(sid).filter { (_, role) -> role in req.roles }.map { (uid, role) ->
                    Lpfm2ClientChannel.ChannelUser().also { it.sid = sid.toString(); it.user = userInfo(state, uid); it.roleId = intArrayOf(role) }
                }.toTypedArray()
            }
        }
        server.handle<Lpfm2ClientChannel.UpdateChannelReq>(SERVICE_CHANNEL, "updateChannel") { req ->
            val uid = requireLogin()
            val sid = req.sid?.toLongOrNull() ?: 0L
            val room = HomeModule.rooms(state)[sid]
            val password = req.properties.firstOrNull { it.key == 25 }?.value
            Lpfm2ClientChannel.UpdatePasswordResp().apply {
                baseResp = when {
                    room == null -> refused(CODE_NO_ROOM, "no such room")
                    state.roles(sid).none { it.first == uid } -> refused(CODE_NO_RIGHT, "not the owner or an admin")
                    else -> ok()
                }
                if (baseResp.code == 0 && password != null) {
                    room!!.isLock = password.isNotBlank()
                    if (password.isBlank()) passwords(state).remove(sid) else passwords(state)[sid] = password
                }
            }
        }
        server.handle<VelsanorLiveplay.ApplyLiveInterconnectReq>("livePlay", "applyLiveInterconnect") { req ->
            val uid = requireLogin()
            VelsanorLiveplay.ApplyLiveInterconnectResp().apply {
                if (HomeModule.rooms(state)[req.sid] == null) { code = CODE_NO_ROOM; message = "no such room" }
                else { applies(state).getOrPut(req.sid) { LinkedHashMap() }[uid] = req.position; roomDataChanged(state, req.sid) }
            }
        }
        server.handle<VelsanorLiveplay.CancelApplyLiveInterconnectReq>("livePlay", "cancelApplyLiveInterconnect") { req ->
            if (applies(state)[req.sid]?.remove(requireLogin()) != null) roomDataChanged(state, req.sid)
            VelsanorLiveplay.CancelApplyLiveInterconnectResp()
        }
        server.handle<Lpfm2ClientChannel.IsUserTextDisabledReq>(SERVICE_CHANNEL, "isUserTextDisabled") { req ->
            requireLogin()
            Lpfm2ClientChannel.IsUserTextDisabledResp().apply {
                baseResp = ok()
                disabled = textBanned(state)[req.sid.toLongOrNull()]?.contains(req.uid) == true
            }
        }
        server.handle<Lpfm2ClientChannel.DisableUserTextReq>(SERVICE_CHANNEL, "disableUserText") { req ->
            val uid = requireLogin()
            val sid = req.sid.toLongOrNull() ?: 0L
            val mayBan = state.roles(sid).any { it.first == uid }
            if (mayBan) textBanned(state).getOrPut(sid) { LinkedHashSet() }.addAll(req.uids.toList())
            Lpfm2ClientChannel.DisableUserTextResp().apply { baseResp = if (mayBan) ok() else refused(CODE_NO_RIGHT, "no right") }
        }
        server.handle<Lpfm2ClientChannel.EnableUserTextReq>(SERVICE_CHANNEL, "enableUserText") { req ->
            val uid = requireLogin()
            val sid = req.sid.toLongOrNull() ?: 0L
            val mayLift = state.roles(sid).any { it.first == uid }
            if (mayLift) textBanned(state)[sid]?.removeAll(req.uids.toSet())
            Lpfm2ClientChannel.EnableUserTextResp().apply { baseResp = if (mayLift) ok() else refused(CODE_NO_RIGHT, "no right") }
        }
        server.handlerOf(ImModule.SERVICE, "roomSend")?.let { send ->
            server.register(ImModule.SERVICE, "roomSend") { call ->
                val room = Marshallable().apply { unmarshall(call.request.data) }.popLong()
                if (textBanned(call.state)[room]?.contains(call.uid) == true) call.fail(CODE_MUTED, "sender is muted")
                send.handle(call)
            }
        }
        // The owner or an admin puts users out of the room: out of its channel and off their seats; each is told.
        server.handle<Lpfm2ClientChannel.KickUserReq>(SERVICE_CHANNEL, "kickUser") { req ->
            val uid = requireLogin()
            val sid = req.sid.toLongOrNull() ?: 0L
            val mayKick = state.roles(sid).any { it.first == uid }
            if (mayKick) for (kicked in req.uids) {
                channels(state)[sid]?.let { synchronized(it) { it.remove(kicked) } }
                closeSeat(state, sid, kicked, group(sid))
                server.unicast(kicked, SERVICE_CHANNEL, "userKickedUnicast",
                    Lpfm2ClientChannel.KickOutUnicast().also { it.sid = sid.toString(); it.reason = req.reason.orEmpty() })
            }
            Lpfm2ClientChannel.KickUserResp().apply { baseResp = if (mayKick) ok() else refused(CODE_NO_RIGHT, "no right") }
        }
        // A user leaves a seat: their own, or another's when the owner or an admin.
        server.shared<Lpfm2ClientInterconnect.CloseInterconnectReq>("closeInterconnect", { it.sid }) { req ->
            val uid = requireLogin()
            val mayClose = req.inviteSid == uid || state.roles(req.sid).any { it.first == uid }
            if (mayClose) closeSeat(state, req.sid, req.inviteSid, group(req.sid))
            Lpfm2ClientInterconnect.CloseInterconnectResp().apply {
                baseResp = if (mayClose) ok() else refused(CODE_NO_PERMISSION, "no permission")
            }
        }
        // The owner's or an admin's invitation to a seat from the app (or its withdrawal).
        server.shared<Lpfm2ClientInterconnect.InviteInterconnectReq>("inviteInterconnect", { it.sid }) { req ->
            val mayInvite = state.roles(req.sid).any { it.first == requireLogin() }
            if (mayInvite && req.isCancelInvite) seatInvites(state)[req.sid]?.remove(req.inviteUid)
            else if (mayInvite) inviteToSeat(server, req.sid, req.inviteUid, req.position.firstOrNull() ?: 0)
            Lpfm2ClientInterconnect.InviteInterconnectResp().apply {
                baseResp = if (mayInvite) ok() else refused(CODE_NO_RIGHT, "no right")
                extend = req.extend
                timeout = INVITE_SECONDS
            }
        }
        // The owner's lists: type 1 the applicants, type 2 the other users in the room, neither seated.
        server.handle<VelsanorLiveplay.QueryApplyAndOtherUserListReq>("livePlay", "queryApplyAndOtherUserList") { req ->
            requireLogin()
            val seated = seatList(state, req.sid).map { it.second }
            val users = if (req.type == 1) applies(state)[req.sid].orEmpty().keys.toList() else usersIn(state, req.sid)
            VelsanorLiveplay.QueryApplyAndOtherUserListResp().apply {
                otherUserInfoList = (users - seated).map { ProfileModule.profiles(state)[it] ?: VelsanorUser.UserInfo().also { u -> u.uid = it } }.toTypedArray()
            }
        }
        // The invited user's answer; an accept seats them.
        server.shared<Lpfm2ClientInterconnect.ReplyInviteInterconnectReq>("replyInviteInterconnect", { it.sid }) { req ->
            val uid = requireLogin()
            val offered = seatInvites(state)[req.sid]?.remove(uid)
            if (offered != null && req.isAccept) seatAt(state, req.sid, uid, offered, group(req.sid))
            Lpfm2ClientInterconnect.ReplyInviteInterconnectResp().apply {
                baseResp = if (offered != null) ok() else refused(CODE_NO_INVITE, "the invitation has ended")
                extend = req.extend
            }
        }
        server.handle<Lpfm2ClientLivepublish.LivePublishReq>(SERVICE_PUBLISH, "reportLive") { req ->
            reports(state)[state.nextId("room.reports")] =
                LiveReport(requireLogin(), req.uid, req.sid?.toLongOrNull() ?: 0L, req.mediaType, req.reason.orEmpty())
            Lpfm2ClientLivepublish.LivePublishResp().apply { baseResp = ok() }
        }
        // Going live: a user may unless [noLive] holds them; the live room is the owner's own (sid =
        // uid), put on the room list with the request's title, cover and business type (the app
        // then enters its channel).
        server.handle<Lpfm2ClientLivepublish.CheckLivePermissionReq>(SERVICE_PUBLISH, "checkLivePermission") {
            val code = noLive(state)[requireLogin()]
            Lpfm2ClientLivepublish.CheckLivePermissionResp().apply {
                baseResp = ok()
                isTrue = code == null
                extend = if (code == null) "" else "{\"code\":$code}"
            }
        }
        server.handle<Lpfm2ClientLivepublish.StartLiveReq>(SERVICE_PUBLISH, "startLive") { req ->
            val uid = requireLogin()
            HomeModule.rooms(state)[uid] = VelsanorLiveplay.RoomInfoV2().apply {
                sid = uid
                title = req.title.orEmpty()
                coverUrl = req.uploadCoverUrl.orEmpty()
                liveBzType = req.liveBzType
                channelType = req.channelType
                hostUser = VelsanorUser.UserInfo().also { it.uid = uid }
            }
            Lpfm2ClientLivepublish.StartLiveResp().apply {
                baseResp = ok()
                liveInfo = Lpfm2ClientLivepublish.LivePublishInfo().also {
                    it.sid = uid
                    it.uid = uid
                    it.liveBzType = req.liveBzType
                    it.liveMode = req.liveMode
                    it.mediaType = req.mediaType
                }
            }
        }
        server.handle<Lpfm2ClientLiveroom.GetLiveRoomInfoReq>(SERVICE_ROOM, "getLiveRoomInfo") { req ->
            requireLogin()
            val sid = req.sid?.toLongOrNull() ?: 0L
            val room = HomeModule.rooms(state)[sid]
            Lpfm2ClientLiveroom.GetLiveRoomInfoResp().apply {
                baseResp = if (room == null) refused(CODE_NO_ROOM, "no such room") else ok()
                if (room != null) roomInfo = Lpfm2ClientLiveroom.RoomInfo().also { info ->
                    info.roomId = sid
                    info.liveBzType = room.liveBzType
                    info.channelInfo = Lpfm2ClientLiveroom.ChannelInfo().also {
                        it.sid = sid
                        it.title = room.title.orEmpty()
                        it.uploadCoverUrl = room.coverUrl.orEmpty()
                        it.hasPassword = room.isLock
                        it.roomType = room.channelType
                    }
                    info.baseInfo = Lpfm2ClientLiveroom.RoomBaseInfo().also {
                        it.liveBzType = room.liveBzType
                        it.locked = room.isLock
                    }
                    room.hostUser?.let { host -> info.owner = userInfo(state, host.uid) }
                    info.micStreamInfos = seatList(state, sid).map { (position, user) ->
                        Lpfm2ClientLiveroom.MicStreamInfo().also {
                            it.user = userInfo(state, user)
                            it.status = 1
                            it.micStatus = 1
                            it.mediaType = 1
                            it.seat = Lpfm2ClientLiveroom.Seat().also { seat -> seat.index = position }
                            it.streamInfo = Lpfm2ClientLiveroom.StreamInfo()
                            it.micInfo = Lpfm2ClientLiveroom.MicInfo().also { mic -> mic.position = position; mic.uid = user; mic.user = it.user; mic.mediaType = 1 }
                        }
                    }.toTypedArray()
                }
            }
        }
        // A user in a room asks another user to come in (the share sheet's invite): it goes to them as inviteEnterRoomUnicast.
        server.handle<VelsanorLiveplay.InviteEnterRoomReq>("livePlay", "inviteEnterRoom") { req ->
            val uid = requireLogin()
            val room = HomeModule.rooms(state)[req.sid]
            VelsanorLiveplay.InviteEnterRoomResp().apply {
                if (room == null || uid !in usersIn(state, req.sid)) {
                    code = CODE_NO_ROOM
                    message = "not in this room"
                } else {
                    roomInvites(state).getOrPut(req.inviteeUid) { java.util.concurrent.CopyOnWriteArrayList() }.add(uid to req.sid)
                    server.unicast(req.inviteeUid, "livePlay", "inviteEnterRoomUnicast", VelsanorLiveplay.InviteEnterRoomUnicast().also {
                        it.inviter = ProfileModule.profiles(state)[uid] ?: VelsanorUser.UserInfo().also { u -> u.uid = uid }
                        it.sid = req.sid
                        it.roomName = room.title.orEmpty()
                    })
                    message = ""
                }
            }
        }
    }

    /** The invitations into a room (inviteEnterRoom) each user has had: inviter and room sid, in order. */
    fun roomInvites(state: ServerState) = state.table<Long, MutableList<Pair<Long, Long>>>("room.enterInvites")

    /** The owner (255) and the admins (150) of [sid]. */
    private fun ServerState.roles(sid: Long): List<Pair<Long, Int>> =
        listOfNotNull(HomeModule.rooms(this)[sid]?.hostUser?.let { it.uid to ROLE_OWNER }) +
            admins(this)[sid].orEmpty().map { it to ROLE_ADMIN }

    /** Takes [uid] out of every channel. */
    private fun leaveAll(state: ServerState, uid: Long) {
        channels(state).values.forEach { synchronized(it) { it.remove(uid) } }
    }

    private fun channelInfo(room: VelsanorLiveplay.RoomInfoV2) = Lpfm2ClientChannel.ChannelInfo().apply {
        sid = room.sid.toString()
        mode = room.liveBzType
        liveBzType = room.liveBzType
        roomType = room.channelType
        title = room.title.orEmpty()
        cover = room.coverUrl.orEmpty()
        uploadCoverUrl = room.coverUrl.orEmpty()
        hasPassword = room.isLock
    }

    private fun ok() = Lpfm2ClientBase.BaseResp().apply { code = 0; message = "" }

    private fun refused(code: Int, message: String) = Lpfm2ClientBase.BaseResp().apply {
        this.code = code
        this.message = message
        showMessage = message
    }

    private fun userInfo(state: ServerState, uid: Long) = Lpfm2ClientCommonEntity.UserInfo().apply {
        this.uid = uid
        val profile = ProfileModule.profiles(state)[uid]
        nickname = profile?.nickName ?: ""
        avatarUrl = profile?.avatarUrl ?: ""
        gender = profile?.gender ?: 0
    }
}
