/*
 * Extracts the result code from a pay-relation price response so it can be passed as a function
 * value.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock.QueryPayRelationPriceInfoResp

internal object PayRelationPriceCodeMapper : (QueryPayRelationPriceInfoResp) -> Int {
    override fun invoke(response: QueryPayRelationPriceInfoResp): Int = response.code
}
