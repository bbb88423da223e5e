/*
 * An immutable user record of uid, name and avatar, with equality and hashing over all three
 * fields.
 */
package family

class User2(
    val uid: Long,
    val name: String,
    val avatar: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User2) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false

        return true
    }

    /**
     * Example: uid 1 with an empty name and avatar gives (1*31+0)*31+0 = 961.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "User(uid=$uid, name=$name, avatar=$avatar)"
    }
}
