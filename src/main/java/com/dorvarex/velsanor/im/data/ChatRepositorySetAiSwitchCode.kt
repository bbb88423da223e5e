/*
 * Holds a stateless function that returns the code of a SetAiSwitchResp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice

internal object ChatRepositorySetAiSwitchCode : (VelsanorNotice.SetAiSwitchResp) -> Int {
    override fun invoke(resp: VelsanorNotice.SetAiSwitchResp): Int = resp.code
}
