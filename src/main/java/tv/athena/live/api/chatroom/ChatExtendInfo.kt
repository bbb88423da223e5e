package tv.athena.live.api.chatroom

/**
 * An app-defined public-screen row (type 0 and above): a chat line, a gift line, a follow or
 * apply-link prompt ... The sender's extra fields are in [infoMap]; [dataObject] carries an object
 * that a local row was made from (a gift combo, for example).
 */
class ChatExtendInfo : BaseChatInfo() {
    override var type: Int = 0
    var topSid: Long = 0L
    var uid: Long = 0L
    var message: String = ""
    var senderNickName: String? = null
    var timestamp: Long = 0L
    var uuid: String = ""
    var infoMap: HashMap<String, String?> = HashMap()
    var dataObject: Any? = null
    /** 0 for a live message, another value for one loaded from the room's history. */
    var fromSource: Int = 0

    override val nickName: String?
        get() = senderNickName

    override fun toString(): String = "ChatExtendInfo(type=$type, uid=$uid, topSid=$topSid, uuid=$uuid)"
}
