/*
 * Keeps the KTV singing-turn state for a room and sends link and mic actions through the KTV
 * service when one is available. Sly messages for network changes, unicasts and next-song events
 * reach this object through MusicDataSource$$SlyBinder while it is registered. Those handlers
 * update two live data values, whose turn it is and who the current singer is, and callers read
 * them through the getters. When no KTV service is found, closing a link falls back to
 * RoomConsole. Registration happens in init and loadData, and clearData undoes it; onCleared calls
 * clearData before resetting state and releasing audio.
 */
package com.duowan.voice.commoncomponent.music

import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.ktv.KtvNextSongEvent
import app.log2.Log2
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent
import com.dorvarex.velsanor.ktv.IKtvEventHandler
import com.dorvarex.velsanor.ktv.IKtvService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import unicast.UnicastEvent

class MusicDataSource : ViewModel(), IMusicDS, IKtvEventHandler {

    /**
     * Log tag for every Log2 call here; playerKey below must match the key the PCM player was
     * opened with, because exitRoomChannel closes that key.
     */
    private val tag = "MusicDataSource"
    /**
     * 音频播放的key
     */
    private val playerKey = "playerOne"
    /**
     * 是否主动暂停音频播放
     */
    private var musicPaused = false
    /**
     * 用于标志是否已经设置过麦克风音量
     */
    private var micVolumeSet = false
    /**
     * 用于标志是否已经设置过音乐音量
     */
    private var musicVolumeSet = false

    /**
     * 是否轮到自己唱歌
     */
    private val selfMusicRoundData: SafeLiveData<Boolean> = SafeLiveData(false)

    /**
     * 记录点歌台歌曲切换时候的当前唱歌人
     */
    private val singerUidData: SafeLiveData<Long> = SafeLiveData()

    private val linkStatusData: SafeLiveData<LinkStatus> =
        SafeLiveData(LinkStatus.PRE)


    /**
     * 是否已连接网络，默认网络已连接
     */
    private var networkConnected = true


    init {
        // Registers at construction, so the handlers receive events without a separate loadData
        // call.
        Sly.register(this)
    }

    /**
     * Closes the user's own link unless the choose-song component says to show the cancel-song
     * dialog. A null component fails the != true check, so the link is closed. With no KTV
     * service, the link is closed directly.
     */
    override fun closeRoomLinCancelSong() {
        val service = ServiceLocator.getService(IKtvService::class.java)
        if (service != null) {
            service.getComponent(IKtvChoseSongComponent::class.java){ component ->
                if (component?.isShowCloseRoomCancelSongDialog != true) {
                    RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                }
            }
        } else{
            RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
        }
    }

    /**
     * Gives the callback true when the mic can go down without the cancel-song dialog, which
     * includes a null component. With no KTV service the callback is not invoked at all.
     */
    override fun downMicrophoneCancelSong(callback: ((Boolean) -> Unit)?) {
        val service = ServiceLocator.getService(IKtvService::class.java)
        if (service != null) {
            service.getComponent(IKtvChoseSongComponent::class.java){ component ->
                callback?.invoke(component?.isShowDownMicrophoneCancelSongDialog != true)
            }
        }
    }

    /**
     * With a KTV service, the close goes through the component with the current room sid, and a
     * null component does nothing. Without a service, RoomConsole closes the link straight away.
     */
    override fun drivingCloseLink(uid: Long) {
        val service = ServiceLocator.getService(IKtvService::class.java)
        if (service != null) {
            service.getComponent(IKtvChoseSongComponent::class.java){ component ->
                    component?.drivingCloseLink(uid, ZeusSid.sid)
            }
        } else {
            RoomConsole.closeLink(uid)
        }
    }

    /**
     * Unregisters first, so no late event rewrites the live data after it is reset. Singer 0L
     * makes amISinger false unless the logged-in uid is 0.
     */
    override fun onCleared() {
        clearData()
        super.onCleared()
        selfMusicRoundData.value = false
        singerUidData.value = 0L
        exitRoomChannel()
    }

    @MessageBinding
    fun onInterconnectEndUnicast(event: UnicastEvent?) {
        Log2.info(tag, "onUnicastEvent ${event?.serverName} ${event?.funcName}")
        if (event == null) return
        // Parsing can throw on bad data; the failure block only logs the function name.
        TryCatchUtils.tryCatch({
            if (event.funcName == "interconnectEndUnicast") {
                val endUnicast = Lpfm2ClientInterconnect.InterconnectEndUnicast.parseFrom(event.data)
                if (ZeusRoom.businessType.isKtvRoom()) {
                    // Only the first updated connect info is checked. If it belongs to the
                    // logged-in user while it is their turn, the down-mic toast is shown.
                    if (endUnicast.updateConnectInfos?.isNotEmpty().isTrueBoolean()) {
                        val firstOrNull = endUnicast.updateConnectInfos.firstOrNull()
                        val isSelf = firstOrNull != null && firstOrNull.user?.uid == AccountManager.getLoggedInUserId()
                        val value = selfMusicRoundData.value
                        if (isSelf && value.isTrue()) {
                            ToastUtil.showToastRes(R.string.link_ktv_down_mic_uc_toast)
                        }
                    }
                }
            }
        }) {
            Log2.info(tag, "onUnicastEvent fail:  ${event.funcName}")
        }
    }

    @MessageBinding
    fun onKtvNextSongEvent(event: KtvNextSongEvent) {
        val selfMicInfo = ZeusRoom.selfMicInfo
        val currentMediaType = selfMicInfo?.mediaType
        Log2.info(
            tag,
            "onKtvNextSongEvent singerUid ${event.singerUid}. currentMediaType $currentMediaType."
        )
        // The turn is recomputed on every next-song event. For example, singerUid 1001 with
        // logged-in uid 1001 gives true, and any other uid gives false.
        selfMusicRoundData.value = event.singerUid == AccountManager.getLoggedInUserId()
        // Acts only when it is now this user's turn and their mic media type is 3. It adjusts the
        // engine's audio source and local stream, then closes the user's own link.
        if (currentMediaType == 3
            && selfMusicRoundData.value.isTrueBoolean()
        ) {
            Log2.info(tag, "setAudioSourceType THUNDER_PUBLISH_MODE_FILE.")
            ThunderManager.engine?.setAudioSourceTypeEx(1)
            ThunderManager.engine?.stopLocalAudioStream(false)
            RoomConsole.closeLink(AccountManager.getLoggedInUserId())
        }
    }


    @MessageBinding
    fun onNetworkChange(event: NetworkConnectEvent) {
        // Every disconnected event shows the no-network toast, repeats included.
        if (!event.isConnected) {
            ToastUtil.showToastRes(R.string.room_ktv_no_network)
        }
        val uid = AccountManager.getLoggedInUserId()
        val amIAnchor = ZeusHelper.isUserOnMicOrHost().isTrue()
        val amISinger = singerUidData.value == uid
        Log2.info(tag, "amISinger $amISinger amIAnchor $amIAnchor.")
        // Recovery runs only on a switch from disconnected to connected, which is why
        // networkConnected is written last. Repeated connected events do nothing, and room info is
        // refetched only for a user on mic or the host. amISinger is only logged.
        if (!networkConnected && event.isConnected) {
            val ktvService = ServiceLocator.getService(IKtvService::class.java)
            ktvService?.recoverSong()
            if (amIAnchor) {
                ZeusAllRepository.fetchRoomInfo(ZeusSid.sid.toString())
            }
        }
        networkConnected = event.isConnected
    }

    override fun onSingerChange(singerUid: Long) {
        Log2.info(tag, "onSingerChange $singerUid.")
        // Observers of currentSingerUid and the amISinger check see this value.
        singerUidData.value = singerUid
    }

    override fun twiceKickUser(uid: Long, ktvTwiceKickUserCallback: ((Boolean) -> Unit)?) {
        val service = ServiceLocator.getService(IKtvService::class.java)
        if (service != null) {
            // With no KTV service, the kick is skipped and the callback is never called.
            service.getComponent(IKtvChoseSongComponent::class.java){ component ->
                    component?.twiceKickUser(uid, ZeusSid.sid, ktvTwiceKickUserCallback)
            }
        }
    }

    fun exitRoomChannel() {
        Log2.info(tag, "handleRoomChannelExit")
        // Releases the player opened under playerKey, then tells the KTV service the room was
        // left.
        val pcmPlayer = ThunderManager.getAudioPcmPlayer()
        pcmPlayer?.close(playerKey)
        var ktvService = ServiceLocator.getService(IKtvService::class.java)
        ktvService?.onRoomExit()
    }

    override fun hasSetMusicVolume() = musicVolumeSet

    override fun hasSetMicVolume() = micVolumeSet

    /**
     * Returns false while singerUidData holds no value, because null never equals a uid.
     */
    override fun amISinger() = singerUidData.value == AccountManager.getLoggedInUserId()

    override fun isSelfMusicRoundData() = selfMusicRoundData

    override fun currentSingerUid() = singerUidData

    /**
     * Returns the same live data as isSelfMusicRoundData.
     */
    fun getSelfMusicRoundData() = selfMusicRoundData

    override fun clearData() {
        Sly.unregister(this)
    }

    override fun loadData() {
        Sly.register(this)
    }

    /**
     * set方法
     */
    fun setMusicVolumeSet(musicVolumeSet: Boolean) {
        this.musicVolumeSet = musicVolumeSet
    }

    fun isMusicPaused(): Boolean {
        return musicPaused
    }

    fun setMicVolumeSet(micVolumeSet: Boolean) {
        this.micVolumeSet = micVolumeSet
    }

    fun isMicVolumeSet(): Boolean {
        return micVolumeSet
    }
}
