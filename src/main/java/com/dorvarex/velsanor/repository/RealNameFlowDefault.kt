/*
 * Function object producing a new state flow of real-name verification responses that starts at
 * null before any response arrives.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.MutableStateFlow

object RealNameFlowDefault: ()-> MutableStateFlow<VelsanorUser.GetSaAuthInfoResp?> {
    override fun invoke(): MutableStateFlow<VelsanorUser.GetSaAuthInfoResp?> {
        return MutableStateFlow(null)
    }
}
