/*
 * Applies the same scene filtering as ActionSwitchCallback, but resumes a coroutine Continuation
 * with the result, so a suspending caller can await a scene-config listener.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ActionSwitchResumer(
    private val result: Continuation<List<VelsanorUser.ActionSwitchConfig>?>,
    private val scene: Int
) : (List<VelsanorUser.SceneSwitchConfig>?)->Unit {

    override fun invoke(list: List<VelsanorUser.SceneSwitchConfig>?) {
        // A continuation can be resumed only once, so each instance must be invoked at most once.
        result.resume(
            list?.filter { it.scene == scene }
                ?.firstOrNull()
                ?.actionSwitchConfigs
                ?.filter { it.onOff }
                ?.sortedBy { it.sort }
                ?.toList()
        )
    }
}
