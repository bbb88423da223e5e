/*
 * Wraps the single ifActivityWindowPresent call to the act_entrance server. The request carries
 * the anchor flag, the sid and the room type read from ZeusRoom at send time. The RPC outcome is
 * reduced to a (success, response) callback pair, where success is true whenever a non-null
 * message arrived, whatever its code. The response code is left to the caller, as BannerDataSource
 * does.
 */
package com.duowan.voice.commoncomponent.banner

import app.core.MessageResponse
import app.log2.Log2
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity
import tv.athena.service.api.ServiceFailResult

class BannerRepository {
    val tag = "BannerRepository"

    companion object

    /**
     * Asks the server whether an activity window is present for the current room.
     */
    fun requestIfActivityWindowPresent(
        anchorFlag: Boolean,
        sid: Long,
        callback: (Boolean, VelsanorLpfActivity.IfActivityWindowPresentResp?) -> Unit
    ) {
        // Room type comes from ZeusRoom, not from the caller, so it reflects the room when the
        // request is sent.
        val roomType = ZeusRoom.businessType.value
        val req = VelsanorLpfActivity.IfActivityWindowPresentReq().also {
            it.anchorFlag = anchorFlag
            it.sid = sid
            it.roomType = roomType
        }

        Log2.info(tag, "ifActivityWindowPresent start")
        val request = RpcRequest().also {
            it.functionName = "ifActivityWindowPresent"
            it.serverName = "act_entrance"
            it.reqParam = req
        }
        Log2.info(
            tag,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(
            request,
            object : VelsaNorRpcService.CallBack<VelsanorLpfActivity.IfActivityWindowPresentResp> {
                override fun onMessageSuccess(response: MessageResponse<VelsanorLpfActivity.IfActivityWindowPresentResp>) {

                    // The code only picks the log label ("Success" for 0, "onError" otherwise) and
                    // does not affect the callback result.
                    Log2.info(
                        tag,
                        "ifActivityWindowPresent ${when (response.message.code) {
                            0 -> {
                                "Success "

                            }
                            else -> {
                                "onError"
                            }
                        } }code : ${response.message.code} -  ${response.message}]"
                    )
                    // A message with a non-zero code still reports success, so callers must check
                    // the code themselves.
                    if (response.message != null) {
                        callback(true, response.message)
                    } else {
                        callback(false, null)
                    }
                }

                // Any transport failure reports (false, null), and the error details appear only
                // in the log.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Log2.info(
                        tag,
                        "ifActivityWindowPresent [errorCode : ${errorCode.code} - ${errorCode.description}]$e"
                    )
                    callback(false, null)
                }

                // Hands the RPC layer a new empty response object of the expected type each time
                // it is asked.
                override fun get(): VelsanorLpfActivity.IfActivityWindowPresentResp {
                    return VelsanorLpfActivity.IfActivityWindowPresentResp()
                }
            }
        )
    }
}
