/*
 * Returns the message text of a GetImTabTipResp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.implay.nano.Implay

internal val GetImTabTipMessage = fun(send: Implay.GetImTabTipResp): String {
    return send.message
}
