/*
 * Reads the message string from a confession gift query response, as a function object.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorNotice

private object ConfessionGiftMessageSelector : (VelsanorNotice.QueryConfessionGiftMessageResp) -> String {
    override fun invoke(resp: VelsanorNotice.QueryConfessionGiftMessageResp): String = resp.message
}
