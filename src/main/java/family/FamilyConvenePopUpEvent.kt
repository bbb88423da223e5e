/*
 * A mutable SlyMessage event carrying a group id, timestamp, content and button text, with
 * equality and hashing over all four fields.
 */
package family

import tv.athena.core.sly.SlyMessage

class FamilyConvenePopUpEvent : SlyMessage {
    var groupId: String? = null
    /**
     * Starts at -1 until assigned, and unset events still compare and hash by this value.
     */
    var timestamp: Long = -1
    var content: String? = null
    var buttonText: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyConvenePopUpEvent) return false

        if (groupId != other.groupId) return false
        if (buttonText != other.buttonText) return false
        if (content != other.content) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Mixes fields in the order equals checks them, multiplying by 31 at each step, with null
     * strings counted as 0.
     */
    override fun hashCode(): Int {
        var result = groupId?.hashCode() ?: 0
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyConvenePopUpEvent(groupId=$groupId, buttonText=$buttonText, content=$content, timestamp=$timestamp)"
    }
}
