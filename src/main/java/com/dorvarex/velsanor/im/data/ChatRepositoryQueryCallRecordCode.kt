/*
 * Private lambda that returns the status code of a call-record query response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

private val ChatRepositoryQueryCallRecordCode: (VelsanorLiveplay.QueryCallRecordResp) -> Int = { resp: VelsanorLiveplay.QueryCallRecordResp ->
    resp.code
}
