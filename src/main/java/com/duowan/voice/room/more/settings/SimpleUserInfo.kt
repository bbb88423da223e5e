/*
 * A value object holding a user's id, role ids, nickname and portrait. Equality and hashing follow
 * the role array's contents, so two instances built from the same data match.
 */
package com.duowan.voice.room.more.settings

class SimpleUserInfo(
    val uid: Long = 0L,
    val role: IntArray = IntArray(0),
    val nickName: String = "",
    val portrait: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as SimpleUserInfo

        if (uid != other.uid) return false
        // Arrays are compared by content here, because == on IntArray compares references.
        if (!role.contentEquals(other.role)) return false
        if (nickName != other.nickName) return false
        if (portrait != other.portrait) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // Uses contentHashCode so the hash agrees with the content-based equals above.
        result = 31 * result + role.contentHashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + portrait.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleUserInfo(uid=$uid, role=$role, nickName='$nickName', portrait='$portrait')"
    }
}
