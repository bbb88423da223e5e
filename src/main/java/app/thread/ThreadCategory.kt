/*
 * Named bucket of captured threads with an optional alias, rendered either as a one-line summary
 * or as a detailed listing of every captured name and hash. addThread adds threads as hash/name
 * snapshots and clearThreads drops them. Both renderings report the list size as the thread count.
 */
package app.thread

import android.text.TextUtils

class ThreadCategory {

    var name = ""

    var alias = ""

    companion object {
        /**
         * Snapshot of one thread. Equality needs both hash and name to match, so the same thread
         * captured before and after a rename counts as two different entries.
         */
        class ThreadInfo(val threadHash: Int, val threadName: String) {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ThreadInfo) {
                    return false
                }
                if (threadHash != other.threadHash) {
                    return false
                }
                if (threadName != other.threadName) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                var result = threadHash.hashCode()
                result = 31 * result + threadName.hashCode()
                return result
            }

            override fun toString(): String {
                return "ThreadInfo(hashCode=$threadHash, threadName=$threadName)"
            }
        }
    }

    val threads = mutableListOf<ThreadInfo>()

    /**
     * Example: category okhttp with alias net and two threads renders "[thread category okhttp
     * alias net has 2 thread(s)]\n". Only the non-empty form ends with a newline.
     */
    override fun toString(): String {
        return buildString {
            if (threads.isEmpty()) {
                append("[thread category $name ")
                if (!TextUtils.isEmpty(alias)) {
                    append("alias $alias")
                }
                append(" has no thread.]")
            } else {
                append("[thread category $name ")
                if (!TextUtils.isEmpty(alias)) {
                    append("alias $alias")
                }
                append(" has ${getThreadCount()} thread(s)]\n")
            }
        }
    }

    fun describe(isDetail: Boolean): String {
        // The detailed form differs only when threads exist. It appends every entry as name@hash
        // followed by " | ", including after the last one.
        return if (!isDetail) toString() else {
            buildString {
                if (threads.isEmpty()) {
                    append("[thread category $name ")
                    if (!TextUtils.isEmpty(alias)) {
                        append("alias $alias")
                    }
                    append(" has no thread.]")
                } else {
                    append("[thread category $name ")
                    if (!TextUtils.isEmpty(alias)) {
                        append("alias $alias")
                    }
                    append(" has ${getThreadCount()} thread(s) including: ]\n")
                    threads.forEach {
                        append("${it.threadName}@${it.threadHash} | ")
                    }
                    append("\n")
                }
            }
        }
    }

    fun addThread(thread: Thread) {
        // Thread keeps the identity hashCode. The list does no deduplication, so adding the same
        // thread twice counts it twice.
        threads.add(ThreadInfo(thread.hashCode(), thread.name))
    }

    fun clearThreads() {
        threads.clear()
    }

    fun getThreadCount(): Int {
        return threads.size
    }
}
