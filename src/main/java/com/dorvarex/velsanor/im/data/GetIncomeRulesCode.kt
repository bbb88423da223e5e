/*
 * Returns the status code of an income decay rule response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

internal val GetIncomeRulesCode = fun(send: SpfImdock.GetImChatIncomeDecayRuleResp): Int {
    return send.code
}
