/*
 * Reports the result of uploading the user's WeChat account. A failed request gives the lambda
 * null. Any reply passes its message to the lambda, and if the reply carries text, that text is
 * shown as a short toast.
 */
package com.dorvarex.velsanor.repository

import android.text.TextUtils
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class UploadWeChatCallback(val callback: (VelsanorUser.UploadUserWeChatResp?) -> Unit) : VelsaNorRpcService.CallBack<VelsanorUser.UploadUserWeChatResp> {
    override fun get() = VelsanorUser.UploadUserWeChatResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable(UserRepository.TAG, "uploadUserWeChat() onMessageFail: ", e)
        callback.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.UploadUserWeChatResp>) {
        Log2.info(UserRepository.TAG, "uploadUserWeChat() onMessageSuccess message: ${response.message}")
        val code = response.message.code
        if (code != 2050 && code != 0) {
            callback.invoke(response.message)
        } else {
            callback.invoke(response.message)
        }
        // The toast is shown after the callback runs, for success and error codes alike. For
        // example, code 2050 with some text shows that text, while an empty message shows nothing.
        if (!TextUtils.isEmpty(response.message.message)) {
            ToastUtil.showShortToast(response.message.message)
        }
    }
}
