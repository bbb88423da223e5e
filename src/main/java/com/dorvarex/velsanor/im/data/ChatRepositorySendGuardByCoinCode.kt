/*
 * Holds a stateless function that returns a SendGuardByCoinResp's code unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal object ChatRepositorySendGuardByCoinCode : (Guard.SendGuardByCoinResp) -> Int {
    override fun invoke(resp: Guard.SendGuardByCoinResp): Int = resp.code
}
