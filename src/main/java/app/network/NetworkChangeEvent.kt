/*
 * Value message describing a connectivity change as a connection flag, a numeric network type and
 * a background flag. All three fields take part in equals and hashCode, so two events built from
 * the same values compare equal and hash alike.
 */
package app.network

import tv.athena.core.sly.SlyMessage

class NetworkChangeEvent(val isConnected:Boolean,val networkType:Int,val isBackground:Boolean):SlyMessage{
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetworkChangeEvent) {
            return false
        }
        if (isConnected != other.isConnected) {
            return false
        }
        if (networkType != other.networkType) {
            return false
        }
        if (isBackground != other.isBackground) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Booleans become 0 or 1 and the fields fold with multiplier 31, so connected, type 1,
        // background gives (1*31+1)*31+1 = 993.
        var result = if (isConnected) 1 else 0
        result = 31 * result + networkType
        result = 31 * result + (if (isBackground) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AppNetworkChangeEvent(isConnected=$isConnected, networkType=$networkType, isBackground=$isBackground)"
    }
}
