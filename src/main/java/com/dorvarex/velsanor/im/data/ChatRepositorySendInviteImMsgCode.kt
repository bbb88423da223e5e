/*
 * Holds a stateless function that returns a SendInviteImMsgResp's code unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

internal object ChatRepositorySendInviteImMsgCode : (SpfImdock.SendInviteImMsgResp) -> Int {
    override fun invoke(resp: SpfImdock.SendInviteImMsgResp): Int = resp.code
}
