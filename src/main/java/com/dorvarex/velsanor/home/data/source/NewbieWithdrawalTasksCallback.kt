/*
 * Adapts the service's withdrawal-task callback to a continuation owned by the caller. A reply
 * resumes it with ServiceResponse.Success, and an error resumes it with ServiceResponse.Failure
 * built from the ServiceFailResult code and description plus any exception.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfMission
import app.core.MessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * 获得提现任务
 */
internal class NewbieWithdrawalTasksCallback(
    private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<SpfMission.GetWithdrawalTaskResp>>>
) : IMessageCallback<SpfMission.GetWithdrawalTaskResp> {
    /**
     * Only one of the two handlers may run per request, because a second resume on the same
     * continuation throws.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
    }

    override fun get(): SpfMission.GetWithdrawalTaskResp {
        return SpfMission.GetWithdrawalTaskResp::class.java.newInstance()
    }

    override fun onMessageSuccess(response: MessageResponse<SpfMission.GetWithdrawalTaskResp>) {
        continuation.resume(ServiceResponse.Success(response))
    }

}
