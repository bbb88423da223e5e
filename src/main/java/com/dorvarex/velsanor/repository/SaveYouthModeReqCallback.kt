/*
 * Relays the result of the youth-mode save RPC to an optional callback. Both paths read the
 * callback when the reply arrives and then call it inside UserRepository.scope on
 * Dispatchers.Default, not on the thread that delivered the reply. A reply with code 0 goes to
 * onDataLoaded; a nonzero code or a transport failure goes to onDataNotAvailable.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult
import app.log2.Log2

/**
 * 青少年模式统一回调
 */
internal class SaveYouthModeReqCallback : VelsaNorRpcService.CallBack<VelsanorUser.SaveYouthModeResp> {

    /**
     * Assigned after construction; while it is null, results are only logged.
     */
    var callback: IDataCallback<VelsanorUser.SaveYouthModeResp>? = null

    override fun get(): VelsanorUser.SaveYouthModeResp {
        return VelsanorUser.SaveYouthModeResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Log2.info(
            UserRepository.getTag(),
            "saveYouthModeReq() onError [errorCode : " + errorCode.code + " - " + errorCode.description + "]" + e
        )
        // Reading the field here means a later reassignment of callback does not change which
        // receiver the launched coroutine reports to.
        val target = callback
        UserRepository.scope.launch(Dispatchers.Default) {
            target?.onDataNotAvailable(errorCode.code, errorCode.description)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.SaveYouthModeResp>) {
        val target = callback
        UserRepository.scope.launch(Dispatchers.Default) {

            Log2.info(
                UserRepository.getTag(),
                "saveYouthModeReq() " +
                        if (response.message.code == 0) {
                            "Success "
                        } else {
                            "onError"
                        } + "code : " + response.message.code + " -  ${response.message.message}]"
            )
            val rsp = response.message

            if (rsp.code == 0) {
                target?.onDataLoaded(rsp)
            } else {
                target?.onDataNotAvailable(rsp.code, rsp.message)
            }
        }
    }
}
