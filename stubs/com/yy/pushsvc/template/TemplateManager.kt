// Stand-in for the push SDK's com.yy.pushsvc.template.TemplateManager (outside code): the app icon's
// badge count.
package com.yy.pushsvc.template

import java.util.concurrent.atomic.AtomicInteger

class TemplateManager private constructor() {
    private val badge = AtomicInteger(0)

    fun addBadgeCount(count: Int) {
        badge.addAndGet(count)
    }

    fun clearBadgeCount() {
        badge.set(0)
    }

    fun getBadgeCount(): Int = badge.get()

    companion object {
        private val instance = TemplateManager()

        @JvmStatic
        fun getInstance(): TemplateManager = instance
    }
}
