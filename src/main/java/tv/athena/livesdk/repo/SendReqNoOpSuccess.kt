package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano

/**
 * No-op handler: the response message is ignored.
 */
object SendReqNoOpSuccess : (MessageNano) -> Unit {

    override fun invoke(p1: MessageNano) {

    }
}
