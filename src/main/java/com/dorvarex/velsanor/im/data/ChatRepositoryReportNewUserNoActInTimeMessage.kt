/*
 * Holds a stateless function that returns the message of a ReportNewUserNoActInTimeResp without
 * checking its code.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

internal object ChatRepositoryReportNewUserNoActInTimeMessage : (VelsanorUser.ReportNewUserNoActInTimeResp) -> String {
    override fun invoke(resp: VelsanorUser.ReportNewUserNoActInTimeResp): String = resp.message
}
