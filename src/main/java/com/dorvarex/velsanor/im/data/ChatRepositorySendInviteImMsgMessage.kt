/*
 * Holds a stateless function that returns a SendInviteImMsgResp's message without checking code.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

internal object ChatRepositorySendInviteImMsgMessage : (SpfImdock.SendInviteImMsgResp) -> String {
    override fun invoke(resp: SpfImdock.SendInviteImMsgResp): String = resp.message
}
