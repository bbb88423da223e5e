/*
 * Turns the invite-guard RPC outcome into a (success, message) callback. Both the failure path and
 * the success path log first and then invoke the callback once.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryInviteGuardCallback(
    private val callback: (Boolean, String) -> Unit
) : VelsaNorRpcService.CallBack<Guard.InviteGuardResp> {
    override fun get(): Guard.InviteGuardResp {
        return Guard.InviteGuardResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.info("ChatRepository", "inviteGuard fail ${errorCode}")
        callback.invoke(false, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<Guard.InviteGuardResp>) {
        // A null message falls back to code -1 and an empty message text, so the callback then
        // receives false.
        val code = response.message?.code ?: -1
        val msg = response.message?.message ?: ""
        Log2.info("ChatRepository", "inviteGuard success ${code} ${response.message}")
        callback.invoke(code == 0, msg)
    }

}
