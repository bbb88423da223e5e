package com.dorvarex.velsanor.framework.messages

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the network connectivity changes.
 */
class NetworkConnectEvent(val isConnected: Boolean) : SlyMessage {
    override fun toString(): String = "NetworkConnectEvent(isConnected=$isConnected)"
}
