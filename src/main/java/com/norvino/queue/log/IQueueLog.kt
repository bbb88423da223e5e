/*
 * Logging contract for debug, info and error messages, which may be null.
 */
package com.norvino.queue.log

interface IQueueLog {

    fun d(tag: String, msg: String?)
    fun i(tag: String, msg: String?)
    fun e(tag: String, msg: String?)
    fun e(tag: String, msg: String?, throwable: Throwable?)
}
