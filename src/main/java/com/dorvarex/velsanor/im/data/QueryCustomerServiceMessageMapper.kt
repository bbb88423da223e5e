/*
 * Extracts the message field of a customer service query response, for use as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object QueryCustomerServiceMessageMapper : (Revenue.QueryCustomerServiceResp) -> String {
    override fun invoke(send: Revenue.QueryCustomerServiceResp): String {
        return send.message
    }
}
