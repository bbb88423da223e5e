/*
 * Function object returning the code field of a customer service query response.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.svc.revenue.nano.Revenue

object CustomerServiceCodeMapper : (Revenue.QueryCustomerServiceResp) -> Int {
    override fun invoke(resp: Revenue.QueryCustomerServiceResp): Int {
        return resp.code
    }
}
