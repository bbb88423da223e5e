/*
 * Adapts the open-flipped-chat RPC result to an IDataCallback. get returns a fresh, empty response
 * instance of the expected type. A transport failure and a nonzero response code both end in
 * onDataNotAvailable, and only code 0 reaches onDataLoaded. With a null callback, every outcome is
 * only logged.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryOpenFlippedChatCallback : VelsaNorRpcService.CallBack<FindYouPrivilege.OpenFlippedChatResp> {
    private var callback: IDataCallback<FindYouPrivilege.OpenFlippedChatResp>? = null

    constructor(callback: IDataCallback<FindYouPrivilege.OpenFlippedChatResp>?) : super() {
        this.callback = callback
    }

    override fun get(): FindYouPrivilege.OpenFlippedChatResp {
        return FindYouPrivilege.OpenFlippedChatResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "openFlippedChat fail,errorCode = $errorCode,ex = $e")
        // e may be null, and then e.toString() uses Kotlin's nullable toString, so the reported
        // text is "null" and nothing throws.
        callback?.onDataNotAvailable(errorCode.code, e.toString())
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.OpenFlippedChatResp>) {
        val result = response.message
        Log2.info("ChatRepository", "openFlippedChat onMessageSuccess,result = $result")
        when (result.code) {
            0 -> {
                callback?.onDataLoaded(result)
            }
            else -> {
                callback?.onDataNotAvailable(result.code, result.message)
            }
        }
    }
}
