// Part of the in-process stand-in for the app's servers: what a handler sees of the request it answers.
package standin.server

import com.google.protobuf.nano.MessageNano

/**
 * The request being answered, plus the server it reached. Handlers read [uid] (0 when the
 * connection is not logged in), [state] and [headers], and may add reply headers with [replyHeader].
 */
class Call(val request: ServerRequest, val server: StandInServer) {
    val uid: Long get() = request.uid
    val state: ServerState get() = server.state
    val headers: Map<String, String> get() = request.headers
    val now: Long get() = server.clock()

    internal val replyHeaders = LinkedHashMap<String, String>()

    fun replyHeader(key: String, value: String) {
        replyHeaders[key] = value
    }

    /** The logged-in uid; answers [ServerCodes.UNAUTHORIZED] when the connection is anonymous. */
    fun requireLogin(): Long {
        if (uid <= 0L) fail(ServerCodes.UNAUTHORIZED, "not logged in")
        return uid
    }

    /** Ends the call with a transport failure. */
    fun fail(code: Int, desc: String): Nothing = throw ServerFailure(code, desc)

    /** Decodes the request body into [into]; answers [ServerCodes.BAD_REQUEST] when it does not parse. */
    fun <Q : MessageNano> decode(into: Q): Q =
        try {
            MessageNano.mergeFrom(into, request.data)
        } catch (e: Exception) {
            fail(ServerCodes.BAD_REQUEST, "bad request body for ${request.serviceName}/${request.functionName}: ${e.message}")
        }

    /** Sends a push to [toUid] (see [StandInServer.unicast]). */
    fun unicast(toUid: Long, serviceName: String, functionName: String, message: MessageNano): Int =
        server.unicast(toUid, serviceName, functionName, message)
}
