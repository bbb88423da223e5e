/*
 * Produces an empty pay-relation price response, usable wherever a no-argument factory lambda is
 * expected.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock.QueryPayRelationPriceInfoResp

internal object PayRelationPriceInfoFactory : () -> QueryPayRelationPriceInfoResp {
    override fun invoke(): QueryPayRelationPriceInfoResp = QueryPayRelationPriceInfoResp()
}
