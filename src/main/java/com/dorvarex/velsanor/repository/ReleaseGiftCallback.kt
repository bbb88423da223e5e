/*
 * Forwards the result code of a gift-release request to an optional lambda. Then, on both failure
 * and success, it clears the repository's toast info with null.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouUserPromote
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ReleaseGiftCallback(val callback: ((Int) -> Unit)?) : VelsaNorRpcService.CallBack<FindYouUserPromote.ReleaseGiftResp> {
    override fun get() = FindYouUserPromote.ReleaseGiftResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable(UserRepository.TAG, "releaseGiftReq() onMessageFail: ", e)
        // On failure the caller receives the transport failure code, not a code from a server
        // reply.
        callback?.invoke(errorCode.code)
        UserRepository.setToastInfo(null)
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouUserPromote.ReleaseGiftResp>) {
        Log2.info(UserRepository.TAG, "releaseGiftReq() onMessageSuccess message: ${response.message}")
        // On both paths the callback runs before setToastInfo(null).
        callback?.invoke(response.message.code)
        UserRepository.setToastInfo(null)
    }
}
