package unicast

import tv.athena.core.sly.SlyMessage

/**
 * A unicast pushed by the server to this user, posted through Sly by the RPC service.
 *
 * @param uid the user it was addressed to (0 when the channel doesn't say).
 * @param serverName the server module that sent it.
 * @param funcName the function (message kind) within that module.
 * @param data the nano-proto bytes of the message body.
 */
class UnicastEvent(
    val uid: Long,
    val serverName: String,
    val funcName: String,
    val data: ByteArray
) : SlyMessage {
    override fun toString(): String =
        "UnicastEvent(uid=$uid, serverName=$serverName, funcName=$funcName, data=${data.size} bytes)"
}
