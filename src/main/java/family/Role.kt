/*
 * A mutable role with a numeric id and a late-initialized name, where equality and hashing use
 * both.
 */
package family

class Role {
    var roleId = 0
    lateinit var roleName: String

    /**
     * Reads roleName on both objects, so comparing a Role whose name was never assigned throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Role) return false

        if (roleId != other.roleId) return false
        if (roleName != other.roleName) return false

        return true
    }

    /**
     * Also throws if roleName is still unset.
     */
    override fun hashCode(): Int {
        var result = roleId
        result = 31 * result + roleName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Role(roleId=$roleId, roleName=$roleName)"
    }
}
