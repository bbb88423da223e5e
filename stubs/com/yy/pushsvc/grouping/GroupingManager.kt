// Stand-in for the push SDK's com.yy.pushsvc.grouping.GroupingManager (outside code): the shown
// notifications that are grouped together.
package com.yy.pushsvc.grouping

import java.util.concurrent.ConcurrentHashMap

object GroupingManager {
    private val group = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun addPush(id: String) {
        group.add(id)
    }

    @JvmStatic
    fun removePush(id: String) {
        group.remove(id)
    }

    @JvmStatic
    fun size(): Int = group.size
}
