/*
 * Counts completions across delete callbacks that share one IntRef, and resumes the waiting
 * coroutine with true when the count reaches total.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class DeleteSessionsCallback(private val count: Ref.IntRef, private val total: Int, private val continuation: Continuation<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        Log2.info(IMDataRepository.TAG, "deleteSessions count=${count.element + 1}")
        count.element += 1
        // The check is for equality, so only the call that hits total resumes; for example, with
        // total 3 the third call resumes.
        if (count.element == total) {
            continuation.resume(true)
        }
    }
}
