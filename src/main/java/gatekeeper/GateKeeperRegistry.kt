/*
 * Holds GateKeeper lists per appId in concurrent maps, with each list keyed by gatekeeper name.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperRegistry {

    // appId + name
    private val gateKeepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns a new list copied from the stored map, so callers cannot change the registry. It
     * returns null if nothing was ever put for the appId.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepers[appId]?.let {
            val gateKeepers = ArrayList<GateKeeper>(it.size)
            it.entries.forEach { entry ->
                gateKeepers.add(entry.value) }
            return@let gateKeepers
        }
    }

    /**
     * Replaces the whole set for the appId rather than merging into it. If two entries share a
     * name, the later one wins.
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepersMap = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            gateKeepersMap[it.name] = it
        }
        gateKeepers[appId] = gateKeepersMap
    }
}
