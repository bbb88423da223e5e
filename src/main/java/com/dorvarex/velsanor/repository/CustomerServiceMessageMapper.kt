/*
 * Function object returning the message field of a customer service query response, unchanged.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.svc.revenue.nano.Revenue

object CustomerServiceMessageMapper : (Revenue.QueryCustomerServiceResp) -> String {
    override fun invoke(resp: Revenue.QueryCustomerServiceResp): String {
        return resp.message
    }
}
