package event

import tv.athena.core.sly.SlyMessage
import tv.athena.service.api.ConnectStatus

/**
 * Posted by the RPC service whenever its connection status changes.
 */
class ConnectStatusEvent(val status: ConnectStatus) : SlyMessage {
    override fun toString(): String = "ConnectStatusEvent(status=$status)"
}
