/*
 * Holds a stateless function that returns the code of a VideoVoucherExchangeInImResp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouPrivilege

internal object ChatRepositoryVideoVoucherExchangeInImCode : (FindYouPrivilege.VideoVoucherExchangeInImResp) -> Int {
    override fun invoke(resp: FindYouPrivilege.VideoVoucherExchangeInImResp): Int = resp.code
}
