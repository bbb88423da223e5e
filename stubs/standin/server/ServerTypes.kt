// Part of the in-process stand-in for the app's servers (no real backend is reachable): the request/answer
// types that pass between the transport stand-in (com.hydra) and the server.
package standin.server

/**
 * One request as the server receives it. [uid] is the user the connection is logged in as, 0 when
 * it is not logged in.
 */
class ServerRequest(
    val serviceName: String,
    val functionName: String,
    val context: String,
    val traceId: String,
    val headers: Map<String, String>,
    val routeArgs: Map<String, String>,
    val protoType: String,
    val data: ByteArray,
    val uid: Long,
)

/**
 * The server's answer. [code] 0 is success with [data] as the encoded reply; any other code is a
 * transport-level failure described by [desc] (see [ServerCodes]).
 */
class ServerReply(
    val code: Int,
    val desc: String,
    val data: ByteArray,
    val headers: Map<String, String>,
) {
    val isSuccess: Boolean get() = code == ServerCodes.OK
}

/**
 * Transport-level result codes of the stand-in server. They reach the app as
 * com.irpcservice.Code values and from there as ServiceFailResult.code in onMessageFail, the
 * path every caller handles. Business errors are not these: a handler reports them in the reply
 * message's own code/message fields, with transport code [OK].
 */
object ServerCodes {
    const val OK = 0
    /** No handler is registered for the requested (service, function). */
    const val UNKNOWN_FUNCTION = 404
    /** The request body could not be decoded as the handler's request message. */
    const val BAD_REQUEST = 400
    /** The function needs a logged-in connection, or the login token was refused. */
    const val UNAUTHORIZED = 401
    /** The handler threw. */
    const val SERVER_ERROR = 500
}

/** Thrown inside a handler (see [Call.fail]) to answer with a transport failure. */
class ServerFailure(val code: Int, message: String) : RuntimeException(message)

/** A server push as handed to a connection. Exactly one of the target kinds applies. */
class Push(
    val serviceName: String,
    val functionName: String,
    val data: ByteArray,
    /** Set for a numeric-group broadcast. */
    val group: GroupKey? = null,
    /** Set for a string-group broadcast. */
    val strGroup: String? = null,
) {
    val isUnicast: Boolean get() = group == null && strGroup == null
}

/** A numeric broadcast group. */
data class GroupKey(val type: Long, val id: Long)

/**
 * The server's view of one client connection. The transport stand-in implements it; the server
 * calls it to hand over pushes and kicks (from any thread; the link moves them to its own).
 */
interface ClientLink {
    fun deliver(push: Push)

    fun kick(code: Int, desc: String, uid: Long)
}
