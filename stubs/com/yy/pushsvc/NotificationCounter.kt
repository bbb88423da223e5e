// Stand-in for the push SDK's com.yy.pushsvc.NotificationCounter (outside code): the notifications
// the SDK shows that are still on screen.
package com.yy.pushsvc

import java.util.concurrent.ConcurrentHashMap

class NotificationCounter private constructor() {
    private val shown = ConcurrentHashMap.newKeySet<Int>()

    fun onShowNotification(id: Int) {
        shown.add(id)
    }

    fun onCancelNotification(id: Int) {
        shown.remove(id)
    }

    /** How many shown notifications were neither tapped nor cancelled. */
    fun count(): Int = shown.size

    companion object {
        private val instance = NotificationCounter()

        @JvmStatic
        fun getInstance(): NotificationCounter = instance
    }
}
