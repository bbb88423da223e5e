package com.dorvarex.velsanor.service.request

import kotlinx.coroutines.CancellableContinuation

/**
 * Holds a waiting coroutine for a callback, and lets go of it when the coroutine is cancelled, so
 * a late answer neither resumes it nor keeps it alive.
 */
class ContinuationHolder<T>(continuation: CancellableContinuation<T>) {

    @Volatile
    var continuation: CancellableContinuation<T>? = continuation
        private set

    init {
        continuation.invokeOnCancellation { this.continuation = null }
    }
}
