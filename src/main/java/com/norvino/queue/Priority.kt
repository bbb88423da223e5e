package com.norvino.queue

/**
 * A queued dialog's priority, most urgent first: tasks compare by ordinal and each scene's queue
 * (a PriorityQueue) polls the smallest, so HIGH_REPLACE goes before HIGH before NORMAL.
 * HIGH_REPLACE also takes the place of a dialog already showing that is not HIGH_REPLACE itself.
 */
enum class Priority {
    HIGH_REPLACE,
    HIGH,
    NORMAL
}
