/*
 * Resumes a suspended caller with the batch male IM send result: null on failure and the response
 * on success. It then sends an analytics event through the IWellato service from ServiceLocator,
 * and on success it also toasts any non-blank server message.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import app.vip2.getCurrentUserInfo
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import service.ServiceLocator
import tv.athena.service.api.ServiceFailResult

class BatchSendMaleImMessageCallback(private val continuation: Continuation<VelsanorNotice.BatchSendMaleImMessageResp?>) :
    VelsaNorRpcService.CallBack<VelsanorNotice.BatchSendMaleImMessageResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "batchSendMaleImMessage error: $errorCode,msg = $e")
        // Failure resumes normally with null instead of an exception, so the caller must read null
        // as failure.
        continuation.resumeWith(Result.success(null))
        // The arguments are the current user's level, or "-99" when user info or level is missing,
        // then errorCode's string form. Nothing is sent if the service lookup yields null.
        ServiceLocator.AxisService.getService(IWellato::class.java)
            ?.sendEvent(
                "18002",
                "0002",
                *arrayOf(
                    getCurrentUserInfo()?.level?.toString() ?: "-99",
                    errorCode.toString()
                )
            )
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.BatchSendMaleImMessageResp>) {
        Log2.info("ChatRepository", "batchSendMaleImMessage success, ${response.message}")
        continuation.resumeWith(Result.success(response.message))
        if (!response.message?.message.isNullOrBlank()) {
            ToastUtil.showShortToast(response.message?.message)
        }
        // The second argument here is the response code, which becomes the string "null" if the
        // response message is null.
        ServiceLocator.AxisService.getService(IWellato::class.java)
            ?.sendEvent(
                "18002",
                "0002",
                *arrayOf(
                    getCurrentUserInfo()?.level?.toString() ?: "-99",
                    response.message?.code.toString()
                )
            )
    }

    override fun get(): VelsanorNotice.BatchSendMaleImMessageResp {
        return VelsanorNotice.BatchSendMaleImMessageResp()
    }
}
