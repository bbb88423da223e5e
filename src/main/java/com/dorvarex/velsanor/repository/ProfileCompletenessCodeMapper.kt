/*
 * Function object returning the code field of a profile completeness check response.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser

object ProfileCompletenessCodeMapper : (VelsanorUser.CheckProfileCompletenessResp) -> Int {
    override fun invoke(resp: VelsanorUser.CheckProfileCompletenessResp): Int {
        return resp.code
    }
}
