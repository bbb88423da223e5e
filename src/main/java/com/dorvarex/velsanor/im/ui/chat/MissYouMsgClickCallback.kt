/*
 * Runs after a miss-you message click request completes. It calls updateMissYouMsgUnable for the
 * event's message uuid, then toasts the error message.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.text.TextUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import service.ServiceLocator2

internal class MissYouMsgClickCallback(private val event: MissYouClickEvent) :
    (Boolean, String?) -> Unit {
    override fun invoke(isSuccess: Boolean, errorMsg: String?) {
        // Runs on success and failure alike. An empty or null uuid skips the service call.
        if (!TextUtils.isEmpty(event.msgUuid)) {
            val service =
                ServiceLocator2.getService(IIMChatService::class.java)
            service?.updateMissYouMsgUnable(
                event.msgUuid
            )
        }
        // Shown whatever isSuccess is, and errorMsg may be null.
        ToastUtil.showShortToast(errorMsg)
    }
}
