/*
 * Holds a stateless function that returns a SendGuardByCoinResp's message without checking code.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal object ChatRepositorySendGuardByCoinMessage : (Guard.SendGuardByCoinResp) -> String {
    override fun invoke(resp: Guard.SendGuardByCoinResp): String = resp.message
}
