/*
 * Exception carrying an integer code, a required message and an optional underlying throwable.
 */
package com.norvino.queue.exception

class DialogException(val code: Int, override val message: String, val throwable: Throwable? = null) : Exception()
