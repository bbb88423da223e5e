/*
 * Reads the numeric code field from a confession gift query response, as a function object.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorNotice

private object ConfessionGiftCodeSelector : (VelsanorNotice.QueryConfessionGiftMessageResp) -> Int {
    override fun invoke(resp: VelsanorNotice.QueryConfessionGiftMessageResp): Int = resp.code
}
