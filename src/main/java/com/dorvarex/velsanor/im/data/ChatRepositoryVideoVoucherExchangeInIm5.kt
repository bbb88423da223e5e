package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouPrivilege

/**
 * Reads only the message text from a VideoVoucherExchangeInIm response.
 */
internal object ChatRepositoryVideoVoucherExchangeInIm5 : (FindYouPrivilege.VideoVoucherExchangeInImResp) -> String {
    override fun invoke(resp: FindYouPrivilege.VideoVoucherExchangeInImResp): String = resp.message
}
