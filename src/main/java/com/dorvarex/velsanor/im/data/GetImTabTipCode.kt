/*
 * Returns the status code of a GetImTabTipResp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.implay.nano.Implay

internal val GetImTabTipCode = fun(send: Implay.GetImTabTipResp): Int {
    return send.code
}
