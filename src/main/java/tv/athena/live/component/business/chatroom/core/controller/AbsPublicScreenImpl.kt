/*
 * Collects chat traffic for one top channel and feeds it, as chat entries, into a ChatDataManager;
 * it also sends chat messages through ChannelSDKManager. The process methods filter channel
 * broadcasts and Sly chat events, convert them with ChatEventConvertToInfo and pass them to the
 * manager. Outgoing text carries a JSON extra with an "inner" map and an "outer" map, and the
 * registered receiver decodes that same layout when messages arrive. onCreate must run first
 * because it stores the channel ids, builds the device id and manager and registers the receiver;
 * onDestroy undoes this, and because the manager is then null, later process calls do nothing. The
 * user count and the message list live in MutableLiveData for observers.
 */
package tv.athena.live.component.business.chatroom.core.controller

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.gson.Gson
import com.syroren.im.HMR
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Translated
import com.syroren.im.model.id.ChatRoom
import com.syroren.im.model.id.User
import com.syroren.im.service.ChatService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import service.AxisService
import tv.athena.core.sly.Sly
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.live.basesdk.channel.IMessageBroadReceiver
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatGameEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatTranslateEvent
import tv.athena.live.component.business.chatroom.core.event.ChatUserCountEvent
import tv.athena.util.toast.ToastUtil

/**
 * 公屏消息管理
 */
abstract class AbsPublicScreenImpl : IPublicScreen {
    var TAG = "AbsPublicScreenImpl"

    /**
     * When this is null, a mute broadcast that names the current user shows a toast instead of
     * calling back.
     */
    private var mOperateCallback: ChatRoomApi.IDisableCallback? = null
    private var mSensitiveWordsCallback: ChatRoomApi.ISensitiveWordsCallback? = null
    /**
     * Gets every decoded incoming message, either as original text or as its translation.
     */
    var mRMCallback: ChatRoomApi.IReceiveMessageCallback? = null
    /**
     * Set in onCreate and 0 before it; several process methods drop events whose top sid differs
     * from it.
     */
    private var mTopSid = 0L
    private var mStreamerId = 0L
    private var mDeviceId: String = ""
    /**
     * Set through ignoreEntranceChannelWaterMessage; while it is true, entrance notices are
     * discarded before they reach the manager.
     */
    private var mIgnoreEntranceChannelWaterMessage = false
    /**
     * Written only by setChatUserCount; chatUserCount reads it as 0 while it is unset.
     */
    private val mChatUserCount = MutableLiveData<Long>()
    private var mChatMessageList = MutableLiveData<List<IChatInfo>>()

    private var mChatDataManager: ChatDataManager? = null//频道会话层

    /**
     * Keeps an existing id, so calling this again does not change it. Otherwise it derives an id
     * from the hash code h as ((h shl 12) + h) shl (h + 6). For example, with h = 1 this gives
     * (4096 + 1) = 4097, then 4097 shl 7 = 524416, which is stored as the text "524416". Kotlin
     * applies only the low five bits of an Int shift count.
     */
    fun initTheDevicedId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = "${((this.hashCode() shl 12) + this.hashCode()) shl (this.hashCode() + 6)}"
        }
        Log2.info(TAG, "mDeviceId = $mDeviceId")
    }

    /**
     * This observer is bound to the owner's lifecycle. The overload below uses observeForever, so
     * its observer stays registered whatever the lifecycle state.
     */
    override fun observeChannelUserCount(owner: LifecycleOwner, observer: Observer<Long>) {
        mChatUserCount.observe(owner, observer)
    }

    override fun observeChannelUserCount(observer: Observer<Long>) {
        mChatUserCount.observeForever(observer)
    }

    /**
     * Order matters. The ids and device id are set, then the manager is created, and the receiver
     * is registered last, so broadcasts that arrive find the manager and mTopSid ready.
     */
    override fun onCreate(topSid: Long, streamerId: Long, isRoom: Boolean) {
        Log2.info(TAG, "topSid = $topSid,streamerId = $streamerId")
        mStreamerId = streamerId
        this.mTopSid = topSid
        initTheDevicedId()
        mChatDataManager = ChatDataManager()
        mChatDataManager?.onCreate()
        registerMessageBroadReceiver()
    }

    /**
     * The receiver is unregistered before the manager is torn down. Nulling the manager turns the
     * later ?. calls into no-ops.
     */
    override fun onDestroy() {
        unRegisterMessageBroadReciever()
        mChatDataManager?.onDestroy()
        mChatDataManager = null
    }

    /**
     * Counts one entering stream. A missing user gives uid 0 and an empty name, and the same nick
     * is passed both as the user name and as the streamer-side name argument.
     */
    private fun processOnSvcBroadcastEvent(stream: Lpfm2ClientChannel.StreamInfo, extend: String) {
        try {
            Log2.info(
                TAG, "processOnSvcBroadcastEvent "
                        + "currentUid: " + mMyUid() + ","
                        + "otherUid: " + stream.user?.uid + ", "
                        + "streamerId: " + mStreamerId + ", "
                        + "username: " + stream.user?.nick + ", "
                        + "extend: " + extend
            )
            val userName = stream.user?.nick ?: ""
            var clientExtend = ""
            // If extend is not JSON, for example "abc", clientExtend stays "" and the count still
            // goes ahead. optString also gives "" when the "clientExtend" key is absent.
            kotlin.runCatching {
                val extendJson = JSONObject(extend)
                clientExtend = extendJson.optString("clientExtend").toString()
            }
            mChatDataManager?.collectCurrentStreamCount(
                mMyUid(), stream.user?.uid ?: 0, userName,
                mStreamerId, userName, clientExtend
            )
        } catch (e: Exception) {
            // Any other failure is only logged, so one bad stream never stops the caller's loop.
            Log2.info(TAG, "onSvcBroadcastEvent stream error")
        }
    }

    fun processOnSvcBroadcastEvent(broadcast: Lpfm2ClientChannel.StreamBroadcast?) {
        // The sids are compared through their string forms; a broadcast for another channel, or a
        // null one, is ignored.
        if (broadcast == null || broadcast.sid.toString() != mTopSid.toString()) {
            return
        }
        // Each stream is counted separately, and a null stream list does nothing.
        broadcast.streams?.forEach {
            processOnSvcBroadcastEvent(it, it.extend ?: "")
        }
    }

    /** A user entered the top channel (its sid is text): counted like an entering stream. */
    fun processOnSvcBroadcastEvent(broadcast: Lpfm2ClientChannel.EnterChannelBroadcast?) {
        if (broadcast == null || broadcast.sid != mTopSid.toString()) {
            return
        }
        val user = broadcast.user ?: return
        val userName = user.nickname ?: ""
        mChatDataManager?.collectCurrentStreamCount(mMyUid(), user.uid, userName, mStreamerId, userName, user.extend ?: "")
    }

    /**
     * @param event
     * 取得进入频道通知
     */
    fun processOnEntranceChannelWater(event: EntranceChannelWaterEvent?) {
        Log2.info(TAG, "onEntrancechannelWater")
        // This check comes before the null check, so while the flag is set, even non-null events
        // are dropped with only a log line.
        if (mIgnoreEntranceChannelWaterMessage) {
            Log2.info(TAG, "onEntrancechannelWater ignore")
            return
        }
        // A null event is skipped without any log.
        event?.run {
            Log2.info(
                TAG, "AbsPublicScreenImpl " +
                        "processOnEntranceChannelWater "
                        + "currentUid: " + mMyUid() + ","
                        + "otherUid: " + enterUid + ", "
                        + "username: " + entranceUserName + ", "
                        + "extend: " + extend
            )
            mChatDataManager?.receiveChatMessage(ChatEventConvertToInfo.convertEntranceWaterToInfo(event))
        }
    }

    /**
     * @param event
     * 接受消息
     */
    fun processSetChatMessageEvent(event: ChatMessageEvent?) {
        // A message is kept only if it is for this channel and the manager exists. The converter
        // may return null, and that message is then dropped.
        if (event != null) {
            if (event.topSid == mTopSid) {
                if (mChatDataManager != null) {
                    val messageInfo = ChatEventConvertToInfo.convertMessageToInfo(event)
                    if (messageInfo != null) {
                        mChatDataManager?.receiveChatMessage(messageInfo)
                    }
                }
            } else {
                Log2.info(
                    TAG,
                    "diffent topSid topSid = " + event + ".topSid" + ", mTopSid = " + mTopSid
                )
            }
        }
    }

    /**
     * @param event
     * 接收用户数刷新
     */
    fun processSetChatUserCountEvent(event: ChatUserCountEvent?) {
        // The count is forwarded without a channel check; only a null event is logged.
        if (null != event) {
            mChatDataManager?.setChatUserCount(event.userCount)
        } else {
            Log2.info(TAG, "setChatUserCountEvent topSid = null")
        }
    }

    fun processOnChatExtendEvent(event: ChatExtendInfoEvent?) {
        if (event != null) {
            // ChatExtendInfoEvent is the type that sendMessageToSelf and the receiver post on Sly;
            // events for another top sid stop here.
            if (event.topSid != mTopSid) {
                Log2.info(TAG, "processOnChatExtendEvent")
                return
            }
            val messageInfo = ChatEventConvertToInfo.convertExtendInfo(event)
            mChatDataManager?.receiveChatMessage(messageInfo)
        }
    }

    /**
     * Translation, system and game events are passed on without a channel check; a null event is
     * ignored.
     */
    fun processTranslateMessageEvent(event: ChatTranslateEvent?) {
        if (event != null) {
            mChatDataManager?.receiveChatMessage(
                ChatEventConvertToInfo.convertTranslateToInfo(
                    event
                )
            )
        }
    }

    /**
     * 接收系统消息
     */
    fun processSetChatSystemMessageEvent(event: ChatSystemMessageEvent?) {
        if (null != event) {
            mChatDataManager?.receiveChatMessage(ChatEventConvertToInfo.converSystemMessageInfo(event))
        }
    }

    fun processGameMessageEvent(event: ChatGameEvent?) {
        if (null != event) {
            mChatDataManager?.receiveChatMessage(ChatEventConvertToInfo.convertGameEventToInfo(event))
        }
    }

    /**
     * Before onCreate or after onDestroy there is no manager, so adding, removing or clearing does
     * nothing.
     */
    override fun addChannelDataListener(listener: IChannelDataListener) {
        mChatDataManager?.addChannelDataListener(listener)
    }

    override fun clearChatMessages() {
        mChatDataManager?.clearChatMessages()
    }

    override fun fetchRoamingMessages(start: Int) {

    }


    @Suppress("ReplacePutWithAssignment")
    override fun sendMessageWithType(
        type: Int,
        topSid: Long,
        room: ChatRoom,
        userName: String,
        message: String,
        extra: HashMap<String, String>?,
        callback: ChatRoomCallback?
    ) {
        val outerMap = extra
        val innerMap = HashMap<String, String>()
        innerMap.put("athliveroom_chat_type", "${type}")
        innerMap.put("athliveroom_nick_name", userName)
        // The device id is "" until initTheDevicedId runs, and the key is left out in that case.
        if (!TextUtils.isEmpty(mDeviceId)) {
            innerMap.put("athliveroom_chat_device_id", mDeviceId)
        }
        val extraInfo = if (extra == null) HashMap<String, String>() else outerMap
        val gson = Gson()
        val map = HashMap<String, Any?>()
        map.put("inner", innerMap)
        map.put("outer", extraInfo)
        var json: String? = null
        // If Gson throws, json stays null and the message is still sent, with a null extra.
        runCatching {
            json = gson.toJson(map)
        }.getOrElse {
            Log2.info("PublicScreenProxy", "json is null = $extra")
        }
        // The caller's callback is wrapped before it is handed to the SDK.
        ChannelSDKManager.sendMessage(
            topSid,
            room,
            message,
            json,
            SendMessageWithTypeCallback(callback)
        )
    }

    /**
     * Nothing is sent over the network. A ChatExtendInfoEvent with a null user name, the current
     * time and a random UUID is posted on Sly, so the text only appears locally. The room is not
     * taken as a parameter, and extra is passed on without being copied.
     */
    override fun sendMessageToSelf(
        type: Int,
        topSid: Long,
        from: Long,
        message: String?,
        extra: HashMap<String, String>?,
        extend: Any?,
        callback: ChatRoomCallback?
    ) {
        val props: HashMap<String, String>?
        props = extra
        Log2.info(
            TAG,
            "sendMessage To Self props = $props"
        )
        Sly.post(
            ChatExtendInfoEvent(
                type,
                topSid,
                from,
                null,
                message, props, extend, System.currentTimeMillis(), UUID.randomUUID().toString()
            )
        )
        // Success with code 0 is reported right after posting, whether or not anything handles the
        // event.
        callback?.onSuccess(0, topSid)
    }

    override fun setCanReceiveChatmessageAgain() {
        mChatDataManager?.chatMessageCollection?.setCanReceiveChatmessageAgain()
    }

    /**
     * Both setters use LiveData.setValue, which throws unless it is called on the main thread;
     * observers are notified synchronously.
     */
    override fun setChatUserCount(userCount: Long) {
        mChatUserCount.value = userCount
    }

    override fun setChatMessageList(list: List<IChatInfo>) {
        mChatMessageList.value = list
    }

    /**
     * Returns 0 both when there is no manager and when the manager has no message collection.
     */
    override fun getLastCount(): Int {
        val chatDataManager = mChatDataManager
        if (chatDataManager == null) {
            Log2.info(TAG, "mChannelSdkDataManager is null")
            return 0
        }
        return chatDataManager.chatMessageCollection?.chatCount ?: 0
    }

    /**
     * Each of these setters replaces the previous callback. Passing null clears it; for
     * mOperateCallback, that brings back the toast fallback.
     */
    override fun setUserOperateCallback(callback: ChatRoomApi.IDisableCallback?) {
        Log2.info(
            TAG,
            "mOperateCallback = $mOperateCallback" + " , callback = " + callback
        )
        mOperateCallback = callback
    }

    override fun setSensitiveWordsCallback(callback: ChatRoomApi.ISensitiveWordsCallback?) {
        Log2.info(
            TAG,
            "ISensitiveWordsCallback = $callback"
        )
        mSensitiveWordsCallback = callback
    }

    override fun setMessageReceiveListener(callback: ChatRoomApi.IReceiveMessageCallback?) {
        Log2.info(
            TAG,
            "callback = $callback" + " , mRMCallback = $mRMCallback"
        )
        mRMCallback = callback
    }

    override fun observerChatMessageForever(observer: Observer<List<IChatInfo>>) {
        mChatMessageList.observeForever(observer)
    }

    override fun removeObserver(observer: Observer<List<IChatInfo>>) {
        mChatMessageList.removeObserver(observer)
    }

    override fun removeChannelDataListener(listener: IChannelDataListener) {
        mChatDataManager?.removeChannelDataListener(listener)
    }

    /**
     * Read from AccountManager on each call, so a change of login is seen at once.
     */
    private fun mMyUid(): Long {
        return AccountManager.getLoggedInUserId()
    }

    override val chatUserCount: Long
        get() {
            return mChatUserCount.value ?: 0
        }

    override fun ignoreEntranceChannelWaterMessage(ignore: Boolean) {
        mIgnoreEntranceChannelWaterMessage = ignore
    }


    /**
     * Registers a single anonymous receiver with ChannelSDKManager. Each of its handlers returns
     * 0.
     */
    fun registerMessageBroadReceiver() {
        ChannelSDKManager.registerMessageBroadReceiver(
            object : IMessageBroadReceiver {
                override fun onReceiveSensitiveWords(sensitive: Boolean): Int {
                    mSensitiveWordsCallback?.onSensitiveWords(sensitive)
                    return 0
                }

                override fun onReceiveDisableUserTextBroad(
                    topSid: Long,
                    admin: Long,
                    disable: Boolean,
                    users: Set<User>?
                ): Int {
                    Log2.info(
                        TAG, "dlxu onReceiveDisableUserTextBroad topSid = $topSid"
                                + ", disable =" + disable
                    )
                    // Mute broadcasts carry a set of users, and only their ids are compared. For
                    // example, if the users are 7 and 9 and the current uid is 9, this client
                    // reacts; if the current uid is 5, the broadcast is ignored.
                    val uids = ArrayList<Long>()
                    users?.forEach {
                        uids.add(it.id)
                    }
                    if (uids.contains(mMyUid())) {
                        // Without a callback, the mute or unmute is shown as a toast. With one,
                        // the toast is skipped and the callback gets the disable flag.
                        if (mOperateCallback == null) {
                            if (disable) {
                                ToastUtil.showToastRes(R.string.block_be_blocked)
                            } else {
                                ToastUtil.showToastRes(R.string.block_not_blocked)
                            }
                        }
                        mOperateCallback?.onUserMuted(disable)
                    }
                    return 0
                }

                override fun onReceiveKickOffUserBroad(
                    topSid: Long,
                    admin: Long,
                    users: List<User>?,
                    secs: Long
                ): Int {
                    Log2.info(TAG, "kickOffUserBroad topSid = " + topSid)
                    val uids = ArrayList<Long>()
                    users?.forEach {
                        uids.add(it.id)
                    }
                    return 0
                }

                override fun onReceiveChatMessage(
                    timestamp: Long,
                    from: Long,
                    topSid: Long,
                    uuid: String,
                    message: String?,
                    appExtra: String?,
                    messageObJ: Message?
                ): Int {
                    var innerMap: HashMap<String, String?>? = HashMap()
                    var outerMap: HashMap<String, String?>? = HashMap()
                    if (appExtra != null) {
                        runCatching {
                            val map = MessageExtraJsonToHashMap.revert(appExtra)
                            innerMap = map["inner"]
                            outerMap = map["outer"]
                        }.getOrElse {
                            Log2.info(
                                TAG,
                                "json parse error appExtra = $appExtra"
                            )
                        }
                    }
                    // The chat type decides the route. An absent or negative type, for example
                    // "-1", posts a ChatMessageEvent and reports the type, or -1 when it is
                    // absent. A type of 0 or more posts a ChatExtendInfoEvent, which may be
                    // translated first. A non-numeric type such as "abc" throws in toInt, the
                    // getOrElse below logs it, and nothing is posted.
                    runCatching {
                        val chatType = innerMap?.get("athliveroom_chat_type")
                        val userName = innerMap?.get("athliveroom_nick_name")
                        val senderLanguage = outerMap?.get("source_language")
                        if (chatType == null || chatType.toInt() < 0) {
                            // In the negative-type branch, an empty message is logged and dropped.
                            // In the other branch it is dropped without a log.
                            if (!TextUtils.isEmpty(message)) {
                                Sly.post(
                                    ChatMessageEvent(
                                        timestamp, from, topSid, uuid, outerMap ?: HashMap(),
                                        innerMap ?: HashMap(), message!!
                                    )
                                )
                                mRMCallback?.onReceiveMessage(
                                    chatType?.toInt() ?: -1,
                                    from, topSid, userName, message!!, outerMap as HashMap<String, String>?
                                )
                            } else {
                                Log2.info(
                                    TAG,
                                    "could not use this type = $chatType"
                                )
                            }
                        } else if (chatType.toInt() >= 0) {
                            if (!TextUtils.isEmpty(message)) {
                                // The app language is compared with the sender's "source_language"
                                // from the outer map to decide whether to translate.
                                val currentLanguage = LanguageUtils.getAppLanguage(false)
                                val iUserService =
                                    AxisService.serviceLookup.getService(IUserService::class.java)
                                // When no user service is registered, translation is treated as
                                // switched on.
                                val chatOpen = iUserService?.isChatTranslateMessageOpen() ?: true
                                // Only type 1 text is translated, and only when all of these hold:
                                // the sender's language is known, it differs from the app
                                // language, the raw Message is present, translation is enabled and
                                // a chat service is there. Otherwise the original text is posted as is.
                                if (chatType.toInt() == 1
                                    && !StringUtils.isNullOrEmpty(senderLanguage)
                                    && messageObJ != null
                                    && senderLanguage != currentLanguage && chatOpen
                                    && HMR.getService(ChatService::class.java) != null
                                ) {
                                    translateMessage(
                                        messageObJ,
                                        message!!,
                                        timestamp,
                                        senderLanguage!!,
                                        currentLanguage,
                                        uuid,
                                        chatType!!.toInt(),
                                        from,
                                        topSid,
                                        userName,
                                        outerMap
                                    )
                                } else {
                                    // Untranslated messages keep the sender's user name, and their
                                    // extend argument is null.
                                    val type = chatType.toInt()
                                    Sly.post(
                                        ChatExtendInfoEvent(
                                            type,
                                            topSid,
                                            from,
                                            userName,
                                            message!!,
                                            outerMap,
                                            null,
                                            timestamp,
                                            uuid
                                        )
                                    )
                                    mRMCallback?.onReceiveMessage(
                                        chatType!!.toInt(),
                                        from,
                                        topSid,
                                        userName,
                                        message!!,
                                        outerMap as HashMap<String, String>?
                                    )
                                }
                            }
                        }
                        Unit
                    }.getOrElse {
                        // Every failure inside the routing, including bad casts and number
                        // parsing, ends here and is logged as an error.
                        Log2.error(TAG, "receiveMessageError e = $it")
                    }
                    return 0
                }
            })
    }

    /**
     * Unregisters through ChannelSDKManager without passing the receiver that
     * registerMessageBroadReceiver created.
     */
    fun unRegisterMessageBroadReciever() {
        ChannelSDKManager.unRegisterMessageBroadReciever()
    }


    private fun translateMessage(
        mes: Message,
        message: String,
        timestamp: Long,
        senderLanguage: String,
        currentLanguage: String,
        uuid: String,
        chatType: Int,
        operateUid: Long,
        topSid: Long,
        userName: String?,
        outerMap: HashMap<String, String?>?
    ) {
        // The text is posted only from the translation callback. If translation fails, the original
        // text is posted instead; a null result is ignored, so nothing reaches the screen or
        // mRMCallback.
        GlobalScope.launch(Dispatchers.IO) {
            Log2.info(
                TAG,
                "translateMessage sourceLanguage:$senderLanguage targetLanguage:$currentLanguage"
            )
            // The chat service is looked up again here. If it is gone by now, the call is skipped
            // and the message is never posted.
            val chatService = HMR.getService(ChatService::class.java)
            chatService?.translateMessage(
                mes,
                currentLanguage,
                senderLanguage,
                false,
                object : HMR.CompletionArg<Translated> {
                    override fun onSuccess(arg: Translated?) {
                        arg?.let {
                            Sly.post(
                                ChatExtendInfoEvent(
                                    chatType,
                                    topSid,
                                    operateUid,
                                    userName,
                                    cb = it.translatedText,
                                    extraInfo = outerMap,
                                    ts = timestamp,
                                    uuid = uuid
                                )
                            )
                            // outerMap is cast to a map of non-null values so it can go to
                            // mRMCallback, as in the untranslated path.
                            mRMCallback?.onReceiveMessage(
                                chatType,
                                operateUid,
                                topSid,
                                userName,
                                it.translatedText,
                                outerMap as HashMap<String, String>?
                            )
                        }
                    }

                    override fun onFailed(arg: com.syroren.im.Error?) {
                        Log2.info(TAG, "translateMessage err:$arg")
                        // The original text is wrapped in a Translated and sent through onSuccess,
                        // so a failed translation is posted through the same event and callback as
                        // a successful one.
                        onSuccess(Translated(uuid, senderLanguage, message))
                    }
                })
        }

    }
}
