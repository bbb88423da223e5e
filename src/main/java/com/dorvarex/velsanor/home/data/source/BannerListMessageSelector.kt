/*
 * Function object that reads the message text field from a banner list response.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal object BannerListMessageSelector :
    (VelsanorLiveplay.GetBannerListResp) -> String {

    override fun invoke(resp: VelsanorLiveplay.GetBannerListResp): String {
        return resp.message
    }

}
