package events

import tv.athena.core.sly.SlyMessage

/**
 * A broadcast the server sent to a numeric group (type + id), posted through Sly by the RPC
 * service.
 *
 * @param serverName the server module that sent it.
 * @param funcName the function (message kind) within that module.
 * @param data the nano-proto bytes of the message body.
 */
class BroadcastEvent(
    val uid: Long,
    val groupType: Long,
    val groupId: Long,
    val serverName: String,
    val funcName: String,
    val data: ByteArray
) : SlyMessage {
    override fun toString(): String =
        "BroadcastEvent(uid=$uid, group=$groupType/$groupId, serverName=$serverName, funcName=$funcName, " +
            "data=${data.size} bytes)"
}
