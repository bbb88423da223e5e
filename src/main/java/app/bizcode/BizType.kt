/*
 * Describes a business type by name, numeric code and description, and keeps a set of string keys
 * with getters for some of them. The 1v1 keys are built by joining two literals, which still gives
 * compile-time constants such as "1v1JoinRoom". Equality and hashing use only bizName, so
 * instances that differ only in code or description are equal.
 */
package app.bizcode

class BizType(
    val bizName: String,
    val code: Int,
    val description: String
) {

    companion object {

        const val caldeTor = "CaldeTor"

        const val sendMsg = "SendMsg"

        const val joinRoom1v1 = "1v1" + "JoinRoom"

        const val startLive1v1 = "1v1" + "StartLive"

        const val sendInvite1v1 = "1v1" + "SendInvite"

        const val acceptInvite1v1 = "1v1" + "AcceptInvite"

        const val charge = "Charge"

        const val login: String = "Login"

        fun getSendMsg(): String {
            return sendMsg
        }

        fun getLogin(): String {
            return login
        }

        fun getCaldeTor(): String {
            return caldeTor
        }

        fun getAcceptInvite1v1(): String {
            return acceptInvite1v1
        }

        fun getCharge(): String {
            return charge
        }
    }

    // Two instances are equal when they share the same business name
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a BizType instance, even
        // with the same bizName.
        if (javaClass != other?.javaClass) return false

        other as BizType

        if (bizName != other.bizName) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only bizName so that equal instances always give equal hash codes.
        return bizName.hashCode()
    }

    override fun toString(): String {
        return "biz $bizName, code=$code, description='$description'"
    }
}
