/*
 * An immutable gift record of id, icon and name, with equality and hashing over all three non-null
 * fields.
 */
package family

class GiftInfo2(
    val id: Int,
    val icon: String,
    val name: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftInfo2) return false

        if (id != other.id) return false
        if (icon != other.icon) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the id itself: id 5 with an empty icon and name gives (5*31+0)*31+0 = 4805.
        var result = id
        result = 31 * result + icon.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "GiftInfo(id=$id, icon=$icon, name=$name)"
    }
}
