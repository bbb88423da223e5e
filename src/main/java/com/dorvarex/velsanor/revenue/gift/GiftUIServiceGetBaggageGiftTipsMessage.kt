/*
 * Function object that reads the message text from a gift tip response.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.svc.revenue.nano.Revenue

class GiftUIServiceGetBaggageGiftTipsMessage : (Revenue.GetGiftTipResp) -> String {
    override fun invoke(resp: Revenue.GetGiftTipResp): String = resp.message
}
