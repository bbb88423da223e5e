/*
 * A mutable summary of one family chat session: identity and display fields, unread count,
 * last-message content and time, mention and red-packet flags, and the owner uid. Every parameter
 * has a default, so the no-argument constructor gives blank strings, zero numbers and false flags.
 * Equality and hashing cover all ten fields, so changing any of them, such as unRead, changes the
 * hash. A session stored as a hash key must not be mutated while stored.
 */
package family

class FamilySession(
    /**
     * 家族channelId
     */
    var channelId: String = "",

    /**
     * 家族头像
     */
    var icon: String = "",

    /**
     * 家族名称
     */
    var name: String = "",

    /**
     * 未读消息条数
     */
    var unRead: Int = 0,

    /**
     * 最后一条消息内容
     */
    var lastMsgContent: String = "",

    /**
     * 最后一条消息时间
     */
    var lastMsgTimestamp: Long = 0,

    /**
     * 是否有@我
     */
    var atMe: Boolean = false,

    /**
     * 家族简介
     */
    var intro: String = "",

    /**
     * 家主uid
     */
    var ownerUid: Long = 0L,

    /**
     * 是否是红包消息
     */
    var isRedpacketMsg: Boolean = false
) {
    /**
     * Compares every field, so two sessions for the same channelId differ as soon as any count,
     * message or flag differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilySession) return false

        if (channelId != other.channelId) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (unRead != other.unRead) return false
        if (lastMsgContent != other.lastMsgContent) return false
        if (lastMsgTimestamp != other.lastMsgTimestamp) return false
        if (atMe != other.atMe) return false
        if (intro != other.intro) return false
        if (ownerUid != other.ownerUid) return false
        if (isRedpacketMsg != other.isRedpacketMsg) return false

        return true
    }

    /**
     * Example: with all defaults, the empty channelId hashes to 0 and every later term adds 0, so
     * the result is 0.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + unRead
        result = 31 * result + lastMsgContent.hashCode()
        result = 31 * result + lastMsgTimestamp.hashCode()
        // Booleans add 1 or 0, and the Long fields use Long.hashCode, which folds the high and low
        // 32 bits together.
        result = 31 * result + (if (atMe) 1 else 0)
        result = 31 * result + intro.hashCode()
        result = 31 * result + ownerUid.hashCode()
        result = 31 * result + (if (isRedpacketMsg) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FamilySession(channelId=$channelId, icon=$icon, name=$name, unRead=$unRead, " +
                "lastMsgContent=$lastMsgContent, lastMsgTimestamp=$lastMsgTimestamp, atMe=$atMe, " +
                "intro=$intro, ownerUid=$ownerUid, isRedpacketMsg=$isRedpacketMsg)"
    }
}
