/*
 * Function object that creates a new empty profile completeness check response on every call.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser

object ProfileCompletenessFactory : () -> VelsanorUser.CheckProfileCompletenessResp {
    override fun invoke(): VelsanorUser.CheckProfileCompletenessResp {
        return VelsanorUser.CheckProfileCompletenessResp()
    }
}
