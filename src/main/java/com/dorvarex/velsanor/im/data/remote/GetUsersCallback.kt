/*
 * Bridges an IDataCallback that returns a list of user infos into a coroutine, resuming the
 * continuation with converted Users or with null.
 */
package com.dorvarex.velsanor.im.data.remote

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.entity.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetUsersCallback(val continuation: Continuation<List<User>?>) : IDataCallback<List<VelsanorUser.UserInfo>> {
    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
        // An empty result resumes with null rather than an empty list, so callers cannot tell it
        // apart from a failure.
        if (result.isNotEmpty().isTrue()) {
            // The fold keeps the input order, so three infos give three Users in the same
            // sequence.
            continuation.resume(
                result.fold(listOf()) { acc, user ->
                    acc + User().covertFromUserInfo(user)
                }
            )
        } else {
            continuation.resume(null)
        }
    }

    /**
     * The error code and description are dropped.
     */
    override fun onDataNotAvailable(error: Int, desc: String) {
        continuation.resume(null)
    }
}
