// Part of the in-process stand-in for the app's servers: the IM server that the IM SDK's native
// bridge stand-in (com.syroren.im._internals.bridge.helper.HummerNative) talks to. It keeps each
// pair's messages, delivers a message to the other side (or keeps it until that side asks for its
// waiting messages), withdraws messages and passes read receipts on.
package standin.server

import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im._internals.bridge.marshall.Marshallable
import com.google.protobuf.nano.MessageNano
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Service "hummer". The IM connection is its own session (an IM link logs in with [imLogin], apart
 * from the app's transport session, so the two never kick each other); requests carry the IM
 * link's uid. Functions (bodies in the bridge's Marshallable layout):
 * - sendMessage: a [WireMessage] from the caller → stored in the pair's history with the server's
 *   time, delivered to the receiver ("message" push) or kept as waiting; answers the stored message.
 *   Refused with [CODE_BLOCKED] while the receiver blocks the sender (the profile server's blocks).
 *   A receiver bound to a push device also gets the message as an offline push ([offlinePush]).
 * - pullWaiting: → count, then each waiting message of the caller (oldest first); they are no
 *   longer waiting.
 * - revoke: uuid, peer uid → the caller's own message is marked withdrawn ("revoked" = "1" in its
 *   kvExtra) and the peer gets a "revoke" push.
 * - receipt: peer uid, time, count and message uuids → the peer gets a "receipt" push (a message
 *   whose kvExtra "readIds" lists the uuids, comma separated).
 * - translate: a [WireMessage] → its text, as the outside translation service would answer it; the
 *   stand-in translates nothing, so the text comes back unchanged.
 */
object ImModule : ServerModule {
    const val SERVICE = "hummer"
    /** The receiver blocks the sender: nothing is stored or delivered. */
    const val CODE_BLOCKED = 40001

    /** IM links online: uid -> links of that uid. */
    private val online = ConcurrentHashMap<Long, CopyOnWriteArrayList<ClientLink>>()

    override fun install(server: StandInServer) {
        server.register(SERVICE, "sendMessage") { call -> sendMessage(call) }
        server.register(SERVICE, "pullWaiting") { call -> pullWaiting(call) }
        server.register(SERVICE, "revoke") { call -> revoke(call) }
        server.register(SERVICE, "receipt") { call -> receipt(call) }
        server.register(SERVICE, "translate") { call -> translate(call) }
        server.register(SERVICE, "roomJoin") { call -> roomJoin(call) }
        server.register(SERVICE, "roomLeave") { call -> roomLeave(call) }
        server.register(SERVICE, "roomSend") { call -> roomSend(call) }
    }

    /** Logs an IM link in as uid; [ServerCodes.UNAUTHORIZED] when the token is refused. */
    fun imLogin(link: ClientLink, uid: Long, token: String): Int {
        if (!StandInServer.tokenVerifier(uid, token)) return ServerCodes.UNAUTHORIZED
        imLogout(link)
        online.getOrPut(uid) { CopyOnWriteArrayList() }.add(link)
        return ServerCodes.OK
    }

    fun imLogout(link: ClientLink) {
        online.values.forEach { it.remove(link) }
    }

    private fun history(state: ServerState) = state.table<String, CopyOnWriteArrayList<WireMessage>>("im.history")

    private fun waiting(state: ServerState) = state.table<Long, CopyOnWriteArrayList<WireMessage>>("im.waiting")

    private fun pairKey(a: Long, b: Long) = if (a < b) "$a-$b" else "$b-$a"

    /** The messages between a and b, oldest first. */
    fun messagesBetween(a: Long, b: Long): List<WireMessage> =
        history(StandInServer.state)[pairKey(a, b)]?.toList() ?: emptyList()

    private fun userId(id: String): Long =
        if (id.startsWith("user_")) id.removePrefix("user_").toLongOrNull() ?: 0L else 0L

    private fun push(uid: Long, function: String, message: WireMessage): Int {
        val links = online[uid] ?: return 0
        val push = Push(SERVICE, function, message.toBytes())
        links.forEach { it.deliver(push) }
        return links.size
    }

    private fun sendMessage(call: Call): ByteArray {
        val from = call.requireLogin()
        val msg = try {
            WireMessage.fromBytes(call.request.data)
        } catch (e: Exception) {
            call.fail(ServerCodes.BAD_REQUEST, "bad message")
        }
        val to = userId(msg.receiver)
        if (to <= 0L || to == from) call.fail(ServerCodes.BAD_REQUEST, "invalid receiver ${msg.receiver}")
        if (msg.contentType < 0) call.fail(ServerCodes.BAD_REQUEST, "no content")
        if ((to to from) in ProfileModule.blocks(call.state)) call.fail(CODE_BLOCKED, "You can't message this user: they blocked you")
        return deliver(call, from, to, msg).toBytes()
    }

    /** Stores msg as sent by from to to at the server's time and delivers it (or keeps it waiting). */
    fun deliver(call: Call, from: Long, to: Long, msg: WireMessage): WireMessage {
        msg.sender = from
        msg.timestamp = call.now
        msg.stateEvent = Message.STATE_ARCHIVED
        history(call.state).getOrPut(pairKey(from, to)) { CopyOnWriteArrayList() }.add(msg)
        if (push(to, "message", msg) == 0) {
            waiting(call.state).getOrPut(to) { CopyOnWriteArrayList() }.add(msg)
        }
        offlinePush(call.state, from, to, msg)
        return msg
    }

    /**
     * The offline push of a message: the receiver's device (the push SDK, which shows it only while the
     * app is in the background) gets the sender's name, the text and the link that opens the chat.
     */
    private fun offlinePush(state: ServerState, from: Long, to: Long, msg: WireMessage) {
        if (PushModule.boundDevice(to) == null) return
        val name = ProfileModule.profiles(state)[from]?.nickName?.takeIf { it.isNotEmpty() } ?: from.toString()
        val text = (runCatching { msg.toMessage().content }.getOrNull() as? Text)?.text ?: "sent you a message"
        PushModule.send(to, JSONObject().put("title", name).put("pushtext", text)
            .put("skiplink", "funmet://imChat/detail?uid=$from").toString())
    }

    /** The gift channels of a chat's gift panels (the gift bar and the free-lock panel). */
    private val IM_GIFT_CHANNELS = setOf(1902, 1897)

    /**
     * A gift given from a chat's gift panel (one line in RevenueModule's ConsumeAndUse): the receiver gets it
     * as a gift message from the giver (content type 120; the app reads the gift's id from currencyType).
     */
    fun onGift(call: Call, from: Long, to: Long, propsId: Int, num: Int, channel: Int) {
        if (channel !in IM_GIFT_CHANNELS) return
        val gift = SpfImcustom.ImGiftMsg().apply {
            recordId = call.state.nextId("im.giftRecord")
            currencyType = propsId
            awardNum = num
            autoAward = true
            recordTimestamp = call.now
        }
        deliver(call, from, to, WireMessage.of(Message(User(to), AppContent(StoreService.imGiftType(), MessageNano.toByteArray(gift)))))
    }

    private fun pullWaiting(call: Call): ByteArray {
        val uid = call.requireLogin()
        val list = waiting(call.state).remove(uid) ?: emptyList<WireMessage>()
        val out = Marshallable()
        out.pushInt(list.size)
        list.forEach { it.write(out) }
        return out.marshall()
    }

    private fun revoke(call: Call): ByteArray {
        val uid = call.requireLogin()
        val body = Marshallable().apply { unmarshall(call.request.data) }
        val uuid = body.popString()
        val peer = body.popLong()
        val msg = history(call.state)[pairKey(uid, peer)]?.firstOrNull { it.uuid == uuid && it.sender == uid }
            ?: call.fail(ServerCodes.BAD_REQUEST, "no message $uuid of yours")
        msg.kvExtra = HashMap(msg.kvExtra).apply { put("revoked", "1") }
        waiting(call.state)[peer]?.removeIf { it.uuid == uuid }
        push(peer, "revoke", msg)
        return ByteArray(0)
    }

    private fun receipt(call: Call): ByteArray {
        val uid = call.requireLogin()
        val body = Marshallable().apply { unmarshall(call.request.data) }
        val peer = body.popLong()
        val time = body.popLong()
        val ids = (0 until body.popInt()).map { body.popString() }
        val receipt = WireMessage().apply {
            sender = uid
            receiver = "user_$peer"
            timestamp = time
            contentType = -1
            kvExtra = hashMapOf("readIds" to ids.joinToString(","))
            stateEvent = Message.STATE_ARCHIVED
        }
        push(peer, "receipt", receipt)
        return ByteArray(0)
    }

    private fun translate(call: Call): ByteArray {
        call.requireLogin()
        val content = try {
            WireMessage.fromBytes(call.request.data).toMessage().content
        } catch (e: Exception) {
            call.fail(ServerCodes.BAD_REQUEST, "bad message")
        }
        val text = (content as? Text)?.text ?: call.fail(ServerCodes.BAD_REQUEST, "no text to translate")
        return Marshallable().apply { pushString(text) }.marshall()
    }

    // ---- chat rooms ----
    // - roomJoin: room id → the caller is a member of that chat room; the other members get a
    //   "roomMember" push (room, uid, true).
    // - roomLeave: room id → no longer a member; the others get "roomMember" (room, uid, false).
    // - roomSend: room id, uuid, text, appExtra → refused unless the caller is a member; else every
    //   other member gets a "roomMessage" push (room, sender, uuid, server time, text, appExtra);
    //   answers the server time.

    private fun roomMembers(state: ServerState) = state.table<Long, CopyOnWriteArraySet<Long>>("im.roomMembers")

    /** The members of chat room [room]. */
    fun roomMembersOf(state: ServerState, room: Long): Set<Long> = roomMembers(state)[room]?.toSet() ?: emptySet()

    private fun roomJoin(call: Call): ByteArray {
        val uid = call.requireLogin()
        val room = Marshallable().apply { unmarshall(call.request.data) }.popLong()
        if (room <= 0L) call.fail(ServerCodes.BAD_REQUEST, "invalid chat room $room")
        if (roomMembers(call.state).getOrPut(room) { CopyOnWriteArraySet() }.add(uid)) roomMember(call.state, room, uid, true)
        return ByteArray(0)
    }

    private fun roomLeave(call: Call): ByteArray {
        val uid = call.requireLogin()
        val room = Marshallable().apply { unmarshall(call.request.data) }.popLong()
        if (roomMembers(call.state)[room]?.remove(uid) == true) roomMember(call.state, room, uid, false)
        return ByteArray(0)
    }

    private fun roomSend(call: Call): ByteArray {
        val uid = call.requireLogin()
        val body = Marshallable().apply { unmarshall(call.request.data) }
        val room = body.popLong()
        if (uid !in roomMembersOf(call.state, room)) call.fail(ServerCodes.BAD_REQUEST, "not in chat room $room")
        val now = call.now
        roomMessage(call.state, room, uid, body.popString(), now, body.popString(), body.popString())
        return Marshallable().apply { pushLong(now) }.marshall()
    }

    private fun roomMember(state: ServerState, room: Long, uid: Long, joined: Boolean) {
        val data = Marshallable().apply { pushLong(room); pushLong(uid); pushBool(joined) }.marshall()
        roomMembersOf(state, room).filter { it != uid }.forEach { member -> online[member]?.forEach { it.deliver(Push(SERVICE, "roomMember", data)) } }
    }

    /** Hands [from]'s text in chat room [room] to the room's other members. */
    fun roomMessage(state: ServerState, room: Long, from: Long, uuid: String, time: Long, text: String, appExtra: String) {
        val data = Marshallable().apply {
            pushLong(room); pushLong(from); pushString(uuid); pushLong(time); pushString(text); pushString(appExtra)
        }.marshall()
        roomMembersOf(state, room).filter { it != from }.forEach { member -> online[member]?.forEach { it.deliver(Push(SERVICE, "roomMessage", data)) } }
    }

    /** Forgets who is online. For tests (with [StandInServer.reset]). */
    fun reset() {
        online.clear()
    }
}
