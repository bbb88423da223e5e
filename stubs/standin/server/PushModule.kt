// Part of the in-process stand-in for the app's servers: the push service that the push SDK
// (com.yy.pushsvc, stand-in) talks to — devices, accounts bound to them, notifications sent to an
// account — and the notice server's first-open report.
package standin.server

import com.velsanor.proto.nano.VelsanorNotice
import java.util.concurrent.ConcurrentHashMap

/** A device the push SDK registered: it receives the pushes for the accounts bound to it. */
fun interface PushDevice {
    fun deliver(msgId: Long, pushId: Long, payload: ByteArray)
}

/**
 * The push service. [registerDevice] gives a device its token; [bind] ties an account to the
 * device when the account's login token is accepted ([StandInServer.tokenVerifier]); [send]
 * delivers a payload (the notification's JSON) to the device the account is bound to.
 */
object PushModule : ServerModule {

    /** An account bound to a device token. */
    class Binding(val uid: Long, val deviceToken: String, val time: Long)

    /** A push as sent: to whom, what, and whether a device took it. */
    class SentPush(val msgId: Long, val pushId: Long, val uid: Long, val payload: String, val delivered: Boolean)

    /** Connected devices by token (like connections, they are not server state). */
    private val devices = ConcurrentHashMap<String, PushDevice>()

    fun bindings(state: ServerState) = state.table<Long, Binding>("push.bindings")

    fun sent(state: ServerState) = state.table<Long, SentPush>("push.sent")

    /** First-open reports by the device id header ("X-Hdid", "" when absent): when they came. */
    fun firstOpens(state: ServerState) = state.table<String, Long>("notice.firstOpens")

    override fun install(server: StandInServer) {
        server.handle<VelsanorNotice.FirstOpenAfterInstallReq>("notice", "firstOpenAfterInstall") {
            val device = headers["X-Hdid"].orEmpty()
            val first = firstOpens(state).putIfAbsent(device, now) == null
            VelsanorNotice.FirstOpenAfterInstallResp().apply {
                code = 0
                message = if (first) "" else "already reported"
            }
        }
    }

    /** Registers [device]; returns its token. */
    fun registerDevice(device: PushDevice): String {
        val token = "standin-push-" + StandInServer.state.nextId("push.device")
        devices[token] = device
        return token
    }

    fun unregisterDevice(token: String) {
        devices.remove(token)
        bindings(StandInServer.state).values.removeIf { it.deviceToken == token }
    }

    /** Binds [uid] to the device [deviceToken]; false when the device is unknown or the token is refused. */
    fun bind(deviceToken: String, uid: Long, loginToken: String): Boolean {
        if (!devices.containsKey(deviceToken) || !StandInServer.tokenVerifier(uid, loginToken)) return false
        bindings(StandInServer.state)[uid] = Binding(uid, deviceToken, StandInServer.clock())
        return true
    }

    /** Unbinds [uid] from [deviceToken] (a binding to another device stays). */
    fun unbind(deviceToken: String, uid: Long) {
        bindings(StandInServer.state).computeIfPresent(uid) { _, b -> if (b.deviceToken == deviceToken) null else b }
    }

    /** The device token [uid] is bound to, null when none. */
    fun boundDevice(uid: Long): String? = bindings(StandInServer.state)[uid]?.deviceToken

    /**
     * Sends [payload] to the device [uid] is bound to. Returns the push's message id; the push is
     * kept in [sent] whether or not a device took it.
     */
    fun send(uid: Long, payload: String, pushId: Long = StandInServer.state.nextId("push.pushId", 5000L)): Long {
        val state = StandInServer.state
        val msgId = state.nextId("push.msgId", 1L)
        val device = boundDevice(uid)?.let { devices[it] }
        device?.deliver(msgId, pushId, payload.toByteArray(Charsets.UTF_8))
        sent(state)[msgId] = SentPush(msgId, pushId, uid, payload, device != null)
        return msgId
    }
}
