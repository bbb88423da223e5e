/*
 * Identifies a broadcast group by type and id, with equality and hashing on both fields so keys
 * work in sets and maps.
 */
package app.core

class GroupKey(groupType: Long, groupId: Long) {
    val groupId: Long
    val groupType: Long

    init {
        this.groupType = groupType
        this.groupId = groupId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An instance of a subclass never equals a GroupKey.
        if (GroupKey::class.java != other?.javaClass) {
            return false
        }
        val key = other as GroupKey?
        return if (this.groupType != key!!.groupType) {
            false
        } else this.groupId == key.groupId
    }

    /**
     * Type 2 and id 5 hash to 2 * 31 + 5 = 67.
     */
    override fun hashCode(): Int {
        return groupType.hashCode() * 31 + groupId.hashCode()
    }
}
