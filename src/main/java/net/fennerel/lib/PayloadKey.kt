/*
 * A list of payload names for binders; run hands them to a PayloadScope block to consume.
 */
package net.fennerel.lib

@Suppress("MemberVisibilityCanBePrivate")
class PayloadKey : ArrayList<String>() {
    companion object {
        fun of(vararg list: String): PayloadKey {
            val payloadKey = PayloadKey()
            payloadKey.addAll(list)
            return payloadKey
        }
    }

    /**
     * Returns true only if the block removed every name and ran at least one handler.
     */
    fun run(block: PayloadScope.() -> Unit): Boolean {
        val scope = PayloadScope(this)
        scope.block()
        return scope.isComplete()
    }

}
