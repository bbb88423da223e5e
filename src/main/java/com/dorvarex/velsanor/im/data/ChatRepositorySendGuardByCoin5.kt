package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

/**
 * Reads only the message text from a SendGuardByCoin response.
 */
internal object ChatRepositorySendGuardByCoin5 : (Guard.SendGuardByCoinResp) -> String {
    override fun invoke(resp: Guard.SendGuardByCoinResp): String = resp.message
}
