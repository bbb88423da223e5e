/*
 * Extracts the server message text from a pay-relation price response so it can be passed as a
 * function value.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock.QueryPayRelationPriceInfoResp

internal object PayRelationPriceMessageMapper : (QueryPayRelationPriceInfoResp) -> String {
    override fun invoke(response: QueryPayRelationPriceInfoResp): String = response.message
}
