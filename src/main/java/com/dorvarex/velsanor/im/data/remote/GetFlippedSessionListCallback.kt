/*
 * Bridges a callback that receives FlippedChat results into a suspended coroutine. Invoking it
 * resumes the continuation with one Session per chat, keyed by targetUid, in the same order.
 */
package com.dorvarex.velsanor.im.data.remote

import com.velsanor.proto.nano.FindYouPrivilege.FlippedChat
import com.dorvarex.velsanor.im.data.entity.Session
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetFlippedSessionListCallback(val continuation: Continuation<List<Session>>) : Function1<List<FlippedChat>, Unit> {
    /**
     * Must run at most once, because resuming a continuation twice throws.
     */
    override fun invoke(flippedChatList: List<FlippedChat>) {
        continuation.resume(flippedChatList.map {
            Session(sessionUid = it.targetUid)
        }.toList())
    }
}
