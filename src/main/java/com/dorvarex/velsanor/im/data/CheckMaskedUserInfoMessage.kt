/*
 * File-private lambda returning the message of a masked user info check response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

private val CheckMaskedUserInfoMessage: (VelsanorLiveplay.CheckMaskedUserInfoResp) -> String = { resp ->
    resp.message
}
