/*
 * A SlyMessage that carries one boolean. equals and hashCode look only at that flag, so two events
 * with the same flag are equal, and each hashes to 1 for true or 0 for false.
 */
package event2

import tv.athena.core.sly.SlyMessage

class ServiceBindEvent(val isSuc:Boolean) : SlyMessage {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceBindEvent) return false
        return isSuc == other.isSuc
    }

    override fun hashCode(): Int {
        return if (isSuc) 1 else 0
    }

    override fun toString(): String {
        return "ServiceBindEvent(isSuc=$isSuc)"
    }
}
