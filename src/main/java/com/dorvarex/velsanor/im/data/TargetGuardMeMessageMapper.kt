/*
 * Extracts the server message text from a target-guard-me response so it can be passed as a
 * function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.QueryTargetGuardMeInfoResp

internal object TargetGuardMeMessageMapper : (QueryTargetGuardMeInfoResp) -> String {
    override fun invoke(response: QueryTargetGuardMeInfoResp): String = response.message
}
