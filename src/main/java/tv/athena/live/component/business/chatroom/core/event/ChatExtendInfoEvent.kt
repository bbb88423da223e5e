package tv.athena.live.component.business.chatroom.core.event

import tv.athena.core.sly.SlyMessage

/**
 * An app-defined chat message of the room (type 0 and above), received from the chat room or
 * posted locally (sendMessageToSelf); [cb] is the text, [extraInfo] the sender's extra fields and
 * [extend] an object a local row is made from.
 */
class ChatExtendInfoEvent(
    val type: Int,
    val topSid: Long,
    val senderUid: Long,
    val senderNickName: String?,
    cb: String?,
    extraInfo: Map<String, String?>?,
    extend: Any? = null,
    ts: Long,
    val uuid: String
) : SlyMessage {
    val message: String = cb ?: ""
    val infoMap: HashMap<String, String?> = HashMap(extraInfo ?: emptyMap())
    val dataObject: Any? = extend
    val timestamp: Long = ts
}
