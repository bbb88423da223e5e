/*
 * Coroutine helpers that choose a dispatcher by comparing the current thread with the main
 * looper's thread. A third helper starts several suspend blocks as children of the receiver scope
 * and awaits them in order under one timeout.
 */
@file:JvmName("CoroutineUtilKt")

package com.ixnezo.richtextparser.framework.kt

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun <R> runSafeOffUi(block: suspend CoroutineScope.() -> R): R {
    val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()
    if (isMainThread) {
        // On the main thread the block moves to IO. Elsewhere it runs in a child scope on the
        // caller's dispatcher.
        return withContext(Dispatchers.IO, block)
    } else {
        return coroutineScope(block)
    }
}

suspend fun <R> runSafeOnUi(block: suspend CoroutineScope.() -> R): R {
    val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()
    if (!isMainThread) {
        return withContext(Dispatchers.Main, block)
    } else {
        return coroutineScope(block)
    }
}

suspend fun <T : CoroutineScope> T.awaitAllWithTimeout(
    timeOutMs: Long,
    vararg args: suspend () -> Unit
): Int {
    val deferreds = ArrayList<Deferred<Unit>>(args.size)
    for (fn in args) {
        deferreds.add(async {
            fn()
        })
    }
    // Records the index being awaited when the timeout fires. The result is -1 if every block
    // finishes, else that index; e.g. 1 when block 0 finished but block 1 did not.
    var curWaitIndex = -1
    return withTimeoutOrNull(timeOutMs) {
        for ((index, deferred) in deferreds.withIndex()) {
            curWaitIndex = index
            deferred.await()
        }
        -1
    } ?: curWaitIndex
}
