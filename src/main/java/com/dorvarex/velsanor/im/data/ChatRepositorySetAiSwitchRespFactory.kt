/*
 * Holds a stateless function that makes a new, empty SetAiSwitchResp on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice

internal object ChatRepositorySetAiSwitchRespFactory : () -> VelsanorNotice.SetAiSwitchResp {
    override fun invoke(): VelsanorNotice.SetAiSwitchResp = VelsanorNotice.SetAiSwitchResp()
}
