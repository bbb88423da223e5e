/*
 * Hands a withdrawal-task request to VelsaNorRpcService without suspending;
 * NewbieWithdrawalTasksCallback resumes the caller's continuation when the service replies.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfMission
import app.core.MessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicReference

/**
 * 发送提现任务请求, 结果通过 continuation 返回
 */
internal fun CoroutineScope.sendNewbieWithdrawalTasksRequest(
    continuation: CancellableContinuation<ServiceResponse<MessageResponse<SpfMission.GetWithdrawalTaskResp>>>,
    req: RpcRequest
) {
    // A cancelled receiver scope throws here, before the request is sent.
    ensureActive()
    val s = AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(req, NewbieWithdrawalTasksCallback(continuation))
}
