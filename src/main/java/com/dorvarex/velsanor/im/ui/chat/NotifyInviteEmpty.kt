/*
 * Passes null to the callback, if any, signalling no invite response.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.yy.spf.proto.nano.SpfImdock

private fun notifyInviteEmpty(callback: ((SpfImdock.SendInviteImMsgResp?) -> Unit)?) {
    callback?.invoke(null)
}
