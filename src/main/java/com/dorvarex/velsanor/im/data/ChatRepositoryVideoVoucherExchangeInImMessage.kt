/*
 * Holds a stateless function that returns the message of a VideoVoucherExchangeInImResp without
 * checking its code.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouPrivilege

internal object ChatRepositoryVideoVoucherExchangeInImMessage : (FindYouPrivilege.VideoVoucherExchangeInImResp) -> String {
    override fun invoke(resp: FindYouPrivilege.VideoVoucherExchangeInImResp): String = resp.message
}
