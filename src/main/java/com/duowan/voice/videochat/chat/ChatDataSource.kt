/*
 * Connects a video chat screen to the chat room service and exposes connection and translation
 * state as live data. Creation registers with Sly and adds two service listeners, and onCleared
 * unregisters from Sly. sendChatMessage adds avatar and language props, then sendMessage attaches
 * the sender's id and name and passes the service's result to the callback. Network and
 * translation-stop events reach the @MessageBinding handlers through the Sly binder and are
 * written into the live data.
 */
package com.duowan.voice.videochat.chat

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.log2.Log2
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.duowan.voice.room.chat.view.viewholder.ChatExtendKeys
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.component.videoeffect.events.TranslationStopEvent

/**
 * 聊天材料库
 *
 */
class ChatDataSource : ViewModel() {

    //连接状态
    val connectedState = SafeLiveData(true)
    /**
     * Holds the most recent stop event and starts as null until the first one arrives.
     */
    val translationStopEvent = SafeLiveData<TranslationStopEvent?>(null)
    val translating = SafeLiveData(false)

    init {
        Sly.register(this)
        val chatRoomService = AxisService.serviceLookup.getService(ChatRoomApi::class.java)
        chatRoomService?.addSensitiveWordsCallback(object : ChatRoomApi.ISensitiveWordsCallback {
            override fun onSensitiveWords(isSend: Boolean) {
                // A toast is shown only when isSend is true, and a false value is ignored.
                if(isSend)
                    ToastUtil.showToastRes(R.string.regular_report_im_sensitive)
            }
        })
        chatRoomService?.addMessageReceiveListener(object : ChatRoomApi.IReceiveMessageCallback {
            override fun onReceiveMessage(type: Int, senderUid: Long, sid: Long, content: String?, extra: String?, props: HashMap<String, String>?) {
                // The public screen scrolls only for messages that the logged-in user sent in the
                // current ZeusSid.sid.
                if(senderUid == AccountManager.getLoggedInUserId() && sid == ZeusSid.sid){
                    AxisService.serviceLookup.getService(IPublicScreenUIService::class.java)?.scollToEnd()
                }
            }

        })
    }

    /**
     * This balances the Sly.register in init so the bus stops delivering events to a cleared
     * model.
     */
    override fun onCleared() {
        Sly.unregister(this)
        super.onCleared()
    }


    fun sendChatMessage(message: String, callback: (success: Boolean, resCode: Int?, error: String?) -> Unit) {
        val props = HashMap<String, String>()
        val currentUser = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()
        val userAvatar = currentUser?.oldAvatarUrl
        // The avatar prop is added only when the URL is non-empty, so a missing or blank avatar
        // leaves out the key.
        if (!userAvatar.isNullOrEmpty())
            props.put(ChatExtendKeys.liveUserHeaderUrl, userAvatar)

        // The source language is always set, whether or not an avatar was added.
        props.put(ChatExtendKeys.sourceLanguage, LanguageUtils.getAppLanguage(false))

        sendMessage(ChatViewTypes.VIEW_TYPE_1, message, props, callback)
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing nickname falls back to the user id
     * as text (uid 42 gives "42"). That keeps the non-null assertion from failing.
     */
    fun getSenderName(): String {
        var nickName = AxisService.serviceLookup.getService(IUserService::class.java)
            ?.getCurrentUserInfo()
            ?.nickName
        if (TextUtils.isEmpty(nickName))
            nickName = AccountManager.getLoggedInUserId().toString()
        return nickName!!
    }


    fun sendMessage(
        type: Int,
        message: String,
        props: HashMap<String, String>,
        callback: (success: Boolean, resCode: Int?, error: String?) -> Unit
    ) {
        Log2.info("ChatDataSource", "sendMessage type$type message$message props$props")
        val chatRoomService = AxisService.serviceLookup.getService(ChatRoomApi::class.java)
        // When ChatRoomApi is not found, nothing is sent and the callback is never invoked.
        chatRoomService?.sendMessage(type, AccountManager.getLoggedInUserId(), getSenderName(), message, props, object : ChatRoomCallback {
            override fun onSuccess(resCode: Int?, topSid: Long?) {
                Log2.info("ChatDataSource", "onSuccess message$message resCode$resCode topSid$topSid")
                // On success the callback gets the service's resCode and a null error. topSid is
                // only logged.
                callback.invoke(true, resCode, null)
            }

            override fun onFailed(sdkErrCode: Int?, error: String?) {
                Log2.info("ChatDataSource", "onFailed message$message sdkErrCode$sdkErrCode error$error")
                // On failure the SDK error code goes into the resCode slot of the callback.
                callback.invoke(false, sdkErrCode, error)
            }
        })
    }

    @MessageBinding
    fun onNetworkConnectEvent(event: NetworkConnectEvent) {
        connectedState.setValue(event.isConnected)
    }

    @MessageBinding
    fun onTranslationStopEvent(event: TranslationStopEvent) {
        translationStopEvent.setValue(event)
    }

    /**
     * The call is forwarded unchanged and does nothing when ChatRoomApi is not found.
     */
    fun initChatConfig(topSid: Long, subSid: Long, isOpenChat: Boolean) {
        val chatRoomService = AxisService.serviceLookup.getService(ChatRoomApi::class.java)
        chatRoomService?.initConfig(topSid, subSid, isOpenChat)
    }

}
