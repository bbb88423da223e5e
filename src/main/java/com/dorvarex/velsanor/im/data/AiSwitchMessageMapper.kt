/*
 * Returns the message field of an AI switch response, usable wherever a function type is expected.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice

internal object AiSwitchMessageMapper : (VelsanorNotice.GetAiSwitchResp) -> String {
    override fun invoke(send: VelsanorNotice.GetAiSwitchResp): String {
        return send.message
    }
}
