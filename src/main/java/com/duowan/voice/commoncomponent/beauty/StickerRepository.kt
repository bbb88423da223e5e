/*
 * Sends the couples-privilege RPC for a target uid and reports the result through an optional
 * callback. A response with code 0 is passed on unchanged. A non-zero code or a transport failure
 * is logged and delivered as null. A zero uid returns before any request is built and never calls
 * the callback, so callers cannot rely on always getting a result.
 */
package com.duowan.voice.commoncomponent.beauty

import app.core.MessageResponse
import log.Logger
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import tv.athena.service.api.ServiceFailResult

object StickerRepository {

    private const val TAG = "StickerRepository"

    /**
     * If function is null, the outcome is only logged.
     */
    fun queryUserCouplesPrivilege(toUid: Long, function: ((FindYouPrivilege.QueryUserCouplesPResp?) -> Unit)?) {
        if (toUid == 0L) {
            Logger.info(TAG, "queryUserCouplesPrivilege uid = 0, ignored.")
            return
        }

        val req = FindYouPrivilege.QueryUserCouplesPReq()
        req.toUid = toUid
        val rpc = RpcRequest()
        rpc.functionName = "queryUserCouplesP"
        rpc.serverName = "privilege"
        rpc.reqParam = req
        Logger.info(TAG, "mFunctionName: ${rpc.functionName} mServerName: ${rpc.serverName} mReqParam: ${rpc.reqParam}")
        VelsaNorRpcService.sendRequest(rpc, object : VelsaNorRpcService.CallBack<FindYouPrivilege.QueryUserCouplesPResp> {
            override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.QueryUserCouplesPResp>) {
                val resp = response.message
                // Code 0 counts as success. Any other code is treated as a failure even though the
                // transport succeeded.
                if (resp.code == 0) {
                    Logger.info(TAG, "queryUserCouplesPrivilege message = ${response.message}")
                    function?.invoke(response.message)
                } else {
                    Logger.error(TAG, "queryUserCouplesPrivilege fail," + "errorcode:" + resp.code + ", message:" + resp.message)
                    function?.invoke(null)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger.errorWithThrowable(TAG, "queryUserCouplesPrivilege.onMessageFail", e)
                function?.invoke(null)
            }

            override fun get(): FindYouPrivilege.QueryUserCouplesPResp =
                FindYouPrivilege.QueryUserCouplesPResp()
        })
    }

}
