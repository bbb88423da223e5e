/*
 * Passes null to the optional callback; a null callback is skipped.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.yy.spf.proto.nano.SpfImdock

private fun notifyInviteEmptyOnce(callback: ((SpfImdock.SendInviteImMsgResp?) -> Unit)?) {
    callback?.invoke(null)
}
