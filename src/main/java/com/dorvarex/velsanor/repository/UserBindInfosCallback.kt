/*
 * Bridges the bind-infos RPC to a suspending caller through a Continuation<Boolean>, which answers
 * whether the logged-in user's phone is bound. On a zero code, the list is first stored in
 * UserRepository's per-user map and LiveData. Failures and nonzero codes resume with false.
 */
package com.dorvarex.velsanor.repository

import auth.AccountUtil
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.service.api.ServiceFailResult

/**
 * A Continuation may be resumed only once, so every path below resumes it exactly one time.
 */
class UserBindInfosCallback(val continuation: Continuation<Boolean>) : VelsaNorRpcService.CallBack<VelsanorUser.GetUserBindInfosResp> {
    override fun get() = VelsanorUser.GetUserBindInfosResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(UserRepository.TAG, "isPhoneBindedBySuspend onError [errorCode : ${errorCode.code} - ${errorCode.description}]${e}")
        continuation.resume(false)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetUserBindInfosResp>) {
        Log2.info(UserRepository.TAG, "isPhoneBindedBySuspend ${response}")
        when (response.message.code) {
            0 -> { // success
                // The infos are keyed by the user who is logged in when the reply arrives, not
                // when the request was sent.
                val userId = AccountUtil.getLoggedInUserId()
                val userBindInfos = response.message.userBindInfos.asList()
                UserRepository.userBindInfoMap[userId] = userBindInfos
                UserRepository.userBindInfosLiveData.value = userBindInfos
                UserRepository.userBindInfoMap[userId]?.forEach {
                    // platform 0 is the phone binding, status 1 means bound
                    if (it.platform == 0) {
                        continuation.resume(it.status == 1)
                        // Returning stops the loop and skips the fallback resume(false) below,
                        // which would otherwise resume a second time and throw.
                        return
                    }
                }
                // Reached when no entry has platform 0.
                continuation.resume(false)

            }
            else -> continuation.resume(false)
        }
    }
}
