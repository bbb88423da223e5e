/*
 * Extracts the code field of a customer service query response, for use as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object QueryCustomerServiceCodeMapper : (Revenue.QueryCustomerServiceResp) -> Int {
    override fun invoke(send: Revenue.QueryCustomerServiceResp): Int {
        return send.code
    }
}
