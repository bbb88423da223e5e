/*
 * Function object returning the message field of a profile completeness check response, with no
 * conversion.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser

object ProfileCompletenessMessageMapper : (VelsanorUser.CheckProfileCompletenessResp) -> String {
    override fun invoke(resp: VelsanorUser.CheckProfileCompletenessResp): String {
        return resp.message
    }
}
