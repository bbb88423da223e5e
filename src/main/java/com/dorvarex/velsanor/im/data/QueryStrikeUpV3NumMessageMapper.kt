/*
 * Function object reading the message field from a QueryStrikeUpV3NumResp response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.notice.nano.Notice

object QueryStrikeUpV3NumMessageMapper : (Notice.QueryStrikeUpV3NumResp)-> String {
    override fun invoke(send: Notice.QueryStrikeUpV3NumResp): String = send.message
}
