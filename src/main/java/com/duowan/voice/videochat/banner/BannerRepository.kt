/*
 * Wraps one RPC that asks the act_entrance server whether an activity window can be shown for a
 * given sid and anchor flag. The request is built and logged, then sent through
 * VelsaNorRpcService. The service's callbacks are reduced to a (success, response) pair for the
 * caller. A delivered message yields true with the response, while a null message or a transport
 * failure yields false with null.
 */
package com.duowan.voice.videochat.banner

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentReq
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentResp
import tv.athena.service.api.ServiceFailResult

class BannerRepository {

    val tag = "AVBannerRepository"

    /**
     * @description IfActivityWindowPresent 是否可以展示活动窗口
     */
    fun fetchIfActivityWindowPresent(anchorFlag: Boolean, sid: Long, callback: (Boolean, IfActivityWindowPresentResp?) -> Unit) {
        val request = IfActivityWindowPresentReq().apply {
            this.anchorFlag = anchorFlag
            this.sid = sid
        }
        Log2.info(tag, "ifActivityWindowPresent start")
        VelsaNorRpcService.sendRequest(RpcRequest()
            .apply {
                functionName = "ifActivityWindowPresent"
                serverName = "act_entrance"
                reqParam = request
                Log2.info(tag, "mFunctionName: $functionName mServerName: $serverName mReqParam: $reqParam")
            }, object : VelsaNorRpcService.CallBack<IfActivityWindowPresentResp> {

            override fun get(): IfActivityWindowPresentResp {
                return IfActivityWindowPresentResp()
            }

            override fun onMessageSuccess(data: MessageResponse<IfActivityWindowPresentResp>) {
                Log2.info(tag, "ifActivityWindowPresent ${if (data.message.code == 0) "Success " else "onError"}code : ${data.message.code} -  ${data.message}]")
                // Success here only means a message arrived. Its code is not checked, so callers
                // such as AVBannerDataSource inspect the code themselves.
                if (data.message != null) {
                    callback(true, data.message)
                } else {
                    callback(false, null)
                }
            }

            override fun onMessageFail(failResult: ServiceFailResult, exception: Exception?) {
                Log2.info(tag, "ifActivityWindowPresent [errorCode : ${failResult.code} - ${failResult.description}]$exception")
                // Failure details are only logged; the caller gets no error code, just false and
                // null.
                callback(false, null)
            }
        })
    }

}
