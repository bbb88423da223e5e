/*
 * Holds a singer's uid, nickname and avatar URL, created from a KtvPlayCenter.KtvSingerInfo proto
 * by the companion factory, which shortens the nickname first. Equality and hashing look only at
 * uid, so the same uid with a different name or avatar still counts as one entry in sets and maps.
 */
package ktv.music

import com.findyou.proto.nano.KtvPlayCenter

class SingerInfo(val uid: Long, val nickName: String, val avatarUrl: String) {

    // Two singers are equal when they share the same uid
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SingerInfo
        return uid == other.uid
    }

    /**
     * Hashes only uid, to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "SingerInfo(uid=$uid, nickName=$nickName, avatarUrl=$avatarUrl)"
    }

    companion object SingerInfoFactory {
        fun fromSingerProto(info: KtvPlayCenter.KtvSingerInfo): SingerInfo {
            return SingerInfo(
                uid = info.singerUid,
                nickName = truncateName(info.singerNickName, 9),
                avatarUrl = info.singerAvatarUrl
            )
        }

        /**
         * A 12-character name with limit 9 keeps its first 8 characters and adds "...", giving 11
         * characters; a name of 9 or fewer is returned as it is.
         */
        fun truncateName(singerName: String, limitSize: Int) =
            if (singerName.isNotEmpty() && singerName.length > limitSize) {
                "${singerName.substring(0, limitSize - 1)}..."
            } else singerName
    }
}
