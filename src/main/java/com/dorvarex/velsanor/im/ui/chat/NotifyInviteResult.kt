/*
 * Forwards the invite response to the optional callback; nothing happens without one.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.yy.spf.proto.nano.SpfImdock

private fun notifyInviteResult(callback: ((SpfImdock.SendInviteImMsgResp?) -> Unit)?, resp: SpfImdock.SendInviteImMsgResp) {
    callback?.invoke(resp)
}
