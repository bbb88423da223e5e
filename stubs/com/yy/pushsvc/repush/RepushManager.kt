// Stand-in for the push SDK's com.yy.pushsvc.repush.RepushManager (outside code): shown pushes that
// would be shown again while untapped; a tap drops them all.
package com.yy.pushsvc.repush

import java.util.concurrent.CopyOnWriteArrayList

class RepushManager private constructor() {
    private val pending = CopyOnWriteArrayList<Long>()

    fun add(msgId: Long) {
        pending.addIfAbsent(msgId)
    }

    fun removeAll() {
        pending.clear()
    }

    fun pending(): List<Long> = pending.toList()

    companion object {
        private val instance = RepushManager()

        @JvmStatic
        fun getInstance(): RepushManager = instance
    }
}
