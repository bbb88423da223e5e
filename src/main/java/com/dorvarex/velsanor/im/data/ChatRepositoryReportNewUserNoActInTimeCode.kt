/*
 * Holds a stateless function that returns the code of a ReportNewUserNoActInTimeResp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

internal object ChatRepositoryReportNewUserNoActInTimeCode : (VelsanorUser.ReportNewUserNoActInTimeResp) -> Int {
    override fun invoke(resp: VelsanorUser.ReportNewUserNoActInTimeResp): Int = resp.code
}
