/*
 * Wraps a scene-config listener so it gets the given scene's enabled action configs, ordered by
 * sort.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser

internal class ActionSwitchCallback(
    private val callback: (List<VelsanorUser.ActionSwitchConfig>?) -> Unit,
    private val scene: Int
) : (List<VelsanorUser.SceneSwitchConfig>?) -> Unit {

    override fun invoke(list: List<VelsanorUser.SceneSwitchConfig>?) {
        // A null list, no matching scene or null actionSwitchConfigs each pass null, and only the
        // first config for the scene counts.
        callback(
            list?.filter { it.scene == scene }
                ?.firstOrNull()
                ?.actionSwitchConfigs
                ?.filter { it.onOff }
                ?.sortedBy { it.sort }
                ?.toList()
        )
    }
}
