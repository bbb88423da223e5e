/*
 * Runs a coroutine block directly on the calling thread, without dispatching, and routes its
 * outcome to a continuation. The free functions take the block as a Function1 or Function2 that
 * returns either a value or COROUTINE_SUSPENDED; they resume the probed completion themselves
 * unless the block suspended, in which case the block resumes it later. The ScopeCoroutine
 * extensions instead hand the result back to their caller after completing the scope through
 * makeCompletingOnce. Visibility checks are suppressed so the file can reach kotlinx.coroutines
 * internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> runBlockAndResume(block: Function2<R, Continuation<T>, Any?>, receiver: R, completion: Continuation<T>) {
    val cont = probeCoroutineCreated(completion)
    // A throw before the first suspension becomes a failed resume and is not propagated to the
    // caller.
    val rv = try {
        block.invoke(receiver, cont)
    } catch (t: Throwable) {
        cont.resumeWith(Result.failure(t))
        return
    }
    // When the block suspended, resuming here would complete the continuation twice, so only a
    // direct return is forwarded.
    if (rv !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST") (cont.resumeWith(Result.success(rv as T)))
    }
}

internal fun <T, R> ScopeCoroutine<T>.runUndispatchedOrReturn(receiver: R, block: Function2<R, Continuation<T>, Any?>): Any? {
    var result: Any? = try {
        // The scope coroutine itself serves as the continuation, so a later resume completes the
        // scope rather than any outer caller.
        block.invoke(receiver, this@runUndispatchedOrReturn)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    val success = this@runUndispatchedOrReturn.makeCompletingOnce(result)
    // The body has finished but children are still running, so the caller suspends until the scope
    // completes.
    if (success === COMPLETING_WAITING_CHILDREN) return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    if (success is CompletedExceptionally) throw success.cause
    // unboxState unwraps any internal state wrapper so the caller receives the plain value.
    return success.unboxState()
}

// A timeout of this very coroutine is not rethrown; the block's own result is returned instead.
internal fun <T, R> ScopeCoroutine<T>.runUndispatchedOrTimeout(receiver: R, block: Function2<R, Continuation<T>, Any?>): Any? {
    var result: Any? = try {
        block.invoke(receiver, this@runUndispatchedOrTimeout)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    val success = this@runUndispatchedOrTimeout.makeCompletingOnce(result)
    if (success === COMPLETING_WAITING_CHILDREN) return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    if (success is CompletedExceptionally) {
        val cause = success.cause
        // Only a timeout whose coroutine field is this scope is absorbed; a timeout belonging to
        // an outer coroutine is rethrown like any other failure.
        if (cause is TimeoutCancellationException && cause.coroutine === this@runUndispatchedOrTimeout) {
            // If the block itself threw, its own exception is rethrown instead of the timeout.
            if (result is CompletedExceptionally) throw result.cause
            return result
        } else throw cause
    }
    return success.unboxState()
}

internal fun <R, T> runWithReceiverInContext(block: Function2<R, Continuation<T>, Any?>, receiver: R, completion: Continuation<T>) {
    val cont = probeCoroutineCreated(completion)
    val rv = try {
        val ctx = completion.context
        // Thread-context elements are installed only for the synchronous part of the block, and
        // the finally clause restores them before the continuation is resumed on either path.
        val oldValue = updateThreadContext(ctx, null)
        try {
            block.invoke(receiver, cont)
        } finally {
            restoreThreadContext(ctx, oldValue)
        }
    } catch (t: Throwable) {
        cont.resumeWith(Result.failure(t))
        return
    }
    if (rv !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST") (cont.resumeWith(Result.success(rv as T)))
    }
}

/**
 * Same flow as runBlockAndResume for a block that takes no receiver.
 */
internal fun <T> runAndResume(block: Function1<Continuation<T>, Any?>, completion: Continuation<T>) {
    val cont = probeCoroutineCreated(completion)
    val rv = try {
        block.invoke(cont)
    } catch (t: Throwable) {
        cont.resumeWith(Result.failure(t))
        return
    }
    if (rv !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST") (cont.resumeWith(Result.success(rv as T)))
    }
}

/**
 * Receiver-less counterpart of runWithReceiverInContext, with the same context install and restore
 * around the invocation.
 */
internal fun <T> runInContextAndResume(block: Function1<Continuation<T>, Any?>, completion: Continuation<T>) {
    val cont = probeCoroutineCreated(completion)
    val rv = try {
        val ctx = completion.context
        val oldValue = updateThreadContext(ctx, null)
        try {
            block.invoke(cont)
        } finally {
            restoreThreadContext(ctx, oldValue)
        }
    } catch (t: Throwable) {
        cont.resumeWith(Result.failure(t))
        return
    }
    if (rv !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST") (cont.resumeWith(Result.success(rv as T)))
    }
}
