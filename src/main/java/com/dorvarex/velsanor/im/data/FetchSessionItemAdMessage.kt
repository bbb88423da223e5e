/*
 * File-private lambda returning the message of a message tab fake ad response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission

private val FetchSessionItemAdMessage: (FindYouMission.GetMessageTabFakeAdResp) -> String = { resp ->
    resp.message
}
