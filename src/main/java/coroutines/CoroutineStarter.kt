/*
 * Starts coroutines through their interceptor, so the first step runs on the dispatcher rather
 * than inline. Each starter creates or takes a continuation, intercepts it and resumes it with
 * Unit in cancellable mode. A failure during creation or dispatch goes to resumeWithException,
 * which both fails the completion and rethrows the error to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

internal fun <R, T> startCoroutineCancellable(
    block: suspend R.() -> T, receiver: R, completion: Continuation<T>, onCancellation: ((Throwable) -> Unit)? = null,
) {
    try {
        val wrapped = block.createCoroutineUnintercepted(receiver, completion)
        // onCancellation is passed through to resumeCancellableWith.
        wrapped.intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (t: Throwable) {
        resumeWithException(completion, t)
    }
}

@InternalCoroutinesApi
internal fun <T> startCoroutineDispatched(block: suspend () -> T, completion: Continuation<T>) {
    try {
        val wrapped = block.createCoroutineUnintercepted(completion)
        wrapped.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (t: Throwable) {
        resumeWithException(completion, t)
    }
}

// Reports the failure to the continuation, then rethrows it.
internal fun resumeWithException(continuation: Continuation<*>, e: Throwable) {
    continuation.resumeWith(Result.failure(e))
    throw e
}

/**
 * Resumes a continuation that was already created, so only interception and the cancellable resume
 * happen here.
 */
internal fun startCoroutineFrom(continuation: Continuation<kotlin.Unit>, completion: Continuation<*>) {
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (t: Throwable) {
        resumeWithException(completion, t)
    }
}
