/*
 * Returns the message text of an income decay rule response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

internal val GetIncomeRulesMessage = fun(send: SpfImdock.GetImChatIncomeDecayRuleResp): String {
    return send.message

}
