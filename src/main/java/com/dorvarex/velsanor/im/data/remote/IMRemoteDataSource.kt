/*
 * Connects the app's IM layer to the remote chat SDK's ChatService. Sends, revokes and
 * translations run on GlobalScope coroutines and report back through the callbacks the caller
 * passes in. Incoming, revoked and translated SDK messages are converted to Msg objects and
 * forwarded to the MsgCallback given at construction. processError turns a failed send's error
 * code into toasts, dialogs, retry helpers or bus events. getUser and getUsers wrap IUserService
 * callbacks in suspend functions, and many of the other IMDataSource members answer without doing
 * any lookup.
 */
package com.dorvarex.velsanor.im.data.remote

import app.auth.AccountManager
import android.app.Activity
import android.text.TextUtils
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.orFalse
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.HummerCensorReason
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.NoChatChanceToastBean
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.ui.dialog.ChatChanceEmptyDialog
import com.dorvarex.velsanor.im.ui.dialog.ChatFemaleAuthDialog
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.UserResponseCheckTimer
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.channel.model.ChannelId
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Translated
import com.syroren.im.model.chat.store.MessageStoreStrategy
import com.syroren.im.model.id.User
import com.syroren.im.service.ChatService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.yy.spf.proto.nano.SpfImcustom
import com.velsanor.proto.nano.VelsanorUser
import app.bizcode.BizType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import event2.EmptyEvent
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyBridge
import app.vip2.isCurrentUserMale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * msgCallback receives every converted incoming or revoked message. It is a var, so reassigning it
 * redirects later deliveries, but the listener installed in init stays the same.
 */
class IMRemoteDataSource(var msgCallback: MsgCallback) : IMDataSource {

    /**
     * Log tag used by every log call in this class. Its internal visibility also lets other code
     * in the module log under the same tag.
     */
    internal val TAG = "IMRemoteDataSource"

    /**
     * Called when a send fails. It is a suspend function because several branches switch
     * dispatcher with withContext and come back afterwards. The feedback pack is recorded even
     * when err is null, using code 0 and an empty description. A return code is reported only when
     * err is non-null.
     */
    internal suspend fun processError(err: Error?, sendMsg: Message, localMsg: Msg) {
        ServiceLocator.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
            BizType(BizType.sendMsg, err?.code ?: 0, err?.desc ?: "")
        )
        if (err != null) {
            reportIMSendFailed(err.code.toString())
        }

        // A null err gives a null code, which matches no branch and falls into else. There (null
        // ?: 0) > 10000 is false, so the generic send-failure toast is shown.
        when(err?.code){
            // These six codes share the network-error toast. Code 1005 also asks the IM chat
            // service to refresh its token before the toast appears.
            1004, 1005, 1006, 1002, 1010, 1007 -> {
                if (err?.code == 1005) {
                    ServiceLocator.getService(IIMChatService::class.java)?.refreshToken()
                }
                ToastUtil.showShortToast(ResourceUtil.getString(R.string.udb_network_error))
            }
            3003 -> {
                ToastUtil.showShortToast(ResourceUtil.getString(R.string.im_regular_report_im_sensitive))
            }
            3007 -> {
                Log2.info(TAG, "processError extraInfo ${err!!.extraInfo}")

                // Builds the content and button of the say-hello dialog from a HummerCensorReason
                // JSON string in extraInfo, falling back to resource strings at each step.
                var sensitiveMsg = ""
                var btnStr = ""
                var btnUrl = ""
                var toastId = 0
                // If extraInfo has no HummerCensorReason entry, the empty string skips parsing and
                // all four values keep their defaults.
                val hummerCensorReasonStr = err.extraInfo?.get("HummerCensorReason") ?: ""
                if (hummerCensorReasonStr.isNotEmpty()) {
                    val hummerCensorReason = JsonUtil2.fromJson(hummerCensorReasonStr, HummerCensorReason::class.java)
                    if (hummerCensorReason != null) {
                        Log2.info(TAG, "HummerCensorReason $hummerCensorReason")

                        sensitiveMsg = hummerCensorReason.toast ?: ""
                        toastId = hummerCensorReason.toastId

                        val toastSetting = hummerCensorReason.toastSetting
                        // If toastSetting is malformed JSON, the result is null and both button
                        // fields become empty strings. If the JSON parses but has no btnText or
                        // btnUrl key, optString also gives an empty string.
                        val jsonObj = toastSetting?.let {
                            try {
                                JSONObject(it)
                            } catch (ex: Throwable) {
                                null
                            }
                        }
                        btnStr = jsonObj?.optString("btnText") ?: ""
                        btnUrl = jsonObj?.optString("btnUrl") ?: ""
                    }
                }

                // With no server text, the default sensitive-content text and a plain confirm
                // button are used. This leaves btnStr non-empty, so the next check is skipped.
                if (sensitiveMsg.isEmpty()) {
                    sensitiveMsg = ResourceUtil.getString(R.string.im_regular_report_im_sensitive)
                    btnStr = ResourceUtil.getString(R.string.confirm)
                    btnUrl = ""
                }

                // Server text without any button data gets a button chosen from the text. Text
                // containing the intimate-friend phrase gets the jump label and
                // IUriService.IMValue as its URL. Any other text gets a plain confirm button with
                // no URL.
                if (btnStr.isEmpty() && btnUrl.isEmpty()) {
                    if (sensitiveMsg.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend))) {
                        btnStr = ResourceUtil.getString(R.string.im_error_find_intimate_friend_jump)
                        btnUrl = ServiceLocator.getService(IUriService::class.java)?.IMValue ?: ""
                    } else {
                        btnStr = ResourceUtil.getString(R.string.confirm)
                        btnUrl = ""
                    }
                }

                // For this branch, toastId is the value parsed from the censor reason, or 0 when
                // nothing was parsed.
                sayHelloError(sensitiveMsg, btnStr, btnUrl, toastId)
            }
            // The retry helpers run on the IO dispatcher and receive this data source, so they can
            // send the message again through it.
            10001 -> {
                withContext(Dispatchers.IO) {
                    sendMsgSessionRetry(sendMsg, this@IMRemoteDataSource)
                }
            }
            30025, 30026 -> {
                withContext(Dispatchers.IO) {
                    showDailyLimitRetry(sendMsg, err, this@IMRemoteDataSource)
                }

            }
            // The gift bar event is dispatched only after showVipOrChargeRetry returns. By then
            // the coroutine is back on the dispatcher that called processError.
            30001, 10009 -> {
                withContext(Dispatchers.IO) {
                    showVipOrChargeRetry(sendMsg, err, this@IMRemoteDataSource)
                }
                SlyBridge.dispatch(ShowGiftBarEvent("1"))
            }
            10003 -> {
                withContext(Dispatchers.IO) {
                    showFaceRetry(sendMsg, err, this@IMRemoteDataSource)
                }
                SlyBridge.dispatch(ShowGiftBarEvent("1"))
            }
            30002 -> {
                ToastUtil.showShortToast(ResourceUtil.getString(R.string.im_send_message_daylimit_fail))
            }
            // Sends a tracking event, opens the charge dialog attached to the receiver's id with
            // the IM-send-failure source, and then asks the UI to hide the keyboard.
            30003, 30019, 30020 -> {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("52001", "0001", "6")
                ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
                    BasicConfig.getTopActivity(),
                    attachUid = sendMsg.receiver.id,
                    source = IPaySource.IMSENDFAIL
                )
                Sly.post(HideKeyBoardEvent())
            }
            30004 -> {
                // Nothing happens when there is no top activity. Otherwise the dialog origin is
                // picked by the top activity's class name: the chat screen maps to IM, the profile
                // screen to PROFILE, and any other name to HOME.
                BasicConfig.getTopActivity()?.apply {
                    val page = when (BasicConfig.getTopActivityName()) {
                        "com.dorvarex.velsanor.im.biz.ui.chat.ChatActivity"-> {
                            ICaldeTorService.DialogFrom.IM
                        }
                        "com.dorvarex.velsanor.profile.ProfileActivity" -> {
                            ICaldeTorService.DialogFrom.PROFILE
                        }
                        else -> {
                            ICaldeTorService.DialogFrom.HOME
                        }
                    }
                    ServiceLocator.getService(ICaldeTorService::class.java)?.showCaldeTorTipsDialog(
                        this@apply, page
                    )
                    Sly.post(HideKeyBoardEvent())
                }
            }
            30040 -> {
                // The noChatChance entry is parsed as JSON. If it cannot be parsed, only the error
                // description is toasted. If it parses, the dialog appears only when a
                // non-destroyed fragment activity is on top.
                val noChatChance = err!!.extraInfo.get("noChatChance")
                Log2.info(TAG, "processError noChatChance:$noChatChance")
                val toastBean = JsonUtil2.fromJson(noChatChance, NoChatChanceToastBean::class.java)
                if (toastBean == null) {
                    ToastUtil.showShortToast(err.desc)
                } else {
                    val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
                    if (activity != null) {
                        ChatChanceEmptyDialog().setup("1", toastBean).show(activity)
                    }
                }
            }
            30006 -> {
                ToastUtil.showShortToast(err?.desc)
            }
            30008 -> {
                ToastUtil.showShortToast(err?.desc)
            }
            // The strike-up count query runs on IO. The dialog is then shown on Main, with the
            // query result wrapped in a BooleanRef.
            30009 -> {
                withContext(Dispatchers.IO) {
                    var hasStrikeUpNum = ChatRepository.queryHasStrikeUpV3Num()
                    withContext(Dispatchers.Main) {
                        showRecommendUserFailDialog(kotlin.jvm.internal.Ref.BooleanRef().apply { element = hasStrikeUpNum })
                    }
                }
            }
            2001 -> {
                ToastUtil.showShortToast(err?.desc)
            }
            2006 -> {
                Log2.info(TAG, "err 2006 desc:${err?.desc}")
                // When the description is null, a resource string is used as the dialog text. The
                // dialog has a single confirm button.
                CommonDialog.Builder()
                    .setContent(err?.desc ?: ResourceUtil.getString(R.string.anti_garbage_frequently_tips))
                    .setHideCancel(true)
                    .setConfirmText(ResourceUtil.getString(R.string.confirm))
                    .build().show(BasicConfig.getTopActivity())
            }
            2007 -> {
                // isBtnClicked is a local var captured by the button and dismiss lambdas. The
                // dismiss log therefore shows whether either button was pressed before the dialog
                // closed.
                var isBtnClicked = false
                CommonDialog.Builder()
                    .setContent(ResourceUtil.getString(R.string.anti_garbage_frequently_tips1))
                    .setConfirmText(ResourceUtil.getString(R.string.anti_garbage_frequently_bindphone))
                    .setCancelText(ResourceUtil.getString(R.string.profile_authenticity))
                    .setCancelListener {
                        isBtnClicked = true
                        BasicConfig.getTopActivity()?.let {
                            ServiceLocator.getService(ICertificationService::class.java)?.startCertification(it)
                        }
                    }
                    .setConfirmListener {
                        isBtnClicked = true
                    }
                    .build().also { dialog ->
                        dialog.setDismissListener {
                            Log2.info(TAG, "anti garbage dialog dismiss, btn clicked:$isBtnClicked")
                        }
                    }.show(BasicConfig.getTopActivity())
            }
            2008 -> {
                // Same click-tracking pattern as 2007, but with a single confirm button that
                // starts certification.
                var isBtnClicked = false
                CommonDialog.Builder()
                    .setContent(ResourceUtil.getString(R.string.anti_garbage_certification))
                    .setConfirmText(ResourceUtil.getString(R.string.start_live_goto_certification))
                    .setHideCancel(true)
                    .setConfirmListener {
                        isBtnClicked = true
                        BasicConfig.getTopActivity()?.let {
                            ServiceLocator.getService(ICertificationService::class.java)?.startCertification(it)
                        }
                    }
                    .build().also { dialog ->
                        dialog.setDismissListener {
                            Log2.info(TAG, "anti garbage certification dialog dismiss, btn clicked:$isBtnClicked")
                        }
                    }.show(BasicConfig.getTopActivity())
            }
            // An empty description shows the generic failure toast. The return here also skips the
            // closing error log at the end of processError.
            300010 -> {
                val desc = err?.desc ?: ""
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.showShortToast(ResourceUtil.getString(R.string.im_send_message_fail))
                    return
                }
                // A non-empty description is shown through UserResponseCheckTimer's reply dialog
                // instead of a toast.
                UserResponseCheckTimer.showReplyDialog(desc)
            }
            in 300011..300024 -> {
                // Covers every code from 300011 to 300024. An empty description falls back to the
                // generic send-failure text.
                val text = if (TextUtils.isEmpty(err!!.desc)) ResourceUtil.getString(R.string.im_send_message_fail) else err.desc
                // The button comes from the imLimitCheck JSON. When that entry is missing or
                // malformed, both button values are null.
                val limitJson = err.extraInfo.get("imLimitCheck")
                var btnContent: String?
                var btnJumpUrl: String?
                val jsonObj = limitJson?.let {
                    try {
                        JSONObject(it)
                    } catch (ex: Throwable) {
                        null
                    }
                }
                btnContent = jsonObj?.optString("btnContent")
                btnJumpUrl = jsonObj?.optString("btnJumpUrl")
                // Only an empty or null btnContent triggers the fallback, which uses the same
                // intimate-friend text check as the 3007 branch. A non-empty btnContent with no
                // btnJumpUrl key keeps an empty URL from optString.
                if (TextUtils.isEmpty(btnContent)) {
                    val isFindIntimateFriend = text.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend))
                    btnContent = if (isFindIntimateFriend) {
                        ResourceUtil.getString(R.string.im_error_find_intimate_friend_jump)
                    } else {
                        ResourceUtil.getString(R.string.confirm)
                    }
                    btnJumpUrl = if (isFindIntimateFriend) {
                        ServiceLocator.getService(IUriService::class.java)?.IMValue
                    } else {
                        ""
                    }
                }
                // Both button values are non-null when they reach sayHelloError. The error code
                // itself is passed where the 3007 branch passes toastId.
                sayHelloError(text, btnContent, btnJumpUrl, err.code)
            }
            30011 -> {
                // Shows the freeze dialog only when a top activity exists. Its confirm button
                // calls freezeConfirm with that activity and the error, and its cancel side,
                // labelled confirm, just closes the dialog.
                BasicConfig.getTopActivity()?.apply {
                    CommonDialog.Builder()
                        .setContent(ResourceUtil.getString(R.string.im_err_dlg_freeze_context))
                        .setConfirmText(ResourceUtil.getString(R.string.im_err_dlg_freeze_goto_cus))
                        .setCancelText(ResourceUtil.getString(R.string.confirm))
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setConfirmListener {
                            freezeConfirm(this, err)
                        }.build().show(this)
                }

            }
            30012 -> {
                BasicConfig.getTopActivity()?.apply {
                    // Shows the error description with only the cancel-side button, which is
                    // labelled confirm. The dialog can also be dismissed by touching outside it.
                    CommonDialog.Builder()
                        .setContent(err!!.desc)
                        .setCancelText(ResourceUtil.getString(R.string.confirm))
                        .setHideConfirm(true)
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setConfirmListener {
                            freezeConfirm(this, err)
                        }.build().show(this)
                }
            }
            30022 -> {
                // A missing or empty questionMission entry logs a message and returns, which skips
                // the closing error log.
                val questionMissionData = err?.extraInfo?.get("questionMission") ?: ""
                if (TextUtils.isEmpty(questionMissionData)) {
                    Log2.info(TAG, "questionMissionData is empty, not show safe question dialog.")
                    return
                }
                // When the mission JSON cannot be parsed, the exception is swallowed. Missing
                // awardText or skipUrl keys become empty strings, and no dialog appears without a
                // non-destroyed top activity.
                try {
                    JSONObject(questionMissionData).run {
                        val activity = BasicConfig.getNotDestroyedTopActivity()
                        if (activity != null) {
                            ServiceLocator.getService(IPersonalService::class.java)?.showSafeQuestionDialog(
                                activity,
                                err!!.desc ?: "",
                                optString("awardText", ""),
                                optString("skipUrl", "")
                            )
                        }
                    }
                } catch (ex: Throwable) {
                    // malformed mission data: no dialog is shown
                }
            }
            30005 -> {
                Log2.info(TAG, "processError extraInfo ${err?.extraInfo}")
                Log2.error(TAG, "showVipDialog")
                // Leads to the VIP subscription flow through the chat activity, or to a toast of
                // the description if that activity is finishing.
                showSendImagePermissionDialog(err!!.desc)
            }
            30016 -> {
                Log2.info(TAG, "processError 1extraInfo ${err?.extraInfo}")
                // Male users get the same VIP path as 30005. Other users get the female auth
                // dialog built from imSpecialCondition, and nothing is shown when that rule is
                // empty.
                if (isCurrentUserMale()) {
                    Log2.error(TAG, "showVipDialog")
                    showSendImagePermissionDialog(err!!.desc)
                } else {
                    val showRule = err!!.extraInfo.get("imSpecialCondition")
                    showChatFemaleAuthDialog(showRule)
                }
            }
            30023 -> {
                Log2.info(TAG, "auth show rule ${err?.extraInfo}")
                val showRule = err!!.extraInfo.get("imSpecialCondition")
                showChatFemaleAuthDialog(showRule)
            }
            30042 -> {
                // Non-empty extraInfo is handed, together with the failed message's receiver uid,
                // to showFreeMsgIsOut on Main. Empty extraInfo just toasts the description.
                val freeMsgIsOutMap: Map<String, String> = err!!.extraInfo
                if (freeMsgIsOutMap.isNotEmpty()) {
                     withContext(Dispatchers.Main) {
                        showFreeMsgIsOut(freeMsgIsOutMap, localMsg.recieveUid)
                    }

                } else {
                    ToastUtil.showShortToast(err.desc)
                }

            }
            else -> {
                // Worked cases: code 10012 only sends a tracking event and shows no toast; code
                // 20000 toasts the server description; code 500 toasts the generic send-failure
                // string.
                if (err?.code == 10012) {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("57011", "0001")
                } else if ((err?.code ?: 0) > 10000) {
                    ToastUtil.showShortToast(err?.desc)
                } else {
                    ToastUtil.showShortToast(ResourceUtil.getString(R.string.im_send_message_fail))
                }
            }
        }
        // Logged after every branch except the early returns in 300010 and 30022.
        Log2.error(TAG, "sendMessage onFailed :$err,${sendMsg.getContent()},${sendMsg.receiver?.id}")
    }

    /**
     * Failures are reported under the same IM_SEND URI as successes, with the error code as a
     * string. The success report uses "1000".
     */
    private fun reportIMSendFailed(code: String) {
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.IM_SEND, code)
    }

    fun reportIMSendSuccess() {
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.IM_SEND, "1000")
    }

    /**
     * Shows the error dialog used by the 3007 and limit-check branches. btnText must be non-null
     * because of the !! below. The cancel button is hidden only when btnText equals the i_got_it
     * string. Button clicks dismiss the dialog only when the jump URL is empty.
     */
    private fun sayHelloError(content: String, btnText: String?, btnJumpUrl: String?, toastId: Int) {
        CommonDialog.Builder()
            .setContent(content)
            .setConfirmText(btnText!!)
            .setHideCancel(getStringById(R.string.i_got_it) == btnText)
            .setCanceledOnTouchOutside(true)
            .setCancelable(true)
            .setCancelListener {
                // The cancel button goes to sayHelloCancel with the jump URL. The confirm button
                // builds a SayHelloErrorConfirmListener that carries the URL, toast id, text and
                // label.
                sayHelloCancel(btnJumpUrl)
            }
            .setDismissOnBtnClick(btnJumpUrl?.isEmpty().orFalse())
            .setConfirmListener {
                SayHelloErrorConfirmListener(btnJumpUrl, toastId, content, btnText).onConfirm()
            }.build().show(BasicConfig.getNotDestroyedTopActivity())

    }

    /**
     * Every message delivered from the SDK path is passed on with isFromHummer set to true,
     * together with the original SDK Message.
     */
    private fun onReceivingMessage(msg: Msg, message: Message) {
        Log2.info(TAG,"onReceivingMessage $msg")
        msgCallback.onNewMsg(msg, true, message)
    }

    /**
     * Suspends until GetFlippedSessionListCallback resumes the continuation with the result of
     * ChatRepository.getFlippedChats.
     */
    override suspend fun getFlippedSessionList(): List<Session>? = suspendCoroutine { cont ->
        ChatRepository.getFlippedChats(GetFlippedSessionListCallback(cont))
    }

    /**
     * Returns msg.msgId right away. The outcome of the send arrives later through sucessCallback
     * or failCallback.
     */
    override fun sendMsg(msg: Msg, session: Session?, sucessCallback: ((msg: Msg) -> Unit)?,
                         failCallback: ((e: Error, errMsg: Msg) -> Unit)?):Long {
        Log2.info(TAG, "sendMsg round:${session?.round} sendMsg:${msg.uuid}")
        // A new SDK Message is created for the receiver uid, and its uuid is copied into msg
        // inside apply. This happens before the coroutine starts, so the caller's Msg already
        // carries the uuid when sendMsg returns.
        val message = Message().apply {
            receiver = User(msg.recieveUid)
            msg.uuid = uuid
            setStoreStrategy(MessageStoreStrategy())
        }

        // The send runs on IO in GlobalScope, so it is not cancelled when any screen or ViewModel
        // goes away.
        GlobalScope.launch(Dispatchers.IO) {
            sendMsgInternal(message, msg, session, failCallback, sucessCallback)
        }
        return msg.msgId
    }

    override fun revokeMsg(msg: Msg, sucessCallback: ((msg: Msg) -> Unit)?, failCallback: ((e: Error, msg: Msg) -> Unit)?) {
        val changeUid = msg.statusChange?.changeMsgUuid
        Log2.info(TAG, "revokeMsg uuid:${msg.uuid} uuid:$changeUid")
        // A Msg without a uuid fails immediately with code -999 and never reaches the SDK.
        if (TextUtils.isEmpty(msg.uuid)) {
            failCallback?.invoke(Error(-999, "empty uuid"),msg)
            return
        }
        GlobalScope.launch {
            val message = Message().apply {
                uuid = msg.uuid
                receiver = User(msg.recieveUid)
            }
            // The SDK revokes by uuid and receiver. Each callback is invoked from the SDK's
            // completion on whatever thread the SDK uses.
            HMR.getService(ChatService::class.java).revoke(message, object : HMR.Completion {
                override fun onSuccess() {
                    sucessCallback?.invoke(msg)
                }

                override fun onFailed(err: Error) {
                    failCallback?.invoke(err, msg)
                }
            })
        }
    }

    override fun translateMsg(msg: Msg, targetLanguage: String, sessionUuid:String?,
                              sucessCallback: ((msg: Msg) -> Unit)?, failCallback: ((e: Error, msg: Msg) -> Unit)?) {

        // The outgoing Message gets only the receiver and a store strategy. runTranslateMsg on IO
        // takes the target language and session uuid from here.
        var message = Message().apply {
            receiver = User(msg.recieveUid)
            setStoreStrategy(MessageStoreStrategy())
        }
        Log2.info(TAG, "translateMsg uuid:${message.uuid}")

        GlobalScope.launch(Dispatchers.IO) {
            runTranslateMsg(message, msg, failCallback, targetLanguage, sessionUuid, sucessCallback)
        }
    }

    /**
     * Returns a fixed empty array without any lookup. The storage and query members from here on,
     * apart from getUser and getUsers, likewise do no remote or local work.
     */
    override fun getMsgsByStatus(senderUid: Long, sessionUid: Long, status: MsgStatus, senderLastMsgTimeStamp: Long, msgTypes: List<String>): Array<Msg> {
        return arrayOf()
    }

    override fun deleteMsgByUids(vararg uids: Long) {
    }

    override fun deleteSessionsByUids(vararg uids: Long) {
    }

    override fun deleteUsers(vararg users: com.dorvarex.velsanor.im.data.entity.User) {
    }

    override fun deleteUsersByUids(vararg uids: Long) {
    }

    override fun insertOnlineNotice(vararg onlineNotice: OnlineNotice) {
    }

    override fun getOnlineNoticeList(): List<OnlineNotice> {
        return emptyList()
    }

    override fun updateOnlineNotice(vararg onlineNotice: OnlineNotice) {
    }

    override fun insertSession(vararg session: Session) {
    }

    override fun getSessionAllMsgCount(sessionUid: Long): Int {
        return 0
    }

    override fun deleteInvisibleRecordByUids(vararg uids: Long) {
    }

    override fun getSessionRecieveMsgCount(uid: Long): Int {
        return 0

    }

    override fun getSessions(uids: List<Long>): List<Session> {
        return emptyList()
    }

    override fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session {
        return null!!
    }

    override fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session {
        return null!!
    }

    override fun getSessionRecieveMsgCountFlow(uid: Long, msgTypes: List<String>): Flow<Int>? {
        return null
    }

    override fun deleteSession(vararg session: Session) {
    }

    override fun getSessionMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override fun insertMsgs(msgs: List<Msg>): List<Long> {
        return emptyList()
    }

    override fun deleteMsg(vararg msgs: Msg) {
    }

    override fun deleteMsgWithUser(msgId: Long) {
    }

    override fun getMyInvisibleUids(): List<InvisibleRecord> {
        return emptyList()
    }

    override fun getInvisible2MeUids(): List<InvisibleRecord> {
        return emptyList()
    }

    override fun getLatestUnreadMsg(): Flow<SessionWithUsers>? {
        return null
    }

    override fun getInvisibleRelation(relativeUid: Long): InvisibleRecord? {
        return null
    }

    override fun getInvisibleRelations(relativeUids: List<Long>): List<InvisibleRecord> {
        return emptyList()
    }

    override fun updateSession(vararg sessions: Session) {
    }

    override fun getSessionListByHasReply(hasReply: Boolean, lastUpdateTime: Long): List<SessionWithUsers> {
        return ArrayList()
    }

    override fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session> {
        return ArrayList()
    }

    override fun getSessionPagerList(unReadOnly:Boolean): PagingSource<Int,SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListByRecieveReply(unReadOnly: Boolean): PagingSource<Int,SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListByUnRecieveReply(): PagingSource<Int,SessionWithUsers> {
        return null!!
    }

    override fun getTopIntimateSessionsWithUsers(limitNum:Int): List<SessionWithUsers> {
        return ArrayList()
    }

    override fun getTopIntimateSessions(limitNum:Int): List<Session> {
        return ArrayList()
    }

    override fun getIntimateSessionList(): List<SessionWithUsers> {
        return ArrayList()
    }

    override fun getIntimateSessionListCount(): Int {
        return 0
    }

    override fun getUnreadSessionListWithUsers(lastUpdateTime: Long,limitNum:Int): List<SessionWithUsers> {
        return ArrayList()
    }

    override fun getLongTimeNotReceiveReplySessions(minute:Int): List<Session> {
        return ArrayList()
    }

    override fun getLongTimeNotReplyMatchSessions(minute:Int): List<Session> {
        return ArrayList()
    }

    override fun getTimeoutSessions(minute:Int,intimacy:Int): List<Session> {
        return ArrayList()
    }

    override fun getBelowIntimacySessions(minute:Int,intimacy:Int): List<Session> {
        return ArrayList()
    }

    override fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int,SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListMeNotReplyMatchCount(): Int {
        return 0
    }

    override fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getIntimateSessionUnreadCountData(): Flow<Int>? {
        return null
    }

    override fun getNextUnreadIntimateUnreadSessionList(orderByIntimate: Boolean,uid: Long, limitNum: Int): Flow<List<Session>>? {
        return null
    }

    override fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>>? {
        return null
    }

    override fun insertInvisibleRecord(vararg invisibleRecords: InvisibleRecord) {
    }

    override fun insertInvisibleRecords(vararg invisibleRecords: InvisibleRecord) {
    }

    override fun getSessionUnreadCountData(): Flow<Int>? {
        return null
    }

    override fun getFemaleExpireNotReplyMatchUnreadCountData(): Flow<Int>? {
        return null
    }

    override fun getNextUnreadSessionList(limitNum: Int, uid: Long): Flow<List<Session>>? {
        return null
    }

    override fun getNextUnreadSessionListByReceiveReply(limitNum: Int,uid: Long): Flow<List<Session>>? {
        return null
    }

    override fun getSessionByUid(uid: Long): Session? {
        return null
    }

    override fun insertUser(vararg user: com.dorvarex.velsanor.im.data.entity.User): List<Long> {
        return emptyList()
    }

    override fun updateMsgList(msgs: Array<Msg>) {
    }

    override fun getEmptyUsers(): List<com.dorvarex.velsanor.im.data.entity.User>? {
        return emptyList()
    }

    override suspend fun getUser(uid: Long,type: IUserService.DataType): com.dorvarex.velsanor.im.data.entity.User? = suspendCoroutine { cont ->
        // callback mode 2 answers on the calling thread; a failed lookup resolves to null.
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(uid, GetUserCallback(cont), type, 2)
    }

    /**
     * An empty uid list resolves to null without calling the service. A failed lookup or an empty
     * answer resolves to null as well.
     */
    override suspend fun getUsers(uids:List<Long>,type: IUserService.DataType): List<com.dorvarex.velsanor.im.data.entity.User>? = suspendCoroutine { cont ->
        if(uids.isEmpty()){
            cont.resume(null)
        }else {
            // Wraps the IDataCallback that IUserService expects around GetUsersCallback, which
            // resumes the continuation with either the loaded list or the failure.
            val users = GetUsersCallback(cont)
            ServiceLocator.getService(IUserService::class.java)?.getUserInfos(
                uids.toLongArray(),
                object : com.dorvarex.velsanor.commonresource.callback.IDataCallback<MutableList<VelsanorUser.UserInfo>> {
                    override fun onDataLoaded(result: MutableList<VelsanorUser.UserInfo>) = users.onDataLoaded(result)
                    override fun onDataNotAvailable(code: Int, message: String) = users.onDataNotAvailable(code, message)
                }, type)
        }
    }

    override fun getMsgByUuid(msgId: String): Msg? {
        return null
    }

    override fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): List<Msg> {
        return emptyList()
    }

    override fun getRecordMsgs(uid: Long, msgTypes: List<String>): List<MsgWithUser> = emptyList()

    override suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg> {
        return emptyList()
    }

    override suspend fun getSessionHistoryMsgs(uid: Long, msgTypes: List<String>,limitNum:Int): List<Msg> {
        return emptyList()
    }

    override suspend fun getAiChatRecords(uid: Long): List<MsgWithUser> {
        return ArrayList()
    }

    override suspend fun getUnReceivedIncomeMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override suspend fun getValidAndUnReceivedGiftMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override fun fetchSessionWithUsers(): List<SessionWithUsers> {
        return emptyList()
    }

    override suspend fun getSessionSendMsgCount(sessionUid: Long): Int {
        return 0
    }
    override fun getSessionSendMsgCountFlow(sessionUid: Long): Flow<Int>? {
        return null
    }

    override fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>? {
        return null
    }

    override fun getAiSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getLatestValidAndUnReceivedGiftMsgs(uid: Long): Flow<SessionWithMsg>? {
        return null
    }

    override fun getUnreadNoticeCount(): Flow<Int>?{
        return null
    }

    override fun getUnreadOfficialMsgCount(): Flow<Int>?{
        return null
    }

    /**
     * Only the maleNoDiamonds entry is acted on, and other keys in the map are ignored. The
     * keyboard is hidden first, then the String overload runs in a new Main coroutine.
     */
    private fun showFreeMsgIsOut(
        freeMsgIsOut: Map<String, String>,
        femaleUid: Long
    ){

        val maleNoDiamonds = freeMsgIsOut["maleNoDiamonds"]
        if(maleNoDiamonds!=null){
            Sly.post(HideKeyBoardEvent())
            GlobalScope.launch(Dispatchers.Main) {
                showFreeMsgIsOut(maleNoDiamonds, femaleUid)
            }
        }

    }


    /**
     * Prefers a chat activity. If the chosen activity is finishing, the server description is
     * toasted instead, and an empty description shows nothing.
     */
    private fun showSendImagePermissionDialog(desc: String?) {
        val activity: Activity = tryFindChatActivity() ?: return
        if (activity.isFinishing ) {
            Log2.error(TAG, "$activity showSendImagePermissionDialog Activity is finishing")
            if(!TextUtils.isEmpty(desc)){
                ToastUtil.showShortToast(desc)
            }
            return
        }
        showVipDialog(activity)
    }

    private fun showChatFemaleAuthDialog(showRule: String?) {
        // An empty rule or the lack of any activity ends the call silently. A finishing activity
        // only logs.
        if(TextUtils.isEmpty(showRule)) return;
        val activity: Activity = tryFindChatActivity() ?: return
        if (activity.isFinishing) {
            Log2.error(TAG, "$activity showFemaleSendImagePermissionDialog Activity is finishing")
            return
        }
        ChatFemaleAuthDialog.newInstance(
            showRule!!,
            ChatFemaleAuthDialog.JumpAuthFrom.FROM_IM.from
        )
            .setCallback(object : ChatFemaleAuthDialog.Companion.Callback2() {
                override fun onClickIdentify() {
                    ServiceLocator.getService(ICertificationService::class.java)?.startCertification(activity)
                }

                override fun onClickVip() {
                    showVipDialog(activity)
                }

                override fun onClickCaldeTor() {
                    ServiceLocator.getService(ICaldeTorService::class.java)?.startCaldeTor(activity,
                        ICaldeTorService.From.FREE_MSG_IDENTIFY)
                }
            })?.show(activity)
    }

    /**
     * Scans the activity list in order and returns the first one the IM chat service reports as a
     * chat activity. Without a match, including when the service is absent, it falls back to the
     * top activity.
     */
    private fun tryFindChatActivity(): Activity? {
        BasicConfig.getActivities()?.let {
            for (i in it.indices) {
                // the IM service knows its chat screen; the data layer does not import it
                if (ServiceLocator.getService(IIMChatService::class.java)?.isChatActivity(it[i]) != true) continue
                return it[i]
            }
        }
        return BasicConfig.getTopActivity()
    }

    /**
     * Starts the member subscription with the room-charge source and the "2" argument. Success
     * shows a toast, failure is only logged, and start and status updates are ignored.
     */
    fun showVipDialog(activity: Activity) {
        if (activity.isFinishing) {
            Log2.error(TAG, "showVipDialog Activity is finishing, return")
            return
        }
        ServiceLocator.getService(IPayDiffService::class.java)?.let { service ->
            service.subscribeMember(
                activity,
                ChargeSource.ROOM_CHARGE,
                "2",
                callback = object : IPayCallback<String> {
                    override fun onSuccess(res: String?, params: PayCallBackBean?) {
                        Log2.error(TAG, "success: $res")
                        ToastUtil.showShortToast(
                            AppContextHolder.getString(R.string.revenue_buyvip_success)
                        )
                    }

                    override fun onPayStart() {}
                    override fun onPayStatus(status: PurchaseStatus, params: PayCallBackBean?) {}
                    override fun onFail(errorCode: Int, errorMsg: String?, params: PayCallBackBean?) {
                        Log2.error(TAG, "fail: code=$errorCode, reason=$errorMsg")
                    }
                }
            )
        }
    }

    /**
     * Expands the chat record in a GlobalScope coroutine on IO, so the caller does not wait for
     * it.
     */
    private fun onReceivingChatRecordMMA(msg: Msg) {
        GlobalScope.launch(Dispatchers.IO) {
            expandChatRecord(msg)
        }
    }

    /**
     * This class always passes isFromHummer as true and sets message to the SDK Message the Msg
     * was converted from.
     */
    interface MsgCallback{

        fun onNewMsg(msg: Msg, isFromHummer: Boolean? = false, message: Message? = null)

        fun onRevokeMsg(msg: Msg, isFromHummer: Boolean? = false, message: Message? = null)
    }

    init {
        // Registering with Sly is what routes the @MessageBinding method below to this instance.
        // Each new instance also adds its own SDK message listener.
        Sly.register(this@IMRemoteDataSource)
        Log2.info(TAG,"IMRemoteDataSource init")
        HMR.getService(ChatService::class.java).addMessageListener(null, object : ChatService.MessageListener{
            override fun beforeReceivingMessage(message: Message) {
            }

            override fun afterSendingMessage(message: Message) {
            }

            override fun onMessageModified(message: Message) {
            }

            // Receipt, send and delete hooks are left empty. Only received, revoked and translated
            // messages are forwarded.
            override fun afterReceivingMessage(message: Message) {
                Log2.info(TAG,"afterReceivingMessage $message sender${message.getSender()} recieve${message.getReceiver()}")
                if (message.getReceiver() == null) {
                    Log2.info(TAG,"message.receiver must not be null")
                    return
                }
                // A message on the channel with identity teamMsgChannel gets the logged-in user as
                // its receiver, so the User check below accepts it.
                if (message.getReceiver() is ChannelId && (message.getReceiver() as ChannelId).identity == "teamMsgChannel") {
                    //频道消息
                    message.setReceiver(User(AccountManager.getLoggedInUserId()))
                }
                // Messages whose receiver is not a User are dropped, and so are messages that
                // MsgConvert cannot convert.
                if (message.getReceiver() is User) {
                    val msg = MsgConvert.convertMessageToMsg(message)
                    if(msg!=null){
                        onReceivingMessage(msg, message)
                    }
                }
            }

            override fun onDeleteMessage(message: Message) {
            }

            override fun onRevokeMessage(message: Message) {
                Log2.info(TAG,"onRevokeMessage ${message.uuid}")
                if (message.getReceiver() == null) {
                    Log2.info(TAG,"message.receiver must not be null")
                    return
                }
                if (message.getReceiver() is ChannelId && (message.getReceiver() as ChannelId).identity == "teamMsgChannel") {
                    //频道消息
                    message.setReceiver(User(AccountManager.getLoggedInUserId()))
                }
                if (message.getReceiver() is User) {
                    val msg = MsgConvert.convertMessageToMsg(message)
                    if(msg!=null){
                        // The converted Msg is marked as a status change of type 2 that points at
                        // its own uuid before it is passed to onRevokeMsg.
                        msg.statusChange = SpfImcustom.StatusChangeMsg()
                        msg.statusChange?.changeType = 2
                        msg.statusChange?.changeMsgUuid = msg.uuid
                        msgCallback.onRevokeMsg(msg, true, message)
                    }
                }
            }

            override fun beforeSendingMessage(message: Message) {
            }

            override fun onReceiptMessageReceived(message: Message) {
            }

            override fun onTranslatedMessageReceived(message: Message) {
                if (message.getReceiver() == null) {
                    Log2.info(TAG,"message.receiver must not be null")
                    return
                }
                // A translation arrives as its own message. The new Msg takes the source message's
                // uuid, so it refers to the original message, and it travels through the normal
                // new-message callback with type TRANSLATE_MSG.
                if (message.content is Translated) {
                    val translatedMessage = message.content as Translated
                    val translatedUuid = translatedMessage.sourceUUid
                    Log2.debug(TAG,"onTranslatedMessageReceived uuid:$translatedUuid")

                    val newMsg = Msg(message.receiver.id).apply {
                        msgType = MsgType.TRANSLATE_MSG
                        senderUid = message.sender.id
                        uuid = translatedUuid
                        transLang = translatedMessage.language
                        transText = translatedMessage.translatedText
                    }
                    onReceivingMessage(newMsg,message)
                }
            }

        })
    }

    /**
     * Delivered by Sly after registration in init. It only logs the event.
     */
    @MessageBinding
    public fun onLogoutEvent(event: EmptyEvent) {
        Log2.info(TAG, "onLogoutEvent = $event")

    }
}
