package com.norvino.queue

/**
 * A queued dialog's priority, lowest first: tasks compare by ordinal. HIGH_REPLACE also takes the
 * place of a dialog already showing that is not HIGH_REPLACE itself.
 */
enum class Priority {
    NORMAL,
    HIGH,
    HIGH_REPLACE
}
