/*
 * Holds the fields of one log record and recycles instances through a static singly linked free
 * list capped at 50 entries. obtain pops the list head under the class lock, or builds a new entry
 * when the list is empty. reset clears every field, then pushes the entry back through next. A
 * caller must stop touching an entry after reset, because obtain may hand it out again.
 */
package tv.athena.klog.hide.util

import tv.athena.klog.api.IKLogFlush

class LogEntry {

    /*metadata*/
    var type: Int = 0
    var tag = ""
    var message = ""
    var file = ""

    /*positioning*/
    var method = ""
    var index: Int = 0
    var className = ""
    var fileName = ""
    var stackTrace = ""
    var extra = ""

    /*runtime*/
    var timestamp: Long = 0L
    var flusher: IKLogFlush? = null
    var duration: Long = 0L
    var sequence: Int = 0
    var priority: Int = 0

    /**
     * Links entries only while they sit in the pool; obtain sets it back to null when it hands the
     * entry out.
     */
    var next: LogEntry? = null

    /*other*/
    var args: Array<out Any> = arrayOf("")
    var filtered: Boolean = false
    var level: Int = 0
    var threadName = ""
    var enabled = true
    var prefix = ""


    /*lifecycle manage*/
    private val version: Int = 1
    private val maxPoolSize: Int = 50


    /**
     * Clears this entry and puts it back into the shared pool if the pool is not full.
     */
    fun reset() {
        type = 0
        tag = ""
        message = ""
        file = ""
        method = ""
        index = 0
        sequence = 0
        timestamp = 0L
        duration = 0L
        filtered = false
        level = 0
        threadName = ""
        className = ""
        fileName = ""
        stackTrace = ""
        flusher = null
        extra = ""
        args = arrayOf("")
        enabled = true
        prefix = ""
        priority = 0

        // Uses the same class-object lock as obtain, so poolHead and poolSize change together;
        // once 50 entries are pooled, the entry is dropped.
        synchronized(LogEntry::class.java) {
            if (poolSize < maxPoolSize) {
                next = poolHead
                poolHead = this
                poolSize++
            }
        }
    }


    companion object POOL {

        private var poolHead: LogEntry? = null

        private var poolSize = 0

        fun obtain(): LogEntry {
            synchronized(LogEntry::class.java) {
                poolHead?.let {
                    val ret = it
                    poolHead = ret.next
                    ret.next = null
                    poolSize--
                    return ret
                }
            }
            return LogEntry()
        }
    }
}
