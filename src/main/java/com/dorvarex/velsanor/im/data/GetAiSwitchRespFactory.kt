/*
 * Creates a fresh, empty AI switch response each time it is invoked.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice

internal object GetAiSwitchRespFactory : () -> VelsanorNotice.GetAiSwitchResp {
    override fun invoke(): VelsanorNotice.GetAiSwitchResp {
        return VelsanorNotice.GetAiSwitchResp()
    }
}
