/*
 * File-private lambda returning the code of a masked user info check response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

private val CheckMaskedUserInfoCode = { resp: VelsanorLiveplay.CheckMaskedUserInfoResp ->
    resp.code
}
