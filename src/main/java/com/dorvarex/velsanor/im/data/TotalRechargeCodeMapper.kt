/*
 * Extracts the result code from a total-recharge response so it can be passed as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue.QueryTotalRechargeResp

internal object TotalRechargeCodeMapper : (QueryTotalRechargeResp) -> Int {
    override fun invoke(response: QueryTotalRechargeResp): Int = response.code
}
