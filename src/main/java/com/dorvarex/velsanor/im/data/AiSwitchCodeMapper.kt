/*
 * Returns the code field of an AI switch response, as a plain function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice

internal object AiSwitchCodeMapper : (VelsanorNotice.GetAiSwitchResp) -> Int {
    override fun invoke(send: VelsanorNotice.GetAiSwitchResp): Int {
        return send.code
    }
}
