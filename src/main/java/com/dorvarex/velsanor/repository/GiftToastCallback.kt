/*
 * Handles the reply to a gift toast query by storing the returned toast info in the shared
 * UserRepository.toastInfo for other code to read. The value is only replaced when the code is 0,
 * toastInfo is present and giftNum is positive. Failures are only logged, and there is no listener
 * to notify.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.FindYouUserPromote
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GiftToastCallback : VelsaNorRpcService.CallBack<FindYouUserPromote.QueryGiftToastResp> {
    override fun get(): FindYouUserPromote.QueryGiftToastResp = FindYouUserPromote.QueryGiftToastResp()

    override fun onMessageSuccess(response: MessageResponse<FindYouUserPromote.QueryGiftToastResp>) {
        response.run {
            val message = message!!
            Logger3.info(UserRepository.getTag(), "queryGiftToastData() onMessageSuccess message: $message")
            when (message.code) {
                0 -> {
                    // With giftNum 0, a missing toastInfo or any non-zero code, the previously
                    // stored value is left as it was.
                    if (message.toastInfo != null && message.toastInfo.giftNum > 0) {
                        UserRepository.toastInfo = message.toastInfo
                    }
                }
            }
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.errorWithThrowable(UserRepository.getTag(), "queryGiftToastData() onMessageFail: ", e)
    }
}
