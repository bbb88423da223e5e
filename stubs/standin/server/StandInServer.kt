// In-process stand-in for the app's servers (user, livePlay, notice, relation, imdock, privilege, activity,
// revenue, rcs, missionCenter, SpfAsyncDynamic, ...): no real backend is reachable, so the transport
// stand-in (com.hydra) hands every request here and this answers from its own state.
package standin.server

import com.google.protobuf.nano.MessageNano
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Answers one (service, function): returns the encoded reply, or throws [ServerFailure]. */
fun interface Handler {
    fun handle(call: Call): ByteArray
}

/** A group of handlers (one service, or one feature) installed together; see [StandInServer.modules]. */
interface ServerModule {
    fun install(server: StandInServer)
}

/**
 * The server. Handlers are registered per (service, function):
 *
 * ```
 * server.handle("user", "userHeartbeat") { req: VelsanorUser.UserHeartbeatReq ->
 *     VelsanorUser.UserHeartbeatResp().apply { ... }      // computed from req, uid and state
 * }
 * ```
 *
 * A request for a function with no handler is answered with [ServerCodes.UNKNOWN_FUNCTION]. Pushes
 * go out with [unicast], [broadcast] and [broadcastStr]. Connections (com.hydra's transport) attach
 * with [connect] and log in with [login].
 */
object StandInServer {

    /** The modules installed on first use. A new feature adds its module here. */
    private val modules: List<ServerModule> = listOf(
        SessionModule,
        StartModule,
        PushModule,
        HomeModule, MatchModule, TaskCenterModule,
        ImModule,
        TopicModule,
        ShortVideoModule,
        ConfigModule,
        StatsModule,
        WebModule,
        CallModule, RoomModule, KtvPlayCenterModule,
        ProfileModule, MomentsModule, RevenueModule,
        RechargeRetainModule,
        MaskedMatchModule,
        SweetKissModule,
        IntimacyModule,
        GuardModule,
        RelationStatusModule,
        NoticeAiModule,
        LoginModule,
        RcsModule, GameModule,
        PrivilegeModule,
        InvisibleModule,
        LikeModule,
    )

    val state = ServerState()

    /** Time source of the server, in ms; tests may replace it. */
    @Volatile
    var clock: () -> Long = System::currentTimeMillis

    /**
     * Decides whether [token] lets a connection log in as uid. The default takes any non-empty
     * token; the account stand-in that issues tokens may install a stricter check.
     */
    @Volatile
    var tokenVerifier: (uid: Long, token: String) -> Boolean = { uid, token -> uid > 0L && token.isNotEmpty() }

    private val handlers = ConcurrentHashMap<String, Handler>()
    private val links = CopyOnWriteArrayList<ClientLink>()
    private val linkUid = ConcurrentHashMap<ClientLink, Long>()
    private val digitSubs = ConcurrentHashMap<ClientLink, MutableSet<GroupKey>>()
    private val strSubs = ConcurrentHashMap<ClientLink, MutableSet<String>>()

    @Volatile
    private var installed = false

    private fun key(serviceName: String, functionName: String) = "$serviceName/$functionName"

    private fun ensureInstalled() {
        if (installed) return
        synchronized(this) {
            if (installed) return
            installed = true
            modules.forEach { it.install(this) }
        }
    }

    /** Registers (or replaces) the handler of (serviceName, functionName). */
    fun register(serviceName: String, functionName: String, handler: Handler) {
        handlers[key(serviceName, functionName)] = handler
    }

    /**
     * Registers a handler that takes the decoded request [Q] and returns the reply message. The
     * block runs with the [Call] as receiver (uid, state, fail...).
     */
    inline fun <reified Q : MessageNano> handle(
        serviceName: String,
        functionName: String,
        crossinline block: Call.(Q) -> MessageNano,
    ) {
        register(serviceName, functionName) { call ->
            val req = call.decode(Q::class.java.getDeclaredConstructor().newInstance())
            MessageNano.toByteArray(call.block(req))
        }
    }

    /** The handler of (serviceName, functionName), for a module that answers a request name another one shares. */
    fun handlerOf(serviceName: String, functionName: String): Handler? = handlers[key(serviceName, functionName)]

    fun isRegistered(serviceName: String, functionName: String): Boolean {
        ensureInstalled()
        return handlers.containsKey(key(serviceName, functionName))
    }

    /** Answers one request. Called by the transport on its network thread. */
    fun dispatch(request: ServerRequest): ServerReply {
        ensureInstalled()
        val handler = handlers[key(request.serviceName, request.functionName)]
            ?: return ServerReply(
                ServerCodes.UNKNOWN_FUNCTION,
                "unknown function ${request.serviceName}/${request.functionName}",
                ByteArray(0),
                emptyMap()
            )
        val call = Call(request, this)
        if (request.uid > 0L) state.sessions[request.uid]?.lastSeen = clock()
        return try {
            val data = handler.handle(call)
            ServerReply(ServerCodes.OK, "", data, call.replyHeaders.toMap())
        } catch (f: ServerFailure) {
            ServerReply(f.code, f.message ?: "", ByteArray(0), call.replyHeaders.toMap())
        } catch (e: Exception) {
            ServerReply(ServerCodes.SERVER_ERROR, "${e.javaClass.simpleName}: ${e.message}", ByteArray(0), emptyMap())
        }
    }

    // ---- connections and sessions ----

    fun connect(link: ClientLink) {
        ensureInstalled()
        if (!links.contains(link)) links.add(link)
    }

    fun disconnect(link: ClientLink) {
        links.remove(link)
        linkUid.remove(link)
        digitSubs.remove(link)
        strSubs.remove(link)
    }

    /**
     * Logs [link] in as [uid]. Returns [ServerCodes.OK], or [ServerCodes.UNAUTHORIZED] when
     * [tokenVerifier] refuses the token. Another connection logged in as the same uid is kicked.
     */
    fun login(link: ClientLink, uid: Long, token: String): Int {
        if (!tokenVerifier(uid, token)) return ServerCodes.UNAUTHORIZED
        for (other in links) {
            if (other !== link && linkUid[other] == uid) {
                linkUid.remove(other)
                other.kick(KICK_OTHER_LOGIN, "logged in elsewhere", uid)
            }
        }
        linkUid[link] = uid
        val now = clock()
        state.sessions[uid] = Session(uid, token, now)
        return ServerCodes.OK
    }

    /** Replaces the token of [link]'s session. */
    fun refreshToken(link: ClientLink, token: String): Int {
        val uid = linkUid[link] ?: return ServerCodes.UNAUTHORIZED
        if (!tokenVerifier(uid, token)) return ServerCodes.UNAUTHORIZED
        state.sessions[uid]?.token = token
        return ServerCodes.OK
    }

    fun logout(link: ClientLink) {
        val uid = linkUid.remove(link) ?: return
        if (linkUid.values.none { it == uid }) state.sessions.remove(uid)
    }

    /** The uid [link] is logged in as, 0 when anonymous. */
    fun uidOf(link: ClientLink): Long = linkUid[link] ?: 0L

    fun subscribe(link: ClientLink, groups: Collection<GroupKey>) {
        digitSubs.getOrPut(link) { ConcurrentHashMap.newKeySet() }.addAll(groups)
    }

    fun unsubscribe(link: ClientLink, groups: Collection<GroupKey>) {
        digitSubs[link]?.removeAll(groups.toSet())
    }

    fun subscribeStr(link: ClientLink, groups: Collection<String>) {
        strSubs.getOrPut(link) { ConcurrentHashMap.newKeySet() }.addAll(groups)
    }

    fun unsubscribeStr(link: ClientLink, groups: Collection<String>) {
        strSubs[link]?.removeAll(groups.toSet())
    }

    // ---- pushes ----

    /** Pushes [message] to every connection logged in as [uid]. Returns how many got it. */
    fun unicast(uid: Long, serviceName: String, functionName: String, message: MessageNano): Int {
        val push = Push(serviceName, functionName, MessageNano.toByteArray(message))
        return links.filter { linkUid[it] == uid }.onEach { it.deliver(push) }.size
    }

    /** Pushes [message] to every connection subscribed to the numeric group (groupType, groupId), and to [toUids]' connections. */
    fun broadcast(groupType: Long, groupId: Long, serviceName: String, functionName: String, message: MessageNano, toUids: Collection<Long> = emptyList()): Int {
        val group = GroupKey(groupType, groupId)
        val push = Push(serviceName, functionName, MessageNano.toByteArray(message), group = group)
        return links.filter { digitSubs[it]?.contains(group) == true || linkUid[it] in toUids }.onEach { it.deliver(push) }.size
    }

    /** Pushes [message] to every connection subscribed to the string group [group]. */
    fun broadcastStr(group: String, serviceName: String, functionName: String, message: MessageNano): Int {
        val push = Push(serviceName, functionName, MessageNano.toByteArray(message), strGroup = group)
        return links.filter { strSubs[it]?.contains(group) == true }.onEach { it.deliver(push) }.size
    }

    /** Ends [uid]'s sessions: their connections get a kick-off with [code] and drop to anonymous. */
    fun kick(uid: Long, code: Int, desc: String) {
        for (link in links) {
            if (linkUid[link] == uid) {
                linkUid.remove(link)
                link.kick(code, desc, uid)
            }
        }
        state.sessions.remove(uid)
    }

    /** Forgets all state, handlers added at run time stay. For tests. */
    fun reset() {
        state.clear()
        linkUid.clear()
        digitSubs.clear()
        strSubs.clear()
    }

    /** Kick code sent to a connection whose user logged in on another connection. */
    const val KICK_OTHER_LOGIN = 1
}
