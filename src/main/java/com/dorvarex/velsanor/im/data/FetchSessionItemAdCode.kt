/*
 * File-private lambda returning the code of a message tab fake ad response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission

private val FetchSessionItemAdCode = { resp: FindYouMission.GetMessageTabFakeAdResp ->
    resp.code
}
