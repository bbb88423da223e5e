/*
 * Receives server broadcast and unicast messages through Sly's @MessageBinding once register() has
 * run, decodes their protobuf payloads and routes them to room repositories, LiveData or toasts.
 * Broadcast events first get a live-info check that refreshes room info, then pass through
 * ZeusMessageHandler, the room-data refresh and the pay-switch check, stopping at the first that
 * consumes them. String-group events try adminRepository, then ZeusMessageHandler. A stream
 * handler registered with ZeusStreamManager keeps the local user's live and audio state in step
 * while the room is minimized. The channel user list and count live in LiveData that
 * fetchChannelUsers fills and release() resets.
 */
package com.duowan.voice.room.exitminimize

import android.text.TextUtils
import app.auth.AccountManager
import events.BroadcastEvent
import broadcast.BroadcastStrGroupEvent
import unicast.UnicastEvent
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.manager.ZeusMessageHandler
import com.duowan.voice.zeus.manager.ZeusStreamManager
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.duowan.voice.zeus.repo.ZeusUsersRepository
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.ktv.IKtvService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import event2.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils

object GlobalRoomManager {

    private const val TAG = "GlobalRoomManager"

    /**
     * Main dispatcher, so launched bodies run on the main thread unless they switch, as onKickOut
     * does for IO. The SupervisorJob keeps one failed child from cancelling the others.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * A single handler instance is shared by string-group broadcasts and kick-out unicasts.
     */
    private val adminRepository by lazy { ZeusEventHandler() }

    @MessageBinding
    fun onBroadcastGroupEvent(event: BroadcastEvent?) {
        Log2.info(TAG, "onBroadcastGroupEvent ${event?.serverName} ${event?.funcName}")
        if (event == null) {
            return
        }
        // This branch does not return, so the same event still reaches the handlers below.
        if (TextUtils.equals("lpfm2LivePublish", event.serverName) &&
            TextUtils.equals(event.funcName, "updateLiveInfoBroadcast")
        ) {
            // If the payload is bad or decoding throws, runCatching falls back to an empty
            // message; its sid stays 0, so no fetch happens.
            val message = kotlin.runCatching {
                Lpfm2ClientLivepublish.UpdateLiveInfoBroadcast::class.java.newInstance().also { instance ->
                    MessageNano.mergeFrom(instance, event.data)
                }
            }.getOrNull() ?: Lpfm2ClientLivepublish.UpdateLiveInfoBroadcast::class.java.newInstance()
            message.sid.apply {
                if (this > 0L) {
                    ZeusAllRepository.fetchRoomInfo(this.toString())
                }
            }
        }
        // A consumed event skips the room-data and pay-switch branches.
        if (ZeusMessageHandler.handleLiveEvent(event)) {
            Log2.info(TAG, "handleServiceBroadcastEvent consume")
            return
        }
        if ("livePlay" == event.serverName && "refreshRoomData" == event.funcName) {
            val message = kotlin.runCatching {
                VelsanorLiveplay.RoomData::class.java.newInstance().also { instance ->
                    MessageNano.mergeFrom(instance, event.data)
                }
            }.getOrNull() ?: VelsanorLiveplay.RoomData::class.java.newInstance()
            message.let {
                Log2.info(TAG, "refreshRoomData $it ${it.allApplyCount}")
                // Returning from let skips the update, but the branch still returns below, so the
                // pay-switch check never sees this event.
                if (it.applyUserInfoList == null) return@let
                val serialNumber = it.serialNumber
                val oldRoomData = ZeusRoom.roomDataLiveData.value
                val serialNumber2 = oldRoomData?.serialNumber ?: 0L
                // Stored data is replaced only when the serial number changes. With stored serial
                // 5, an incoming 5 is ignored and an incoming 6 replaces it. With nothing stored
                // the baseline is 0, so an incoming serial of 0 is also ignored.
                if (serialNumber != serialNumber2) {
                    ZeusRoom.roomDataLiveData.value = it
                }
            }
            return
        }
        // Last step in the chain; its result is only logged.
        if (handlePaySwitchUpdate(event)) {
            Log2.info(TAG, "handlePaySwitchUpdate consume.")
        }
    }

    @MessageBinding
    fun onServiceBroadcastStrGroupEvent(event: BroadcastStrGroupEvent?) {
        Log2.info(TAG, "onBroadcastStrGroupEvent ${event?.serverName} ${event?.funcName}")
        if (event == null) {
            return
        }
        // The admin handler gets the first chance; whatever it consumes never reaches
        // ZeusMessageHandler.
        if (adminRepository.handleChannelBroadcast(event)) {
            Log2.info(TAG, "adminRepository consume")
            return
        }
        if (ZeusMessageHandler.dispatchEvent(event)) {
            Log2.info(TAG, "handleStrGroupEvent consume")
        }
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent?) {
        Log2.info(TAG, "onServiceUnicastEvent ${event?.serverName} ${event?.funcName}")
        // A null event matches no branch, because event?.serverName is then null. Unlisted
        // function names are ignored.
        when {
            event?.serverName == "lpfm2Channel" && event.funcName == "userKickedUnicast" -> {
                adminRepository.handleKickOut(event)
            }
            event?.serverName == "lpfm2Channel" && event.funcName == "disableUserTextUnicast" -> {
                val message = kotlin.runCatching {
                    Lpfm2ClientChannel.DisableUserTextUnicast::class.java.newInstance().also { instance ->
                        MessageNano.mergeFrom(instance, event.data)
                    }
                }.getOrNull() ?: Lpfm2ClientChannel.DisableUserTextUnicast::class.java.newInstance()
                message.let {
                    // The toast shows only when the message's sid equals the current room sid as a
                    // string, so bans for other channels stay silent.
                    if (TextUtils.equals(it.sid, ZeusSid.sid.toString())) {
                        ToastUtil.showToastRes(R.string.room_ban_chat)
                    }
                }
            }
            event?.serverName == "lpfm2Channel" && event.funcName == "enableUserTextUnicast" -> {
                val message = kotlin.runCatching {
                    Lpfm2ClientChannel.EnableUserTextUnicast::class.java.newInstance().also { instance ->
                        MessageNano.mergeFrom(instance, event.data)
                    }
                }.getOrNull() ?: Lpfm2ClientChannel.EnableUserTextUnicast::class.java.newInstance()
                message.let {
                    if (TextUtils.equals(it.sid, ZeusSid.sid.toString())) {
                        ToastUtil.showToastRes(R.string.room_unban_chat)
                    }
                }
            }
        }
    }

    /**
     * postValue makes this callable from any thread. It drops the stream handler but leaves the
     * Sly registration in place.
     */
    fun release() {
        channelUsers.postValue(emptyList())
        userCount.postValue("0")
        ZeusStreamManager.removeHandler(streamHandler)
    }

    fun register() {
        Sly.register(this)
        // Removing first keeps repeated register() calls from stacking the same handler.
        ZeusStreamManager.removeHandler(streamHandler)
        ZeusStreamManager.addHandler(streamHandler)
    }


    private fun handlePaySwitchUpdate(event: BroadcastEvent): Boolean {
        // When the mic is full the event is reported as not consumed, before its names are even
        // checked.
        if (ZeusHelper.isRoomMicFull()) {
            return false
        }
        if ("lpfExtbzPayphone" != event.serverName || "interconnectPaySwitchUpdateBroadcast" != event.funcName) {
            return false
        }
        // The query result is applied through the ZeusRoom::updateMicroInfo callback rather than
        // returned here.
        LinkRepository.queryMicroInfo(
            ZeusSid.sid,
            ZeusRoom.businessType.value,
            ZeusRoom::updateMicroInfo
        )
        return true
    }

    // While minimized, follows the own user's stream state: stops the live or mutes/unmutes the local audio.
    private val streamHandler = object : ZeusStreamManager.OnStreamHandler {
        override fun onChanged(
            streamType: Int,
            index: Int,
            flag: Boolean,
            info: Lpfm2ClientLiveroom.MicStreamInfo
        ) {
            // Outside minimized mode the handler does nothing, so stream changes are acted on only
            // while minimized.
            if(!ExitMinimizeDataSource.isMinimize) {
                return
            }
            Log2.info(
                TAG,
                "onChanged $streamType $flag ${info.status} ${info.roleType}"
            )
            val yyId = AccountManager.getLoggedInUserId()
            // Only the logged-in user's own mic entry matters; entries for other users are
            // ignored.
            if (yyId != info.user?.uid) {
                return
            }
            // Any status other than 1 ends the live completely instead of just muting.
            if (info.status != 1) {
                LiveSdkService.stopLive()
                return
            }
            // The two checks below are complementary, so exactly one runs when the engine exists.
            // Roles 0 and 1 may speak. For example, role 2 with audioState 0 is muted, and role 1
            // with audioState 0 is unmuted.
            val canSpeak = info.roleType in arrayOf(0, 1)
            if (info.audioState == 1 || !canSpeak) {
                ThunderManager.engine?.stopLocalAudioStream(true)
            }
            if (info.audioState != 1 && canSpeak) {
                ThunderManager.engine?.stopLocalAudioStream(false)
            }
        }
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent) {
        // The KTV service is told about the account state on the main thread. Closing the link
        // then runs on IO. Its second argument is true only when the room is not minimized.
        scope.launch {
            val ktvService = AxisService.getService(IKtvService::class.java)
            ktvService?.accountState(false)
            withContext(Dispatchers.IO) {
                // Failures are logged and swallowed, so a kick-out never crashes the scope.
                TryCatchUtils.tryCatch ({
                    RoomConsole.closeLink(AccountManager.getLoggedInUserId(), !ExitMinimizeDataSource.isMinimize)
                    Log2.info(TAG, "stopLive onKickOut:${AccountManager.getLoggedInUserId()}")
                }) {
                    Log2.error(TAG, "stopLive exception")
                    it.printStackTrace()
                }
            }
        }
    }

    /**
     * Posted from fetchChannelUsers and updateChannelUsers, and reset to empty by release().
     */
    val channelUsers = SafeLiveData<List<Lpfm2ClientChannel.ChannelUser>>()
    val userCount = SafeLiveData<String>()
    fun updateChannelUsers(users: List<Lpfm2ClientChannel.ChannelUser>) {
        channelUsers.postValue(users)
    }

    fun fetchChannelUsers() {
        scope.launch {
            val repository = ZeusUsersRepository()
            // Requests page 1 with up to 100 users. first holds the total count and second holds
            // the user list.
            val result = repository.getChannelUsers(ZeusSid.sid, 1, 100)
            Log2.info(TAG, "getChannelUsers userCount = ${result.first}")
            // A count of 0 leaves the previous list and count untouched; only release() clears
            // them.
            if ((result.first) > 0 ) {
                userCount.postValue(result.first.toString())
                updateChannelUsers(result.second)
            }
        }
    }
}
