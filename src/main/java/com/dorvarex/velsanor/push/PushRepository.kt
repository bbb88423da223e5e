/*
 * Sends an empty FirstOpenAfterInstall request to the firstOpenAfterInstall function of the
 * "notice" server through VelsaNorRpcService, then passes the result to an IDataCallback. On
 * success, the response message goes to onDataLoaded. On failure, onDataNotAvailable is called.
 * Each outcome is logged after the callback returns.
 */
package com.dorvarex.velsanor.push

import app.core.MessageResponse
import log.Logger
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import tv.athena.service.api.ServiceFailResult

/**
 * @Package: com.dorvarex.velsanor.push
 */
object PushRepository{
    val TAG = "PushRepository"

    /**
     * 请求notice服务的firstOpenAfterInstall接口，结果通过callback返回
     */
    fun requestFirstOpenAfterInstall(callback: IDataCallback<VelsanorNotice.FirstOpenAfterInstallResp>){
        Logger.debug(TAG, "reqPushService")

        val req = VelsanorNotice.FirstOpenAfterInstallReq()

        // The server name, function name and request body together pick the remote call.
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            this.functionName = "firstOpenAfterInstall"
            this.reqParam = req
            this.serverName = "notice"
        }, object : VelsaNorRpcService.CallBack<VelsanorNotice.FirstOpenAfterInstallResp>{
            // Supplies a new empty response object of the expected type on each call.
            override fun get(): VelsanorNotice.FirstOpenAfterInstallResp {
                return VelsanorNotice.FirstOpenAfterInstallResp()
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.FirstOpenAfterInstallResp>) {
                val resp = response.message
                callback.onDataLoaded(resp)
                Logger.debug(TAG, "reqPushService success,code = ${resp.code}, message = ${resp.message}")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                // Every failure reports the fixed code -1; only the message string tells failures
                // apart.
                callback.onDataNotAvailable(-1, errorCode.toString())
                Logger.error(TAG, "reqPushService fail,error code = $errorCode,exception = $e")
            }
        })
    }
}
