/*
 * Bridges an IDataCallback for one user's info into a coroutine. Loaded info resumes the
 * continuation with a converted User. Any failure resumes it with null and drops the error code
 * and description.
 */
package com.dorvarex.velsanor.im.data.remote

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetUserCallback(private val continuation: Continuation<User?>) : IDataCallback<VelsanorUser.UserInfo> {
    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
        continuation.resume(User().covertFromUserInfo(result))
    }

    override fun onDataNotAvailable(error: Int, desc: String) {
        continuation.resume(null)
    }
}
