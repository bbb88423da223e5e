/*
 * Sends the one-key protection switch to the user service over RPC and, on a success code, updates
 * a shared switch repository and posts a OneKeyProtectSwitchEvent so listeners can react. The view
 * model holds no state of its own; each call builds a new request, logs its parameters and returns
 * before the reply arrives.
 */
package com.dorvarex.velsanor.personal.viewmodel

import androidx.lifecycle.ViewModel
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.event.OneKeyProtectSwitchEvent
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

class OneKeyProtectViewModel : ViewModel() {
    fun updateProtectionStatus(protectionStatus: Boolean) {
        val req = VelsanorUser.UpdateProtectionSwitchReq()
        // The proto field is numeric, so true is sent as 1 and false as 0.
        req.protectionStatus = if (protectionStatus) 1 else 0
        val rpcRequest = RpcRequest().apply {
            functionName = "updateProtectionSwitch"
            serverName = "user"
            reqParam = req
        }
        Log2.info(
            "OneKeyProtectViewModel",
            "mFunctionName: ${rpcRequest.functionName} mServerName: ${rpcRequest.serverName} mReqParam: ${rpcRequest.reqParam}"
        )
        VelsaNorRpcService.sendRequest(
            rpcRequest,
            object :
                VelsaNorRpcService.CallBack<VelsanorUser.UpdateProtectionSwitchResp> {
                override fun onMessageSuccess(response: MessageResponse<VelsanorUser.UpdateProtectionSwitchResp>) {
                    Log2.debug("OneKeyProtectViewModel", "updateOneKeyProtect ${response.message.code}")
                    // Only code 0 counts as success; any other code, like a transport failure,
                    // leaves the repository unchanged and posts no event.
                    if (response.message.code == 0) {
                        CommonSwitchRepository.imAutoTranslationOpen = protectionStatus
                        Sly.post(OneKeyProtectSwitchEvent())
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Log2.error("OneKeyProtectViewModel", "updateOneKeyProtect onMessageFail $errorCode")
                }

                // Supplies a fresh empty instance of the expected response type to the RPC
                // service.
                override fun get(): VelsanorUser.UpdateProtectionSwitchResp = VelsanorUser.UpdateProtectionSwitchResp()
            })
    }

    companion object {
    }
}
