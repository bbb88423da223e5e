package com.dorvarex.velsanor.im.data.remote

import android.app.Activity
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.model.chat.Message
import com.syroren.im.service.ChatService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ServiceLocator

/*
 * The answers processError gives to send errors that the user can act on. Each shows the server's
 * text; where the user can fix the cause the dialog's button leads there.
 */

/** 10001: the IM link had lost its session. It is opened again and the message sent once more. */
internal fun sendMsgSessionRetry(sendMsg: Message, source: IMRemoteDataSource) {
    val uid = AccountManager.getLoggedInUserId()
    ServiceLocator.getService(IIMChatService::class.java)?.openHummer(uid) { opened ->
        Log2.info(source.TAG, "sendMsgSessionRetry reopened:$opened ${sendMsg.uuid}")
        if (!opened) return@openHummer
        HMR.getService(ChatService::class.java).send(sendMsg, object : HMR.Completion {
            override fun onSuccess() = source.reportIMSendSuccess()
            override fun onFailed(err: Error?) = Log2.info(source.TAG, "sendMsgSessionRetry failed $err")
        })
    }
}

/** 30025/30026: today's sending limit is reached; the server's text says until when. */
internal suspend fun showDailyLimitRetry(sendMsg: Message, err: Error?, source: IMRemoteDataSource) {
    Log2.info(source.TAG, "showDailyLimitRetry ${sendMsg.uuid} ${err?.code}")
    showErrorDialog(err?.desc, ResourceUtil.getString(R.string.i_got_it), null)
}

/** 30001/10009: sending needs VIP or coins; the button opens the charge page for this chat. */
internal suspend fun showVipOrChargeRetry(sendMsg: Message, err: Error?, source: IMRemoteDataSource) {
    Log2.info(source.TAG, "showVipOrChargeRetry ${sendMsg.uuid} ${err?.code}")
    showErrorDialog(err?.desc, ResourceUtil.getString(R.string.confirm)) { activity ->
        ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
            activity, attachUid = sendMsg.receiver.id, source = IPaySource.IMSENDFAIL
        )
    }
}

/** 10003: the account must pass the face (real person) check first; the button opens it. */
internal suspend fun showFaceRetry(sendMsg: Message, err: Error?, source: IMRemoteDataSource) {
    Log2.info(source.TAG, "showFaceRetry ${sendMsg.uuid} ${err?.code}")
    showErrorDialog(err?.desc, ResourceUtil.getString(R.string.start_live_goto_certification)) { activity ->
        ServiceLocator.getService(ICertificationService::class.java)?.startCertification(activity)
    }
}

/** 30011: the account is frozen; confirming opens customer service with the error code. */
internal fun freezeConfirm(activity: Activity, err: Error?) {
    ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(activity, errorcode = err?.code ?: 0)
}

/** The say-hello error dialog was closed without following its link. */
internal fun sayHelloCancel(btnJumpUrl: String?) {
    Log2.info("IMRemoteDataSource", "sayHelloError cancelled, link not followed: $btnJumpUrl")
}

/** Shows [text] on the top screen (a toast when there is none) with one button doing [onConfirm]. */
private suspend fun showErrorDialog(text: String?, button: String, onConfirm: ((Activity) -> Unit)?) =
    withContext(Dispatchers.Main) {
        val activity = BasicConfig.getTopActivity()
        if (activity == null) {
            ToastUtil.showShortToast(text)
            return@withContext
        }
        CommonDialog.Builder()
            .setContent(text ?: "")
            .setConfirmText(button)
            .setHideCancel(true)
            .setConfirmListener { onConfirm?.invoke(activity) }
            .build().show(activity)
    }
