package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.FindYouDynamic
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import log.Logger

object DynamicGuideRepository {
    val tag = "DynamicGuideRepository"
    val serviceName = "dynamics"
    val funcName = "queryIfNeedDynamicToast"

    /**
     *  获取是否显示发布动态引导
     */
    suspend fun queryDynamicGuideShow(): ServiceResponse<FindYouDynamic.QueryIfNeedDynamicToastResp>? {
        val req = FindYouDynamic.QueryIfNeedDynamicToastReq().apply {
            sceneType = 1
        }
        val request = RpcRequest().apply {
            setFunctionName(funcName)
            setServerName(serviceName)
            setReqParam(req)
        }
        // The lambdas make the empty response message the reply is read into and read its code and
        // message; the result is returned unchanged after logging.
        val result =
                RequestHelper.send(
                        request,
                        { FindYouDynamic.QueryIfNeedDynamicToastResp() },
                        { code },
                        { message }
                )

        Logger.info(tag, "queryDynamicGuideShow result = $result")


        return result
    }

}
