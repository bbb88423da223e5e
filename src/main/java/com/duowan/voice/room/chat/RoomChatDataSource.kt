/*
 * Turns chat-room callbacks and event-bus broadcasts into entries on the local chat screen, and
 * sends the user's own chat text with profile decorations. Registration happens in init (Sly plus
 * three ChatRoomApi callbacks) and is undone in onCleared. Incoming events reach the
 * @MessageBinding handlers. These filter by serverName and funcName, decode the protobuf payload,
 * copy display fields into a string map keyed by ChatExtendKeys, and pass it to sendMessageToSelf.
 * Outgoing text goes from sendChatInputMessage to sendChatRoomMessage. Separately,
 * verifyRealNameAndAllowPublicScreen answers through a callback whether posting is allowed and
 * caches a positive result in realNameVerified.
 */
package com.duowan.voice.room.chat

import app.auth.AccountManager
import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.duowan.voice.room.chat.view.viewholder.ChatExtendKeys
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.FindYouBroadcast
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.google.protobuf.nano.MessageNano
import app.config4.UrlConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import events.BroadcastEvent
import unicast.UnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.util.AppContext
import java.util.concurrent.locks.ReentrantReadWriteLock

class RoomChatDataSource : ViewModel() {

    init {
        Sly.register(this)
        ServiceLocator.getService(ChatRoomApi::class.java)?.let {
            it.addUserChatDisableCallback(object : ChatRoomApi.IDisableCallback {
                // Both states show a toast, so the user sees a message on being muted and on being
                // unmuted.
                override fun onUserMuted(muted: Boolean) {
                    if (muted) {
                        ToastUtil.showToastRes(R.string.room_ban_chat)
                    } else {
                        ToastUtil.showToastRes(R.string.room_unban_chat)
                    }
                }
            })

            it.addSensitiveWordsCallback(object : ChatRoomApi.ISensitiveWordsCallback {
                override fun onSensitiveWords(containSensitiveWords: Boolean) {
                    // Only a positive result shows a toast; false is silent.
                    if (containSensitiveWords) {
                        ToastUtil.showToastRes(R.string.regular_report_im_sensitive)
                    }
                }
            })

            it.addMessageReceiveListener(object : ChatRoomApi.IReceiveMessageCallback {
                override fun onReceiveMessage(
                    type: Int,
                    uid: Long,
                    sid: Long,
                    nickName: String?,
                    message: String?,
                    props: HashMap<String, String>?
                ) {
                    // Only a message echoed back from the logged-in user in the current room
                    // (ZeusSid.sid) scrolls the public screen to the end. Messages from others, or
                    // from the same user in another sid, leave the scroll position alone. Type,
                    // nickname, text and props are not used here.
                    if (uid == AccountManager.getLoggedInUserId() && sid == ZeusSid.sid) {
                        val uiService = ServiceLocator.getService(IPublicScreenUIService::class.java)
                        uiService?.scollToEnd()
                    }
                }
            })
        }
    }

    @MessageBinding
    fun commonBroadcastEvent(broadcast: BroadcastEvent) {
        // The binder hands every BroadcastEvent to this method and to two other handlers, so each
        // handler filters on its own server and function names.
        if (broadcast.serverName != "livePlay" || broadcast.funcName != "commonBroadcast") {
            return
        }

        val groupId = broadcast.groupId
        val type = broadcast.groupType
        Log2.info(TAG, "commonBroadcastEvent() groupId: $groupId, groupType: $type")
        // Routing is by group: the current room's sid gets the full parser, group 8888 gets the
        // parser that accepts only msgType 5, and any other group is only logged.
        if (groupId == ZeusSid.sid) {
            parseMessageInCurrentRoom2(broadcast)
        } else if (groupId == 8888L) {
            parseMessageInAllRoom2(broadcast)
        }
    }

    /**
     * Undoes init in the same order, Sly first and then the three chat callbacks, before the
     * ViewModel base cleanup.
     */
    override fun onCleared() {
        Sly.unregister(this)
        ServiceLocator.getService(ChatRoomApi::class.java)?.let {
            it.removeUserChatDisableCallback()
            it.removeSensitiveWordsCallback()
            it.removeMessageRecieveListener()
        }
        super.onCleared()
    }


    @MessageBinding
    fun onPublicScreen(broadcast: BroadcastEvent) {
        if (broadcast.funcName == "publicScreenMsgBroadCast" && broadcast.serverName == "notice") {
            // If the payload cannot be merged, runCatching yields a fresh default message instead
            // of letting the exception leave the event handler.
            val publicScreen = runCatching { MessageNano.mergeFrom(FindYouBroadcast.PublicScreenMsgBroadCast(), broadcast.data) }.getOrNull() as? FindYouBroadcast.PublicScreenMsgBroadCast
                ?: FindYouBroadcast.PublicScreenMsgBroadCast()

            Log2.info(TAG, "publicScreenMsgBroadCast:$broadcast $publicScreen ")

            // Example: with ZeusSid.sid 200, a range 5 message with sid 100 is dropped. A range 5
            // message with sid 200, or a message with any other range, is shown only when its
            // content is non-empty.
            val needSend = if (publicScreen.range == 5 && publicScreen.sid != ZeusSid.sid) {
                //如果是房间公屏 但房间不匹配 那么丢弃
                false
            } else {
                !TextUtils.isEmpty(publicScreen.psMsg.msg?.content)
            }

            if (needSend) {
                val srcContent = publicScreen.psMsg.msg?.content ?: ""
                val bundle = HashMap<String, String>()
                // A missing action falls back to colour "#fffaaa" with empty button text and jump
                // URL, and the entry is rendered as view type 13.
                bundle[ChatExtendKeys.bizSysTipBtnColor] = publicScreen.psMsg.action?.color ?: "#fffaaa"
                bundle[ChatExtendKeys.bizSysTipBtn] = publicScreen.psMsg.action?.content ?: ""
                bundle[ChatExtendKeys.bizSysTipBtnAction] = publicScreen.psMsg.action?.jumpUrl ?: ""
                sendMessageToSelf(13, srcContent, bundle)
            } else {
                Log2.info(TAG, "不展示公屏")
            }
        }
    }


    @MessageBinding
    fun onSendFollowStatusMessage(broadcast: BroadcastEvent) {
        // Only funcName is checked here, unlike the other handlers, so a followBroadcast from any
        // server is accepted.
        if (broadcast.funcName == "followBroadcast") {
            Log2.info(TAG, "follow notice")
            val followMessage = VelsanorLiveplay.FollowBroadcastMessage.parseFrom(broadcast.data)
            val bundleMap = HashMap<String, String>()
            bundleMap[ChatExtendKeys.followOperateNickName] = followMessage?.userInfoA?.nickName ?: ""
            bundleMap[ChatExtendKeys.followOperateUid] = followMessage?.userInfoA?.uid?.toString() ?: ""
            bundleMap[ChatExtendKeys.followBeFollowUid] = followMessage?.userInfoB?.uid?.toString() ?: ""
            bundleMap[ChatExtendKeys.liveUserHeaderUrl] = followMessage?.userInfoA?.avatarUrl ?: ""
            bundleMap[ChatExtendKeys.liveVipFrameUrl] = followMessage?.userInfoA?.avatarFrames?.getOrNull(0)?.frameUrl
                ?: ""
            bundleMap[ChatExtendKeys.liveVipMedalUrl] = UrlConfig.getVipIconUrl(followMessage?.userInfoA?.vipLevelInfo)
                ?: ""

            val uid = AccountManager.getLoggedInUserId()
            // Only the followed user sees the tip. Example: uid 1 follows uid 2. On the device
            // logged in as 2, the "you have been followed" entry appears with uid 1's nickname,
            // avatar, frame and VIP medal in the props; on uid 1's device nothing is shown. A
            // missing userInfoB never matches.
            if (uid == followMessage?.userInfoB?.uid) {
                bundleMap[ChatExtendKeys.followInMic] = "0"
                sendMessageToSelf(
                    ChatViewTypes.VIEW_TYPE_3,
                    srcMessage = AppContextHolder.getString(R.string.you_have_bean_followed),
                    props = bundleMap
                )
            }
        }
        var followStatusLock = ReentrantReadWriteLock()
        followStatusLock.readLock()
        followStatusLock.writeLock()
    }

    /**
     * Uses the same decoding and props as onPublicScreen but skips the range and sid room check,
     * so any non-empty content from a unicast is shown.
     */
    @MessageBinding
    fun registerUnicast(broadcast: UnicastEvent) {
        if (broadcast.funcName == "publicScreenMsgBroadCast" && broadcast.serverName == "notice"
        ) {
            val publicScreen =
                runCatching {
                    MessageNano.mergeFrom(
                        FindYouBroadcast.PublicScreenMsgBroadCast(),
                        broadcast.data
                    )
                }.getOrNull() as? FindYouBroadcast.PublicScreenMsgBroadCast
                    ?: FindYouBroadcast.PublicScreenMsgBroadCast()

            Log2.info(TAG, "publicScreenMsgBroadCast:$broadcast $publicScreen ")

            val needSend = !TextUtils.isEmpty(publicScreen.psMsg.msg?.content)

            if (needSend) {
                val srcContent = publicScreen.psMsg.msg?.content ?: ""
                val bundle = HashMap<String, String>()
                bundle[ChatExtendKeys.bizSysTipBtnColor] = publicScreen.psMsg.action?.color ?: "#fffaaa"
                bundle[ChatExtendKeys.bizSysTipBtn] = publicScreen.psMsg.action?.content ?: ""
                bundle[ChatExtendKeys.bizSysTipBtnAction] = publicScreen.psMsg.action?.jumpUrl ?: ""
                sendMessageToSelf(13, srcContent, bundle)
            } else {
                Log2.info(TAG, "不展示公屏")
            }
        }
    }

    /**
     * Sends to the room with the logged-in uid and senderName. The inner callback logs the
     * outcome, then forwards it to the optional caller callback. If ChatRoomApi is unavailable,
     * nothing is sent and no callback fires.
     */
    fun sendChatRoomMessage(type: Int, message: String, props: HashMap<String, String>?, callback: ChatRoomCallback?) {
        Log2.info(TAG, "sendMessage type$type message$message props$props")
        ServiceLocator.getService(ChatRoomApi::class.java)?.sendMessage(
            type,
            AccountManager.getLoggedInUserId(),
            senderName,
            message,
            props,
            object : ChatRoomCallback {
                override fun onFailed(sdkErrCode: Int?, error: String?) {
                    Log2.info(TAG, "onFailed message$message sdkErrCode$sdkErrCode error$error")
                    callback?.onFailed(sdkErrCode, error)
                }

                override fun onSuccess(resCode: Int?, topSid: Long?) {
                    Log2.info(TAG, "onSuccess message$message resCode$resCode topSid$topSid")
                    callback?.onSuccess(resCode, topSid)
                }
            }
        )
    }

    /**
     * Every received message this class displays passes through here, always with the logged-in
     * uid as sender. The real sender of a talk message therefore travels only in props such as
     * fromOtherUid and liveNickName.
     */
    fun sendMessageToSelf(
        type: Int,
        srcMessage: String,
        props: HashMap<String, String>? = null,
        layoutInterface: Any? = null,
        callback: ChatRoomCallback? = null
    ) {
        ServiceLocator.getService(ChatRoomApi::class.java)
            ?.sendMessageToSelf(type, AccountManager.getLoggedInUserId(), srcMessage, props, layoutInterface, callback)
    }

    ///////////////////// 实名认证 START ////////////////////
    private var realNameVerified = false  // 是否实名认证

    /**
     * Once the flag is true, verifyRealNameAndAllowPublicScreen answers true at once without
     * querying the user service. Only this setter, fed by the query result, changes the flag.
     */
    fun setRealNameVerified(verified: Boolean) {
        realNameVerified = verified
    }

    /**
     * needCheck is true only when the switch service exists and isBizAvailable(0) returns false; a
     * missing service gives null, which counts as no check. Results are handled on
     * Dispatchers.Main through viewModelScope, so they do not run once the ViewModel has been
     * cleared.
     */
    fun verifyRealNameAndAllowPublicScreen(activity: Activity?, callback: ((Boolean) -> Unit)?) {
        val switchService = ServiceLocator.getService(IBizSwitchService::class.java)
        val needCheck = switchService?.isBizAvailable(0)?.not()
        if (needCheck != true || realNameVerified) {
            callback?.invoke(true)
            return
        }

        val userService = ServiceLocator.getService(IUserService::class.java)
        userService?.isUserVerifyRealName(AccountManager.getLoggedInUserId(), object : IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
            override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
                viewModelScope.launch(Dispatchers.Main) {
                    Log2.info(TAG, "initUserInfo succeed. uid = ${result.uid}, auth status= ${result.authStatus}") // 认证状态（0：无认证；1：身份证实名认证通过）
                    // With code 0 the status is cached. If authStatus is 0 and the activity is not
                    // destroyed, the prompt dialog is shown and the answer is false; the other
                    // cases with code 0 answer true. A non-zero code answers false without
                    // changing the cache.
                    if (result.code == 0) {
                        setRealNameVerified(result.authStatus == 1)
                        if (result.authStatus == 0 && activity != null && !activity.isDestroyed) { // 没有实名认证
                            CommonDialog.Builder()
                                .setContent(AppContextHolder.getString(R.string.one_realname))
                                .setCancelText(AppContextHolder.getString(R.string.one_realname_no))
                                .setConfirmText(AppContextHolder.getString(R.string.one_realname_yes))
                                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                    // Confirm opens the certification page. The caller has already
                                    // been told false, so a later send must call this method again
                                    // to see the new status.
                                    override fun onConfirm() {
                                        ServiceLocator.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                                    }
                                })
                                .build()
                                .show(activity)
                            callback?.invoke(false)
                        } else {
                            callback?.invoke(true)
                        }
                    } else {
                        callback?.invoke(false)
                    }
                }
            }

            // Any lookup failure denies posting, again delivered on the main thread.
            override fun onDataNotAvailable(errorCode: Int, msg: String) {
                "initUserInfo succeed. errorCode = $errorCode"
                // 出错就不让发
                viewModelScope.launch(Dispatchers.Main) {
                    callback?.invoke(false)
                }
            }
        })
    }
    ///////////////////// 实名认证 END ////////////////////

    fun sendChatInputMessage(message: String, callback: (Boolean) -> Unit) {
        // Builds the decoration props from the current user info and sends them as VIEW_TYPE_1.
        // Avatar and pay logo are added only when non-empty, and the VIP medal only when
        // vipLevelInfo exists. Frame, pay level (default "0") and medal are always written,
        // possibly empty, whenever user info is available.
        Log2.info(TAG, "sendChatInputMessage message$message")
        val propsBundle = HashMap<String, String>()
        // 头像
        val avatarUrl = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.oldAvatarUrl
        // TextUtils.isEmpty is true for null, so the !! below only runs on a non-null value.
        if (!TextUtils.isEmpty(avatarUrl)) {
            propsBundle[ChatExtendKeys.liveUserHeaderUrl] = avatarUrl!!
        }
        // vip
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            // vip图标
            it.vipLevelInfo?.let { vip ->
                propsBundle[ChatExtendKeys.liveVipMedalUrl] = UrlConfig.getVipIconUrl(vip) ?: ""
            }
            // vip头像框
            propsBundle[ChatExtendKeys.liveVipFrameUrl] = it.avatarFrames?.getOrNull(0)?.frameUrl ?: ""

            // 充值等级
            propsBundle[ChatExtendKeys.payGrowthLevel] = (it.payGrowth?.payLevel ?: 0).toString()
            // 充值logo
            it.payGrowth?.payGrowthLogos?.let { logos ->
                if (logos.isNotEmpty()) {
                    // Only the first logo is used, and an empty URL leaves the key absent rather
                    // than blank.
                    val logo = logos.getOrNull(0)?.logoUrl ?: ""
                    if (!TextUtils.isEmpty(logo)) {
                        propsBundle[ChatExtendKeys.payGrowthLogoUrl] = logo
                    }
                }
            }

            // 勋章
            propsBundle[ChatExtendKeys.medalContainerUrl] = it.medals?.getOrNull(0)?.iconUrl ?: ""

        }

        // Collapses the chat callback to true on success and false on failure. If ChatRoomApi is
        // unavailable, the lambda is never invoked.
        sendChatRoomMessage(ChatViewTypes.VIEW_TYPE_1, message, propsBundle, object : ChatRoomCallback {
            override fun onSuccess(resCode: Int?, topSid: Long?) {
                callback.invoke(true)
            }

            override fun onFailed(sdkErrCode: Int?, error: String?) {
                callback.invoke(false)
            }

        })
    }

    val senderName: String
        get() {
            // Falls back to the uid as text: a nickname of null or "" with uid 42 gives "42".
            // Either branch leaves a non-null value for the !!.
            var name = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName
            if (TextUtils.isEmpty(name)) {
                name = AccountManager.getLoggedInUserId().toString()
            }
            return name!!
        }

    fun handleTextMessage(message: VelsanorLiveplay.TextMsg?) {
        // A null message still produces a view-type 13 entry with empty text; only the background
        // colour is copied into props.
        val props = HashMap<String, String>()
        message?.backgroundColor?.let { props[ChatExtendKeys.bizSysTipBgColor] = it }
        sendMessageToSelf(13, message?.content ?: "", props)
    }


    fun handleSystemMessage(message: VelsanorLiveplay.SystemMessage?) {
        // Produces view type 10, carrying font and background colours when present; a null message
        // yields an empty entry.
        val props = HashMap<String, String>()
        message?.fontColor?.let { props[ChatExtendKeys.bizSysTipTextColor] = it }
        message?.backgroundColor?.let { props[ChatExtendKeys.bizSysTipBgColor] = it }
        sendMessageToSelf(10, message?.message ?: "", props)
    }

    fun parseMessageInCurrentRoom2(event: BroadcastEvent) {
        // Any exception from decoding the envelope, the inner payload or a handler is caught and
        // logged, so a bad broadcast never escapes to the event dispatcher. msgType 1 is parsed as
        // talk, 4 as system, 5 as text and 0 as an entrance effect.
        try {
            val message = VelsanorLiveplay.CommonBroadcast.parseFrom(event.data)
            val msgType = message.msgType
            Log2.info(TAG, "parseMessageInCurrentRoom, type:$msgType")
            when (msgType) {
                1 -> {
                    handleTalkMessage(VelsanorLiveplay.TalkMessage.parseFrom(message.any.value))
                }

                4 -> {
                    handleSystemMessage(VelsanorLiveplay.SystemMessage.parseFrom(message.any.value))
                }

                5 -> {
                    val msg = VelsanorLiveplay.TextMsg.parseFrom(message.any.value)
                    Log2.info(TAG, "parseMessageInCurrentRoom() PUBLIC_SCREEN_SYS_MESSAGE_V2 msg: $msg")
                    handleTextMessage(msg)
                }

                0 -> {
                    Log2.info(TAG, "parseMessageInCurrentRoom ENTRANCE_EFFECT")
                    val msg = VelsanorLiveplay.EntranceEffectMessage.parseFrom(message.any.value)
                    msg?.userInfo?.let {
                        if (it.uid == AccountManager.getLoggedInUserId()) { // 如果是自己的进场特效，不显示
                            Log2.info(TAG, "如果是自己的进场特效，不显示")
                            // Because let is inline, this return leaves parseMessageInCurrentRoom2
                            // itself, not just the lambda.
                            return
                        }
                        // vipLevel is fixed at 1 and the text colour is left empty (the view's
                        // default). Only the first entrance effect URL is used, or empty if there
                        // is none.
                        val entranceEffectInfo = VipEntranceInfo(
                            userId = it.uid,
                            userName = it.nickName,
                            avatar = it.avatarUrl,
                            vipLevel = 1,
                            entranceEffectsUrl = it.entranceEffects?.getOrNull(0)?.effectUrl ?: "",
                            entranceEffectTextColor = "",
                            entranceText = AppContext.getContext().getString(R.string.revenue_vip_coming)
                        )
                        Log2.info(TAG, "parseMessageInCurrentRoom showEntrance, info:$entranceEffectInfo")
                        // The entrance info is posted on the Sly bus for other subscribers instead
                        // of being added to the chat list.
                        Sly.post(entranceEffectInfo)
                    }
                }

                else -> {
                    Log2.error(TAG, "parseMessageInCurrentRoom, else: $msgType")
                }
            }
        } catch (e: Exception) {
            Log2.errorWithThrowable(TAG, "parse parseMessageInCurrentRoom error", e)
        }
    }

    fun handleTalkMessage(message: VelsanorLiveplay.TalkMessage?) {
        // Both the message and its userInfo must be present, otherwise nothing is shown.
        // normalMsgGuideItem is always "true" for these entries, and the pay logo follows the same
        // first-non-empty rule as outgoing messages.
        message?.let { msg ->
            msg.userInfo?.let {
                val bundleMap = HashMap<String, String>()
                bundleMap[ChatExtendKeys.liveNickName] = it.nickName
                bundleMap[ChatExtendKeys.liveUserHeaderUrl] = it.oldAvatarUrl
                bundleMap[ChatExtendKeys.liveVipMedalUrl] = UrlConfig.getVipIconUrl(it.vipLevelInfo) ?: ""
                bundleMap[ChatExtendKeys.liveVipFrameUrl] = it.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
                bundleMap[ChatExtendKeys.normalMsgGuideItem] = "true"
                bundleMap[ChatExtendKeys.fromOtherUid] = "${it.uid}"

                // 充值等级
                bundleMap[ChatExtendKeys.payGrowthLevel] = (it.payGrowth?.payLevel ?: 0).toString()
                // 充值logo
                it.payGrowth?.payGrowthLogos?.let { logos ->
                    if (logos.isNotEmpty()) {
                        val logo = logos.getOrNull(0)?.logoUrl ?: ""
                        if (!TextUtils.isEmpty(logo)) {
                            bundleMap[ChatExtendKeys.payGrowthLogoUrl] = logo
                        }
                    }
                }
                sendMessageToSelf(ChatViewTypes.VIEW_TYPE_1, msg.message, bundleMap)
            }
        }
    }

    fun parseMessageInAllRoom2(event: BroadcastEvent) {
        // Groups other than the current room only surface text messages (msgType 5). All other
        // types are logged as errors, and parse failures are caught the same way.
        try {
            val message = VelsanorLiveplay.CommonBroadcast.parseFrom(event.data)
            val msgType = message.msgType
            Log2.info(TAG, "parseMessageInAllRoom, type:$msgType")
            when (msgType) {
                5 -> {
                    val msg = VelsanorLiveplay.TextMsg.parseFrom(message.any.value)
                    Log2.info(TAG, "parseMessageInAllRoom() PUBLIC_SCREEN_SYS_MESSAGE_V2 msg: $msg")
                    handleTextMessage(msg)
                }

                else -> {
                    Log2.error(TAG, "parseMessageInAllRoom, else: $msgType")
                }
            }
        } catch (e: Exception) {
            Log2.errorWithThrowable(TAG, "parse parseMessageInAllRoom error", e)
        }
    }

    fun initChatRoomConfig(topSid: Long, subSid: Long, listener: Boolean = true) {
        // Forwards the room ids to ChatRoomApi, with listener defaulting to true, and does nothing
        // if the service is unavailable.
        ServiceLocator.getService(ChatRoomApi::class.java)?.initConfig(topSid, subSid, listener)
    }

    companion object {
        private const val TAG = "RoomChatDataSource"
    }

}
