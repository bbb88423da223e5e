package broadcast

import tv.athena.core.sly.SlyMessage

/**
 * A broadcast the server sent to a named (string) group, posted through Sly by the RPC service.
 *
 * @param strGroup the group name.
 * @param serverName the server module that sent it.
 * @param funcName the function (message kind) within that module.
 * @param data the nano-proto bytes of the message body.
 */
class BroadcastStrGroupEvent(
    val uid: Long,
    val strGroup: String,
    val serverName: String,
    val funcName: String,
    val data: ByteArray
) : SlyMessage {
    override fun toString(): String =
        "BroadcastStrGroupEvent(uid=$uid, strGroup=$strGroup, serverName=$serverName, funcName=$funcName, " +
            "data=${data.size} bytes)"
}
