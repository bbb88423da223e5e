/*
 * Holds a stateless function that returns the message of a SetAiSwitchResp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice

internal object ChatRepositorySetAiSwitchMessage : (VelsanorNotice.SetAiSwitchResp) -> String {
    override fun invoke(resp: VelsanorNotice.SetAiSwitchResp): String = resp.message
}
