/*
 * Runs the publish side of a live session. It fetches a stream config from LiveSdk.sdkRepo, joins
 * the Thunder room, starts publishing and tracks which publish mode the encoder uses. startStream
 * stores the config in streamConfigRef and may set currentPublishMode through
 * setVideoEncoderConfig. getCurrentVideoModeInfo, getLowerVideoModeInfo and switchToLowStream read
 * those two values, and startStream and closeInterconnect2 reset them. getStreamConfig and
 * startStream block their thread, so they must run off the main thread, while startLive, joinRoom
 * and takeMic are suspend wrappers around sdkRepo calls.
 */
package com.duowan.voice.zeus.manager

import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.auth.AccountManager
import log.Logger
import app.room.util.EntranceExtendUtil
import com.duowan.voice.chat.base.ChannelRepoCenter
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.isRobotVideoValue
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.store.IMediaStore
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.CloseInterconnectResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.StartLiveResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.PublishVideoModeInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamConfig
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.Ko as LiveResult
import tv.athena.livesdk.LiveSdk

object LiveSdkService {
    /**
     * Read once, on first use, from the COMMON_1V1 app config, so later config changes are not
     * seen. A missing object stays null, and every lookup then falls through.
     */
    private val publishModeCfg: Lazy<JSONObject?> = lazy {
        val cfg = AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)
        cfg?.optJSONObject("publishModeConfig")
    }

    fun getPublishModeCfg() = publishModeCfg.value

    /**
     * Returns the entry just before the first exact match of item in a comma-separated list. It
     * returns an empty string when the list is null, when item is absent or when item is first.
     * Example: list "5,3,1" with item "3" gives "5", and item "5" gives "". Entries are not
     * trimmed, so "5, 3" does not match "3".
     */
    fun findPrecedingItem(list: String?, item: String?): String {
        if (list == null) return ""
        val split = list.split(",")
        return when (val index = split.indexOfFirst { it == item }) {
            -1, 0 -> ""
            else -> {
                split[index - 1]
            }
        }
    }

    /**
     * Maps a publish mode to the entry listed before it, trying 265_list first and 264_list
     * second. If neither list yields a non-empty, digits-only neighbour, the mode is returned
     * unchanged. Example: 265_list "4,6" with mode 6 gives 4.
     */
    private fun resolvePublishMode(publishMode: Int): Int {
        val voiceList = getPublishModeCfg()?.optString("265_list", "")
        val voiceItem = findPrecedingItem(voiceList, publishMode.toString())
        if (!TextUtils.isEmpty(voiceItem) && TextUtils.isDigitsOnly(voiceItem)) {
            return Integer.parseInt(voiceItem)
        }

        val videoList = getPublishModeCfg()?.optString("264_list", "")
        val videoItem = findPrecedingItem(videoList, publishMode.toString())
        if (!TextUtils.isEmpty(videoItem) && TextUtils.isDigitsOnly(videoItem)) {
            return Integer.parseInt(videoItem)
        }

        return publishMode
    }

    /**
     * Holds the config of the current stream. startStream sets it, and startStream and
     * closeInterconnect2 clear it.
     */
    private val streamConfigRef: AtomicReference<StreamConfig?> = AtomicReference()
    /**
     * Holds the mode last sent to the encoder; 0 means none has been set since the last reset.
     */
    private val currentPublishMode: AtomicInteger = AtomicInteger(0)

    /**
     * 获取当前推流配置
     */
    fun getCurrentVideoModeInfo(): PublishVideoModeInfo? {
        // Looks for the current mode in the h264 list first and then in the h265 list, returning
        // the first entry whose publishVideoMode matches. It returns null when there is no config
        // or no match.
        val currentPublishMode = currentPublishMode.get()
        val streamConfig = streamConfigRef.get()

        val videoModeList = streamConfig?.h264PublishVideoModeInfo
        val index = videoModeList?.indexOfFirst { it.publishVideoMode == currentPublishMode }
            ?: -1
        if (index >= 0)
            return videoModeList?.get(index)

        val h265VideoModeList = streamConfig?.h265PublishVideoModeInfo
        val h265Index =
            h265VideoModeList?.indexOfFirst { it.publishVideoMode == currentPublishMode } ?: -1
        if (h265Index >= 0)
            return streamConfig?.h265PublishVideoModeInfo?.get(h265Index)

        return null
    }

    /**
     * 获取降级的推流配置
     */
    fun getLowerVideoModeInfo(): PublishVideoModeInfo? {
        val currentPublishMode = currentPublishMode.get()
        val streamConfig = streamConfigRef.get()

        val videoModeList = streamConfig?.h264PublishVideoModeInfo
        // The entry one position earlier in the same list is the lower config. A match at index 0
        // gives -1 and falls through, and so does no match (-1 - 1 = -2). Example: modes [1,2,3]
        // with current 3 give the entry for 2.
        val index =
            (videoModeList?.indexOfFirst { it.publishVideoMode == currentPublishMode } ?: -1) - 1
        if (index >= 0)
            return videoModeList?.get(index)

        val h265VideoModeList = streamConfig?.h265PublishVideoModeInfo
        // Only reached when the h264 list has no lower entry, so a mode that is first in the h264
        // list still searches the h265 list.
        val h265Index =
            (h265VideoModeList?.indexOfFirst { it.publishVideoMode == currentPublishMode } ?: -1) - 1
        if (h265Index >= 0)
            return streamConfig?.h265PublishVideoModeInfo?.get(h265Index)

        return null
    }

    /**
     * Posted after each encoder change, so observers receive the matching mode info, which may be
     * null.
     */
    val videoModeLiveData: MutableLiveData<PublishVideoModeInfo> = MutableLiveData()

    fun setVideoEncoderConfig(publishMode: Int) {
        // A publish mode of 0 is replaced by 2 before it is stored and sent to the engine.
        val mode = if (publishMode == 0) 2 else publishMode
        Logger.info("LiveSdkService", "setVideoEncoderConfig publishMode:$publishMode，mode:$mode")
        // Stored even when no Thunder engine exists, so the lookups still follow the requested
        // mode.
        currentPublishMode.getAndSet(mode)
        ThunderManager.engine?.let { thunderEngine ->
            val videoEncoder = ThunderVideoEncoderConfiguration()
            videoEncoder.publishMode = mode
            videoEncoder.playType = 0
            thunderEngine.setVideoEncoderConfig(videoEncoder)
        }
        // postValue allows this to run off the main thread, which is the case when startStream
        // calls it.
        videoModeLiveData.postValue(getCurrentVideoModeInfo())
    }

    private fun logStreamConfig(sid: Long, targetUid: Long, streamConfig: StreamConfig) {
        // The decode flag is read only for the log line and does not affect the config.
        val supportH265 =
            ServiceLocator.getService(IShortVideo::class.java)
                ?.isSupport265Decode() ?: false
        Logger.info("LiveSdkService",
            "startStream sid:$sid，targetUid:$targetUid，publishVideoMode:${streamConfig.publishVideoMode}，265Decode:$supportH265，rtmpUrl:${streamConfig.rtmpUrl}")

        streamConfig.h264PublishVideoModeInfo?.onEach {
            Logger.info("LiveSdkService",
                "startStream h264PublishVideoModeInfo publishVideoMode:${it.publishVideoMode} codecType:${it.codecType}")
        }

        streamConfig.h265PublishVideoModeInfo?.onEach {
            Logger.info("LiveSdkService",
                "startStream h265PublishVideoModeInfo publishVideoMode:${it.publishVideoMode} codecType:${it.codecType}")
        }
    }

    fun getStreamConfig(
        businessType: Int,
        targetUid: Long,
        timeout: Long = 8000,
    ): StreamConfig? {
        // Passes true to isSupport265Decode here, unlike the other callers in this file. Without
        // the service, the flag is false.
        val support265Decode =
            ServiceLocator.getService(IShortVideo::class.java)
                ?.isSupport265Decode(true) ?: false
        // runBlocking holds the calling thread until a config arrives or the time runs out, so
        // callers must not be on the main thread. A null result or a single try that passes
        // 3000 ms leads to another try. Three full tries would take
        // 9000 ms, which is more than the default overall limit of 8000, so null is returned then.
        return kotlinx.coroutines.runBlocking {
            return@runBlocking withTimeoutOrNull(timeout) {
                for (i in 0..2) {
                    val result = withTimeoutOrNull(3000) {
                        // The sid argument is 0 here, while takeMic and startLive pass the real
                        // sid.
                        LiveSdk.sdkRepo.getStreamConfig(0,
                            businessType,
                            support265Decode,
                            targetUid).orNull
                    }
                    if (result != null) {
                        return@withTimeoutOrNull result
                    }
                }
                null
            }
        }
    }

    /**
     * Throws when called on the main looper's thread. startStream uses it to reject callers that
     * would block the UI thread.
     */
    private fun assertNotOnMainThread(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("asset failed: $msg")
        }
    }

    fun startStream(
        sid: Long,
        liveBzType: Int,
        uid: Long,
        hasVideo: Boolean,
        targetUid: Long,
        isVideoChat: Boolean,
        config: StreamConfig,
    ): Int {
        assertNotOnMainThread("startStream wrong thread")
        // Resets both fields. The mode stays 0 unless isVideoChat leads to setVideoEncoderConfig
        // below.
        streamConfigRef.getAndSet(null)
        currentPublishMode.getAndSet(0)

        Logger.info("LiveSdkService", "startStream sid:$sid ")
        streamConfigRef.getAndSet(config)
        // stopLive later reads ZeusSid.sid to close the interconnect.
        ZeusSid.sid = sid
        LiveSdkManager.subscribeAll()

        logStreamConfig(sid, targetUid, config)

        // A null or blank token returns -1 after the config and sid are already stored and the
        // subscriptions made.
        if (config.token.isNullOrBlank())
            return -1
        var result: Int
        // An existing Thunder room counts as success (0) without joining again.
        if (!ThunderManager.hasJoinRoom()) {
            result = ThunderManager.joinRoomBlocking(config.token ?: "", sid, uid)
        } else {
            result = 0
        }
        // Only a zero result leads to publishing; any other join code is returned as it is.
        if (result == 0) {
            if (listOf(BusinessType.LIVE_ROOM_7.value,
                    BusinessType.LIVE_ROOM_5.value).contains(liveBzType)
            ) {
                ChannelRepoCenter.unregister()
            }
            if (isVideoChat) {
                // For video chats, the server mode is first mapped by resolvePublishMode to its
                // preceding entry in the configured lists, where one exists.
                setVideoEncoderConfig(resolvePublishMode(config.publishVideoMode))
            }
            // The first argument is 1 when hasVideo is false and 0 when it is true.
            ThunderManager.startPublishStream(if (!hasVideo) 1 else 0,
                sid,
                uid,
                config.rtmpUrl)
        }
        return result
    }

    fun stopLive() {
        Logger.info("LiveSdkService", "stopLive")
        // Uses the sid stored by the last startStream and the logged-in user, with the default
        // anchorSid and no callback.
        closeInterconnect2(ZeusSid.sid,
            AccountManager.getLoggedInUserId(),
            ZeusRoom.businessType.value)
    }

    suspend fun startLive(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        liveBzType: Int,
        mediaType: Int,
        interconnectPosition: IntArray?,
        liveMode: Int,
        channelType: Int,
        extend: String,
    ): LiveResult<StartLiveResp?> {
        // result is reported below whether it succeeded or not.
        var result =
            LiveSdk.sdkRepo.startLive(sid,
                title,
                uploadCoverUrl,
                liveBzType,
                mediaType,
                interconnectPosition,
                liveMode,
                channelType,
                extend)

        if (result is LiveResult.Success) {
            val liveInfo = result.value.liveInfo
            // The server's mediaType is used when liveInfo is present, otherwise liveMode. A value
            // of 2 marks the stream as video.
            val video = (liveInfo?.mediaType ?: liveMode) == 2
            // Shadows the parameter, so the server's sid, when present, is used for every later
            // call.
            val sid = liveInfo?.sid ?: sid
            ZeusRoom.updateLiveModeInfo(liveInfo)

            val support265Decode = ServiceLocator.getService(IShortVideo::class.java)?.isSupport265Decode() ?: false
            // A failed config fetch falls back to a new StreamConfig() instead of stopping
            // startLive.
            val config = LiveSdk.sdkRepo.getStreamConfig(sid, liveBzType, support265Decode, 0L).orNull ?: StreamConfig()
            // startStream blocks and refuses the main thread, where this runs.
            val startStreamResult = withContext(Dispatchers.IO) { startStream(sid,
                liveBzType,
                AccountManager.getLoggedInUserId(),
                video,
                0,
                false,
                config) }
            // The channel is entered after startStream whatever startStream returned; both results
            // are only logged.
            val enterChannelRet =
                LiveSdk.sdkRepo.enterChannel(sid.toString(), "", "", true, EntranceExtendUtil().buildHeaderJson())
            Logger.info("LiveSdkService", "startLive v2 startStreamRet:$startStreamResult enterChannelRet:$enterChannelRet")
        }
        (if (ZeusRoom.businessType.is1v1Video()) ReportCodeURI.VIDEO_1V1_START_LIVE else ReportCodeURI.AUDIO_1V1_START_LIVE).let {
            ServiceLocator.getService(IReportCode::class.java)
                ?.reportReturnCode(it, result.code.toString())
        }
        return result
    }

    suspend fun joinRoom(
        password: String?,
        sid: Long,
        uid: Long,
        extend: String,
        businessType: BusinessType,
    ): LiveResult<Lpfm2ClientChannel.EnterChannelResp?> {
        Logger.info("LiveSdkService", "joinRoom sid ${sid}.")
        // Subscriptions are made before the channel is entered, even if entering fails.
        LiveSdkManager.subscribeAll()
        // 进频道
        val joinChannelResult =
            LiveSdk.sdkRepo.enterChannel(sid.toString(), password ?: "", "", true, extend)
        if (joinChannelResult is LiveResult.Success) {
            val start = System.nanoTime()
            // Thunder is joined with an empty token only after the channel entry succeeded, and
            // only when not already in a room. Its result is not returned; the channel result is.
            if (!ThunderManager.hasJoinRoom()) {
                val result =
                    ThunderManager.joinRoomBlocking("", sid, uid)
                if (result == 0) {
                    if (listOf(BusinessType.LIVE_ROOM_7.value,
                            BusinessType.LIVE_ROOM_5.value).contains(businessType.value)
                    ) {
                        ChannelRepoCenter.unregister()
                    }
                }
            }
            // The elapsed time is logged in nanoseconds.
            Logger.info("LiveSdkService", "thunder joinRoom cost time ${System.nanoTime() - start}")
        }

        return joinChannelResult
    }

    suspend fun takeMic(
        sid: Long,
        uid: Long,
        mediaType: Int,
        liveBzType: Int,
        audioStatus: Int?,
    ): LiveResult<Int> {
        Logger.debug("LiveSdkService",
            "takeMic sid=$sid uid=$uid mediaType=$mediaType $liveBzType $audioStatus")
        val support265Decode =
            ServiceLocator.getService(IShortVideo::class.java)
                ?.isSupport265Decode() ?: false
        // 获取推流配置
        val streamConfigResult = LiveSdk.sdkRepo.getStreamConfig(sid, liveBzType, support265Decode, 0L)
        // 是否能推流
        when (streamConfigResult) {
            is LiveResult.Success -> {
                // Publishing happens only with a non-null config whose token is not blank. A null
                // value or blank token leaves the when and reaches the final failure with -1.
                streamConfigResult.value?.takeIf { !it.token.isNullOrBlank() }?.let { streamConfig ->

                    streamConfig.token.let {
                        // The token is handed to Thunder as bytes before publishing starts. A null
                        // audioStatus is sent as 0.
                        ThunderManager.updateToken(it?.toByteArray())
                        ThunderManager.startPublishStream(mediaType,
                            sid,
                            uid,
                            streamConfig.rtmpUrl,
                            audioStatus ?: 0)
                    }
                    // flagLiveData.value is assigned directly rather than posted, so takeMic must
                    // resume on the main thread.
                    ZeusRoom.flagLiveData.value = true
                    return LiveResult.Success(0)
                }
            }

            is LiveResult.Failure -> {
                ZeusRoom.flagLiveData.value = false
                return LiveResult.Failure(streamConfigResult.errorCode,
                    streamConfigResult.errorMessage)
            }
        }

        ZeusRoom.flagLiveData.value = false
        return LiveResult.Failure(-1)
    }

    fun closeInterconnect2(
        sid: Long,
        uid: Long,
        audioType: Int,
        anchorSid: String? = "",
        callback: LiveCallback? = null,
    ) {
        // Local publish state is reset before the robot check, so robot business types clear the
        // state but never reach the server.
        streamConfigRef.getAndSet(null)
        currentPublishMode.getAndSet(0)
        ZeusRoom.flagLiveData.value = false

        if (audioType.isRobotVideoValue()) {
            return
        }
        LiveSdk.sdkRepo.closeInterconnect(sid,
            uid,
            audioType,
            anchorSid,
            object : ILiveCallback<CloseInterconnectResp> {
                override fun onDataLoaded(data: CloseInterconnectResp) {
                    // A zero baseResp code counts as success. In both branches the code is also
                    // passed to IMediaStore.closeLinkRsp.
                    if (data.baseResp.code == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFailed()
                    }
                    ServiceLocator.getService(IMediaStore::class.java)
                        ?.closeLinkRsp(data.baseResp.code)
                }

                override fun onDataNotAvailable(errCode: Int, errMsg: String) {
                    // Transport errors pass errCode to closeLinkRsp, the same path used for server
                    // codes.
                    callback?.onFailed()
                    ServiceLocator.getService(IMediaStore::class.java)
                        ?.closeLinkRsp(errCode)
                }
            })
    }

    /**
     * 降到次一级推流配置
     */
    fun switchToLowStream() {
        Logger.info("LiveSdkService",
            "switchToLowStreamConfig current:${currentPublishMode.get()}")
        // Does nothing when no lower entry exists. Repeated calls step down one entry at a time
        // until they reach the first entry of a list.
        getLowerVideoModeInfo()?.let {
            setVideoEncoderConfig(it.publishVideoMode)
        }
    }

    fun leaveRoom(sid: Long, endLive: Boolean? = false) {
        // Launched on LiveSdk.scope, so this returns before the room is left. Inside, the steps
        // run in order: leave the Thunder room, exit the channel, register ChannelRepoCenter, then
        // end the live stream if asked.
        LiveSdk.scope.launch {
            Logger.info("LiveSdkService", "leaveChannel sid = $sid endLive=$endLive")
            ThunderManager.leaveRoom(sid)
            LiveSdk.sdkRepo.exitChannel(sid.toString(), "", null)
            // Runs on every leave, whether or not startStream or joinRoom unregistered it.
            ChannelRepoCenter.register()
            // endLive is a nullable Boolean, so only an explicit true ends the live stream.
            if (endLive == true) {
                LiveSdk.sdkRepo.endLive(sid, "", null)
            }
        }
    }
}
