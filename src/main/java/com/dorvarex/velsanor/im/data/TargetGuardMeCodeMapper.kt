/*
 * Extracts the result code from a target-guard-me response so it can be passed as a function
 * value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.QueryTargetGuardMeInfoResp

internal object TargetGuardMeCodeMapper : (QueryTargetGuardMeInfoResp) -> Int {
    override fun invoke(response: QueryTargetGuardMeInfoResp): Int = response.code
}
