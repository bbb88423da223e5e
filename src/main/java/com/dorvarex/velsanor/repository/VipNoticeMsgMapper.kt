/*
 * Function object that extracts the msg text from a VIP client notice response.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorVip

internal object VipNoticeMsgMapper: (VelsanorVip.QueryUserVipClientNoticeResp) -> String {
    override fun invoke(resp: VelsanorVip.QueryUserVipClientNoticeResp): String {
        return resp.msg
    }
}
