/*
 * Function object that extracts the code field from a VIP client notice response.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorVip

internal object VipNoticeCodeMapper: (VelsanorVip.QueryUserVipClientNoticeResp) -> Int {
    override fun invoke(resp: VelsanorVip.QueryUserVipClientNoticeResp): Int {
        return resp.code
    }
}
