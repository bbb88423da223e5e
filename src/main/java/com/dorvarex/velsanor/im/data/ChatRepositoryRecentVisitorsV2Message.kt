/*
 * Private function value returning the message field of a GetRecentVisitorsV2Resp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

private val ChatRepositoryRecentVisitorsV2Message = fun (send: VelsanorUser.GetRecentVisitorsV2Resp): String {
    return send.message
}
