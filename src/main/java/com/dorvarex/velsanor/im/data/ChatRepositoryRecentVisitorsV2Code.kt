/*
 * Private function value returning the code field of a GetRecentVisitorsV2Resp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

private val ChatRepositoryRecentVisitorsV2Code = fun (send: VelsanorUser.GetRecentVisitorsV2Resp): Int {
    return send.code
}
