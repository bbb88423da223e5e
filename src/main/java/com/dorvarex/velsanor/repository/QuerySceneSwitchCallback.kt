/*
 * Handles the querySceneSwitch RPC reply: get() supplies an empty response object for the reply,
 * and both outcomes call the optional callback on an IO coroutine in UserRepository.scopeOf. Only
 * a success with code 0 also caches the configs in UserRepository.sceneSwitchConfigs before
 * calling back. Failures and non-zero codes pass null.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.velsanor.proto.nano.VelsanorUser
import app.core.MessageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult
import app.log2.Log2

internal class QuerySceneSwitchCallback(private val callback: ((List<VelsanorUser.SceneSwitchConfig>?)->Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.QuerySceneSwitchResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Log2.errorWithThrowable(UserRepository.tag, "querySceneSwitch onMessageFail: ", e)
        UserRepository.scopeOf.launch(Dispatchers.IO) {
            callback?.invoke(null)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.QuerySceneSwitchResp>) {
        val message = response.message
        Log2.info(UserRepository.tag, "querySceneSwitch onMessageSuccess message: $message")
        UserRepository.scopeOf.launch(Dispatchers.IO) {
            val code = message.code
            if (code == 0) {
                // With no configs in the reply, the cache gets an empty list while the callback
                // receives null.
                UserRepository.sceneSwitchConfigs = message.sceneSwitchConfigs?.asList() ?: ArrayList()
                callback?.invoke(message.sceneSwitchConfigs?.asList())
            } else {
                callback?.invoke(null)
            }
        }
    }

    override fun get(): VelsanorUser.QuerySceneSwitchResp {
        return VelsanorUser.QuerySceneSwitchResp()
    }
}
