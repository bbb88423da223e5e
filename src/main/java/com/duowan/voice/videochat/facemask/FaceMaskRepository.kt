/*
 * Fetches masked-gift info for one target user: it builds a getMaskedGiftInfo request to the
 * livePlay server, sends it on the IO dispatcher, logs the outcome, toasts a failure message, and
 * returns the response's data.
 */
package com.duowan.voice.videochat.facemask

import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.service.request.send
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class FaceMaskRepository {
    val TAG = "FaceMaskRepository"

    /**
     * @param targetUid 目标用户的userID
     */
    suspend fun getMaskedGiftInfoReq(targetUid: Long): VelsanorLiveplay.GetMaskedGiftInfoResp? {
        return withContext(Dispatchers.IO) {
            val result = send(
                RpcRequest().apply {
                    functionName = "getMaskedGiftInfo"
                    serverName = "livePlay"
                    reqParam = VelsanorLiveplay.GetMaskedGiftInfoReq().also { it.targetUid = targetUid }
                },
                { VelsanorLiveplay.GetMaskedGiftInfoResp() },
                { code },
                { message }
            )
            // Throws if the calling coroutine was cancelled during the send, so no toast or log
            // follows a cancelled request.
            ensureActive()

            when (result) {
                is ServiceResponse.Success -> {
                    Log2.info(TAG, "getMaskedGiftInfoReq succeed. target gift id = ${result.data}.")
                }
                is ServiceResponse.Failure -> {
                    ToastUtil.showShortToast(result.message)
                    Log2.info(TAG, "getMaskedGiftInfoReq failed = ${result.message} code = ${result.code}.")
                }
            }
            // Returned for both outcomes, so a failure reaches the caller as its data value rather
            // than as an exception.
            result.data
        }
    }
}
