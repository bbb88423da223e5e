/*
 * Private lambda that returns the message text of a call-record query response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

private val ChatRepositoryQueryCallRecordMessage: (VelsanorLiveplay.QueryCallRecordResp) -> String = { resp: VelsanorLiveplay.QueryCallRecordResp -> resp.message }
