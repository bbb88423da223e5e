/*
 * Function object reading the code field from a QueryStrikeUpV3NumResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.notice.nano.Notice

object QueryStrikeUpV3NumCodeMapper : (Notice.QueryStrikeUpV3NumResp)-> Int {
    override fun invoke(send: Notice.QueryStrikeUpV3NumResp): Int = send.code
}
