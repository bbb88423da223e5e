/*
 * Reports the container's current scene and a one-element type array, read afresh on each call.
 */
package com.dorvarex.velsanor.revenue.api.broadcast

internal class BroadcastContainerFilter(val container: BroadcastContainer) : IShowFilter {

    override fun scene(): String {
        return container.scene
    }
    override fun type(): Array<Int> {
        return arrayOf(container.type)
    }

}
