package tv.athena.live.api.chatroom

/** Common part of the public-screen rows: the sender's nickname and the row's running number. */
abstract class BaseChatInfo : IChatInfo {

    /** Position in the chat as numbered by the message collection (1 = first). */
    var realPosition: Int = 0

    open val nickName: String? = null
}
