/*
 * Extracts the server message text from a total-recharge response so it can be passed as a
 * function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue.QueryTotalRechargeResp

internal object TotalRechargeMessageMapper : (QueryTotalRechargeResp) -> String {
    override fun invoke(response: QueryTotalRechargeResp): String = response.message
}
