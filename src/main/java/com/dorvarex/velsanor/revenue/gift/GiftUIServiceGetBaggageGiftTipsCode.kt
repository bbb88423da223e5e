/*
 * Function object that reads the status code from a gift tip response.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.svc.revenue.nano.Revenue

class GiftUIServiceGetBaggageGiftTipsCode : (Revenue.GetGiftTipResp) -> Int {
    override fun invoke(resp: Revenue.GetGiftTipResp) = resp.code
}
