/*
 * Function object that reads the numeric code field from a banner list response.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal object BannerListCodeSelector :
    (VelsanorLiveplay.GetBannerListResp) -> Int {

    override fun invoke(resp: VelsanorLiveplay.GetBannerListResp): Int {
        return resp.code
    }

}
