/*
 * Builds the KTV module's global config. It supplies the logged-in user id and a request proxy
 * that turns the module's generic requests into RpcRequest calls on VelsaNorRpcService. Each
 * result is handed back to the module's callback on the main thread, and a null response stands
 * for failure.
 */
package com.duowan.voice.videochat.utils

import app.auth.AccountManager
import app.core.MessageResponse
import log.KLog
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.ktv.IRequestProxy
import com.dorvarex.velsanor.ktv.KtvGlobalConfig
import com.dorvarex.velsanor.ktv.RequestResponseCallBack
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.google.protobuf.nano.MessageNano
import tv.athena.service.api.ServiceFailResult

internal object KtvRequestProxy {
    fun getKtvModuleGlobalConfig(): KtvGlobalConfig {
        val globalConfig = KtvGlobalConfig()
        // Because this is a lambda, the user id is read at each call rather than fixed when the
        // config is built.
        globalConfig.idProvider = { AccountManager.getLoggedInUserId() }
        globalConfig.requestProxy = (object : IRequestProxy {
            override fun <REQ, RESP> request(
                reqClazz: REQ,
                funcName: String,
                serverName: String,
                respClazz: Class<RESP>,
                callback: RequestResponseCallBack<RESP>
            ) {
                val rpcRequest = RpcRequest()
                rpcRequest.serverName = serverName
                rpcRequest.functionName = funcName
                // If the request object is not a MessageNano, reqParam is left null.
                rpcRequest.reqParam = (reqClazz as? MessageNano)
                KLog.info(
                    "KtvRequestProxy",
                    "mFunctionName: " + rpcRequest.functionName + " mServerName: " + rpcRequest.serverName + " mReqParam: " + rpcRequest.reqParam
                )
                VelsaNorRpcService.sendRequest(rpcRequest,
                    object : VelsaNorRpcService.CallBack<MessageNano> {
                        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                            KLog.error(
                                "KtvRequestProxy",
                                "onMessageFail fail,error code = " + errorCode + ",exception = " + e
                            )
                            // Only the log keeps the error code and exception; the callback
                            // receives nothing but null.
                            MainThreadExecutor.runOnMainThread {
                                callback.responseCallBack(
                                    null
                                )
                            }
                        }

                        override fun onMessageSuccess(response: MessageResponse<MessageNano>) {
                            KLog.info(
                                "KtvRequestProxy",
                                "onMessageSuccess success, response = $response"
                            )
                            MainThreadExecutor.runOnMainThread {
                                // This cast is unchecked, so a message that is not really RESP
                                // only fails where the callback uses it.
                                callback.responseCallBack(response.message as RESP?)
                            }
                        }

                        override fun get(): MessageNano {
                            // Creates a new respClazz instance by reflection for the service.
                            // respClazz needs an accessible no-argument constructor and must be a
                            // MessageNano, or this throws.
                            return respClazz.newInstance() as MessageNano
                        }
                    })
            }
        })
        return globalConfig
    }
}
