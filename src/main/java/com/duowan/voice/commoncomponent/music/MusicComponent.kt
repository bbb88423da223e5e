/*
 * Hosts KTV in a room: the fragment shows only while the business type is KTV, and the first time
 * it does, it configures the KTV service, attaches views and observes volume, seat, network and
 * link-status LiveData. It also acts as IKtvRoomProxy, relaying seat actions to RoomConsole, and
 * as the engine's media extra info callback, passing parsed remote play progress to the player
 * component. Mic and music volumes sit in caches where -1 means unresolved; getters fill them
 * lazily, setters overwrite them and push them to the engine, the PCM player and AudioManager.
 */
package com.duowan.voice.commoncomponent.music

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import auth.AccountUtil.getLoggedInUserId
import app.env.EnvSettings
import app.log2.Log2
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.RoomVolumeManager
import com.duowan.voice.videochat.VideoChatConfig
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.utils.KtvRequestProxy
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent
import com.dorvarex.velsanor.ktv.IKtvPlayerComponent
import com.dorvarex.velsanor.ktv.IKtvRoomProxy
import com.dorvarex.velsanor.ktv.IKtvService
import com.dorvarex.velsanor.ktv.IMediaPlayerProxy
import com.dorvarex.velsanor.ktv.KtvRoomConfig
import com.dorvarex.velsanor.ktv.PcmData
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderEventHandler
import kotlin.math.roundToInt
import service.ServiceLocator
import java.nio.ByteBuffer
import java.util.ArrayList
import tv.athena.live.api.broadcast.bean.PcmProperty
import tv.athena.live.api.broadcast.bean.AthAudioPcmData
import tv.athena.live.api.broadcast.bean.VolumeIndicatorProperty

class MusicComponent : LiveBaseFragment(), IKtvRoomProxy, IThunderMediaExtraInfoCallback {

    /**
     * Scoped to the activity, so the volume-set flags and self music round data are shared with
     * every fragment of the same activity.
     */
    private val dataSource by activityViewModels<MusicDataSource>()

    /**
     * Filled asynchronously once the link status reaches LIVING in a KTV room; until then remote
     * play progress is dropped.
     */
    private var playerComponent : IKtvPlayerComponent? = null
    /**
     * -1 means not yet resolved; getCurrentMusicVolume fills it lazily, setMusicVoice overwrites
     * it.
     */
    private var cachedMusicVolume = -1
    /**
     * -1 means not yet resolved; getCurrentMicVolume fills it from app config, setMicVoice
     * overwrites it.
     */
    private var cachedMicVolume = -1
    /**
     * Never reset, so leaving KTV and coming back only toggles visibility and does not repeat the
     * service setup or the observers.
     */
    private var viewsInitialized = false
    /**
     * Created only in initKtvViews and handed out by attachViewModelProvider.
     */
    private var viewModelProvider: ViewModelProvider? = null

    override fun getLogTag(): String = "MusicComponent"

    override fun initView() {
        // Every business-type change re-evaluates visibility; the one-time KTV setup happens
        // inside onKtvRoomChanged.
        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner, Observer {
            onKtvRoomChanged()
        })
    }

    private fun onKtvRoomChanged(){
        if (ZeusRoom.businessType.isKtvRoom()) {
            rootView?.isVisible = true
            // initKtvViews runs before observeViewModels because LiveData replays its current
            // value on observe, so a LIVING status may reach onRoomInit at once and the service
            // has already had its room config by then.
            if(!viewsInitialized){
                viewsInitialized = true
                initKtvViews()
                observeViewModels()
            }
        } else {
            rootView?.isGone = true
        }
    }

    private fun observeViewModels(){
        // External volume changes go through setMusicVoice, which also marks the music volume as
        // set in dataSource.
        RoomVolumeManager.observeVolume(viewLifecycleOwner, Observer { volume ->
            setMusicVoice(volume)
        })

        // When a self music round starts, the cached or config volumes are pushed again;
        // setMicVoice stores the same value but also sets the mic-volume flag.
        dataSource.getSelfMusicRoundData().observe(viewLifecycleOwner, Observer {
            if (it) {
                Log2.info(logTag, "currentMicVolume ${getCurrentMicVolume()} currentMusicVolume${getCurrentMusicVolume()}")
                // 设置麦克风音量
                setMicVoice(getCurrentMicVolume())
                setMusicVoice(getCurrentMusicVolume())
            }
        })

        // The seat flag is handled in onUserLinkMicChanged, where null is ignored.
        ZeusRoom.flagLiveData.observe(viewLifecycleOwner, Observer {
            onUserLinkMicChanged(it)
        })

        ZeusRoom.sessionInfoLiveData.observe(viewLifecycleOwner, Observer {
            val weekNet = it?.tx?.weak
            // Toasts each time session info arrives with tx.weak true, so repeated reports repeat
            // the toast.
            if (weekNet.isTrue()) {
                showToastMessage(R.string.room_ktv_week_network)
            }
        })

        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner, Observer {
            onLinkStatusChanged(it)
        })
    }

    /**
     * Acts only in KTV rooms. On true it applies the KTV audio config and may show the interactive
     * dialog; on false it clears the chosen-music record and stops playback if the user is the
     * singer.
     */
    private fun onUserLinkMicChanged(it: Boolean?){
        if (ZeusRoom.businessType.isKtvRoom()) {
            if (it == true) {
                Log2.info(logTag, "user link mic, music component set audio type.")
                setKtvAudioConfig()

                // Returning here skips only the dialog; the audio config above has already been
                // applied.
                val ktvService = ServiceLocator.getService(IKtvService::class.java) ?: return
                ktvService.getComponent(IKtvChoseSongComponent::class.java) {
                    // The dialog appears only when the component asks for it and the user is
                    // neither on the mic nor the host.
                    if (it?.isShowMusicInteractiveDialog.isTrue() && !ZeusHelper.isUserOnMicOrHost()) {
                        it?.showChoseMusicInteractiveDialog()
                    }
                }
            } else if(it == false) {
                Log2.info(logTag, "user unlink mic.")

                val ktvService = ServiceLocator.getService(IKtvService::class.java) ?: return

                ktvService.getComponent(IKtvChoseSongComponent::class.java) {
                    it?.clearAlreadyChoseMusicRecord()
                }

                //下麦时若自己正在演唱，停止播放
                ktvService.getComponent(IKtvPlayerComponent::class.java){
                    // Only the user's own singing is stopped; another singer's playback keeps
                    // going.
                    if (it?.singerUid() == getLoggedInUserId()) {
                        it?.stopMusic()
                    }
                }
            }
        }
    }

    /**
     * LIVING initializes the KTV service and fetches the player component; END closes the PCM
     * player and exits the room whatever the business type; every other status is only logged.
     */
    private fun onLinkStatusChanged(it: LinkStatus?){
        Log2.info(logTag, "link status change $it.")
        when(it){
            LinkStatus.LIVING -> {
                // Stops here if the fragment is detached, because onRoomInit needs the activity.
                val activity = activity ?: return
                if (ZeusRoom.businessType.isKtvRoom()) {
                    ServiceLocator.getService(IKtvService::class.java)?.let{ ktvService ->
                        ktvService.onRoomInit(activity, KtvRequestProxy.getKtvModuleGlobalConfig())
                        // The component arrives through a callback, so playerComponent stays null
                        // until it fires; a null result still overwrites the field.
                        ktvService.getComponent(IKtvPlayerComponent::class.java){ component ->
                            component?.setKtvEventHandler(dataSource)
                            playerComponent = component
                            Log2.info(logTag, "getComponent $playerComponent.")
                        }
                    }
                }
            }

            LinkStatus.END -> {
                // Closes the same "playerOne" channel that play, pause, stop and setPlayVolume
                // use.
                ThunderManager.getAudioPcmPlayer()?.close("playerOne")
                val ktvService = ServiceLocator.getService(IKtvService::class.java)
                ktvService?.onRoomExit()
            }
            else -> {}
        }
    }

    private fun setKtvAudioConfig() {
        // Applied each time the user takes a seat in a KTV room.
        ThunderManager.engine?.setAudioConfig(2, 2, 0)
    }

    /**
     * Production uses the product channel; DEV and TEST share the test channel.
     */
    private fun getBroadcastChannel() = when (EnvSettings.getEnv()) {
        Env.PRODUCT -> {
            VideoChatConfig.productBroadcastChannel
        }
        Env.DEV, Env.TEST -> {
            VideoChatConfig.testBroadcastChannel
        }
    }

    override fun onRecvMediaExtraInfo(uid: String?, data: ByteBuffer?, len: Int) {
        // duplicate gives an independent position over the same bytes, so reading here leaves the
        // caller's buffer position untouched; a null buffer is ignored.
        val buffer = data?.duplicate() ?: return
        // If len exceeds the remaining bytes, get throws, and a negative len fails the array
        // allocation; both are caught and the frame is dropped with a log, as is a parse failure.
        val ktvProgress: KtvPlayCenter.Ktv = try {
            val byteArray = ByteArray(len)
            buffer.get(byteArray)
            KtvPlayCenter.Ktv.parseFrom(byteArray)
        } catch (e: Exception) {
            Log2.info(logTag, "onRecvMediaExtraInfo parse failed $e.")
            return
        }
        // Dropped silently until the player component has been obtained on LIVING.
        playerComponent?.handleRemotePlayProcess(ktvProgress)
    }

    override fun onRecvMixAudioInfo(p0: String?, p1: ArrayList<ThunderEventHandler.MixAudioInfo>?) {

    }

    override fun onRecvMixVideoInfo(p0: String?, p1: ArrayList<ThunderEventHandler.MixVideoInfo>?) {

    }

    /**
     * Send failures are only logged; nothing is retried.
     */
    override fun onSendMediaExtraInfoFailedStatus(status: Int) {
        Log2.info(logTag, "onSendMediaExtraInfoFailedStatus status $status.")
    }

    /**
     * Does nothing if the KTV service is missing. Otherwise it passes this fragment as the room
     * proxy, the environment's broadcast channel as roomSid and a PCM player proxy, then registers
     * this as the engine's media extra info callback.
     */
    private fun initKtvService() {
        val component = ServiceLocator.getService(IKtvService::class.java)

        component?.let{ service ->
            val broadcastChannel = getBroadcastChannel()
            Log2.info(logTag, "getKtvBroadcastChannel channel "  + broadcastChannel + ".")

            val config = KtvRoomConfig()
            config.ktvRoomProxy = this
            config.roomSid = broadcastChannel
            //自定义pcm播放器
            config.mediaPlayerProxy = object : IMediaPlayerProxy {
                override fun play(
                    pcmData: PcmData,
                    pcmStreamOffer: (Int) -> ByteArray,
                    playProcess: (Long) -> Unit
                ) {
                    // Curried supplier: given a size it returns a function that pulls that many
                    // bytes from the stream and wraps them with the length actually returned,
                    // which can differ from the requested size.
                    val dataOffer: (Int) -> () -> AthAudioPcmData? = { size -> { pcmStreamOffer(size).let { AthAudioPcmData(it, it.size) } } }

                    // Volumes are pushed before each play; the first call to a getter may still do
                    // the lazy lookup, including the low-music-volume dialog.
                    ThunderManager.getAudioPcmPlayer()?.apply {
                        setPlayVolume("playerOne", getCurrentMusicVolume())
                        ThunderManager.engine?.setMicVolume(getCurrentMicVolume())
                        Log2.info(logTag, "play setVolume currentMicVolume${getCurrentMicVolume()} currentMusicVolume${getCurrentMusicVolume()}")
                        // Plays on the fixed "playerOne" channel with the song's sample rate and
                        // channel count; each volume-indicator report is forwarded to playProcess,
                        // and its first argument is ignored.
                        play(
                            "playerOne",
                            true,
                            PcmProperty(
                                pcmData.sampleRate,
                                pcmData.channels,
                                dataOffer
                            ),
                            VolumeIndicatorProperty(
                                true,
                                80,
                                { _, volume ->
                                    playProcess(volume)
                                }
                            )
                        )
                    }
                }

                override fun pause() {
                    ThunderManager.getAudioPcmPlayer()?.pause("playerOne")
                }

                override fun stop() {
                    ThunderManager.getAudioPcmPlayer()?.stop("playerOne")
                }
            }
            // The config is handed over before the extra info callback is registered.
            service.roomConfig(config)

            ThunderManager.engine?.setMediaExtraInfoCallback(this)
        }
    }

    /**
     * Reads the backing array, so the buffer must be array-backed and writable; the length sent is
     * the whole array size whatever the position or limit, and an empty array sends nothing.
     */
    override fun sendFrameExtraInfo(extraBuffer: ByteBuffer) {
        val infoBuffer = extraBuffer.array()
        if (infoBuffer.isNotEmpty()){
            ThunderManager.engine?.sendMediaExtraInfo(extraBuffer, extraBuffer.array().size)
        }
    }

    /**
     * Removes the engine callback first so the engine stops calling into a fragment whose view is
     * gone, then destroys the KTV room.
     */
    override fun onDestroyView() {
        // 移除kTV回调
        ThunderManager.engine?.setMediaExtraInfoCallback(null)

        val ktvService = ServiceLocator.getService(IKtvService::class.java)
        ktvService?.onRoomDestroy()
        super.onDestroyView()
    }

    override fun attachLifecycleOwner(): Lifecycle {
        // Ties the KTV module to the activity's lifecycle, not the fragment view's.
        return requireActivity().lifecycle
    }

    override fun attachViewModelProvider(): ViewModelProvider {
        // Set only in initKtvViews. Calling this before the room has first become KTV throws on the
        // !!.
        return viewModelProvider!!
    }

    override fun getRoomProxyContext(): Context? {
        return activity
    }

    override fun isAnchor(): Boolean? {
        // Counts as anchor whenever the user is on the mic or is the host.
        return ZeusHelper.isUserOnMicOrHost()
    }

    override fun showChargeDialog() {
        // A detached fragment shows no charge dialog.
        if (activity == null) {
            return
        }
        ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(activity!!, source = IPaySource.ROOMKTVPICKSONG)
    }

    override fun existEmptyMicrophone(): Boolean? {
        return ZeusRoom.hasEmptySeat()
    }

    /**
     * DrivingCloseLinkAction uses this sid when closing another user's link.
     */
    override fun curRoomSid(): Long = ZeusSid.sid

    /**
     * Can return -1 while the mic volume is still unresolved.
     */
    override fun getMicVoiceProgress(): Int {
        Log2.info(logTag, "volume getMicVoice ${getCurrentMicVolume()}")
        return getCurrentMicVolume()
    }

    /**
     * The first call can trigger the music-volume lookup and its low-volume dialog.
     */
    override fun getMusicVoiceProgress(): Int {
        Log2.info(logTag, "volume getMusicVoice ${getCurrentMusicVolume()}")
        return getCurrentMusicVolume()
    }

    /**
     * Reads micVolumeKtv from the DEFAULT_VOLUME config only while the cache is -1; if the config
     * is missing, the cache stays -1 and the next call tries again.
     */
    private fun getCurrentMicVolume(): Int {
        if (cachedMicVolume == -1){
            val synMicVolume = AppConfigV2.getObject(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
            if (synMicVolume != null) {
                Log2.info(logTag, "synMicVolume $synMicVolume")
                cachedMicVolume = synMicVolume.micVolumeKtv
            }
        }
        return cachedMicVolume
    }

    /**
     * While unresolved and attached, takes the music stream as a percentage: 3 of 15 gives 20, so
     * the config musicVolumeKtv replaces it if present; 2 of 15 gives 13, which is below 20, so
     * the dialog is shown and 13 is kept.
     */
    private fun getCurrentMusicVolume(): Int {
        if (cachedMusicVolume == -1) {
            val service = activity?.getSystemService(Context.AUDIO_SERVICE)
                ?: return cachedMusicVolume
            if (service is AudioManager) {
                cachedMusicVolume = (service.getStreamVolume(STREAM_MUSIC) * 100 / (service.getStreamMaxVolume(STREAM_MUSIC) * 1.0f)).toInt()
            }
            if(cachedMusicVolume < 20){
                val title = ResourceUtil.getString(R.string.room_ktv_low_music_volume)
                val confirm = ResourceUtil.getString(R.string.confirm)
                CommonDialog.Builder()
                    .setContent(title)
                    .setConfirmText(confirm)
                    .setHideCancel(true)
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        // Opens the sound console anchored to rootView only if the view still
                        // exists; its two sizes are fractions of the screen width.
                        override fun onConfirm() {
                            if (rootView != null) {
                                val ktvService = ServiceLocator.getService(IKtvService::class.java)
                                ktvService?.showSoundConsolePopupWindow(rootView!!, ScreenUtils.percentWidth(0.6166667f), ScreenUtils.percentWidth(0.8333333f))
                            }
                        }
                    })
                    .build()
                    .show(activity)
            } else {
                val synMicVolume = AppConfigV2.getObject(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
                if (synMicVolume != null) {
                    Log2.info(logTag, "synMicVolume $synMicVolume")
                    cachedMusicVolume = synMicVolume.musicVolumeKtv
                }
            }
        }
        return cachedMusicVolume
    }

    /**
     * Marks the mic volume as set, stores the value and applies it to the engine; a -1 argument
     * makes getCurrentMicVolume reload it from config.
     */
    override fun setMicVoice(micVoiceProgress: Int) {
        Log2.info(logTag, "volume setMicVoice $micVoiceProgress")
        dataSource.setMicVolumeSet(true)

        cachedMicVolume = micVoiceProgress
        ThunderManager.engine?.setMicVolume(getCurrentMicVolume())
    }

    override fun setMusicVoice(musicVoiceProgress: Int) {
        dataSource.setMusicVolumeSet(true)
        // The log reads getCurrentMusicVolume before the new value is stored, so an unresolved
        // cache goes through its lazy lookup, dialog included, first.
        Log2.info(logTag, "setMusicVoice ${getCurrentMusicVolume()}" + " musicVoiceProgress$musicVoiceProgress")
        cachedMusicVolume = musicVoiceProgress

        val service = activity?.getSystemService(Context.AUDIO_SERVICE)
        if (service is AudioManager){
            val maxMusicVolume = service.getStreamMaxVolume(STREAM_MUSIC)
            val maxVoiceCallVolume = service.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            val currentAMMusicVolume = service.getStreamVolume(STREAM_MUSIC)
            val currentAMVoiceCallVolume = service.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            Log2.info(logTag, "setMusicVoice maxMusicVolume$maxMusicVolume" + " maxVoiceCallVolume$maxVoiceCallVolume")
            // Maps the percentage to stream steps, e.g. a max of 15 at 50 gives 7.5, rounded to 8;
            // a voice-call max of 5 gives 2.5, rounded to 3.
            val synMusicVolume = (maxMusicVolume * getCurrentMusicVolume() / 100f).roundToInt()
            val synVoiceCallVolume = (maxVoiceCallVolume * getCurrentMusicVolume() / 100f).roundToInt()

            val isVolumeFixed = service.isVolumeFixed
            // Both streams are left alone when they already sit at their targets, and fixed-volume
            // devices are never changed.
            val hasAudioVolumeChanged = currentAMMusicVolume != synMusicVolume || currentAMVoiceCallVolume != synVoiceCallVolume

            Log2.info(logTag, "setMusicVoice " +
                    "isVolumeFixed $isVolumeFixed " +
                    "hasAudioVolumeChanged $hasAudioVolumeChanged " +
                    "synMusicVolume$synMusicVolume " +
                    "currentAMMusicVolume $currentAMMusicVolume " +
                    "synVoiceCallVolume" +
                    "$synVoiceCallVolume " +
                    "currentAMVoiceCallVolume $currentAMVoiceCallVolume.")

            if (!hasAudioVolumeChanged) {
                Log2.debug(logTag, "volume is same. ignored.")
            } else {
                if (!service.isVolumeFixed) {
                    // Flag 0 changes the stream volume without showing the system volume UI.
                    service.setStreamVolume(STREAM_MUSIC, synMusicVolume, 0)
                    service.setStreamVolume(AudioManager.STREAM_VOICE_CALL, synVoiceCallVolume, 0)
                }
            }
        }

        // Always applied, even when the system streams were unchanged; the loudspeaker gets four
        // times the percentage, e.g. 50 gives 200.
        ThunderManager.getAudioPcmPlayer()?.setPlayVolume("playerOne", getCurrentMusicVolume())
        ThunderManager.setLoudspeaker(getCurrentMusicVolume() * 4)
    }

    fun isVolumeConfigured(): Boolean {
        // Reflects only the mic-volume flag, not the music one.
        return dataSource.isMicVolumeSet()
    }

    override fun isMicrophoneSeated(): Boolean? {
        // Null until the seat flag first emits.
        return ZeusRoom.flagLiveData.value
    }

    override val isMiniRestoreFlag: Boolean get() {
        return dataSource.isMusicPaused()
    }

    /**
     * Closes the user's own link and passes whether it was manual; closeLinkSelf does the same
     * without that flag.
     */
    override fun downMicrophone(manual: Boolean) {
        RoomConsole.closeLink(getLoggedInUserId(), manual)
    }

    override fun closeLink(closeLinkUid: Long) {
        RoomConsole.closeLink(closeLinkUid)
    }

    override fun closeLinkSelf() {
        RoomConsole.closeLink(getLoggedInUserId())
    }

    override fun isRoomMinimize() =  ExitMinimizeDataSource.isMinimize

    /**
     * The getter shows a toast when it refuses: a banned mic is checked first, so a banned user
     * sees only that toast; otherwise the user must be a speaker.
     */
    override val isShowSoundConsole: Boolean get() {
        when {
            ZeusHelper.isMicBanned() -> {
                ToastUtil.showToastRes(R.string.room_ktv_prohibit_mic_sound_console)
                return false
            }
            !ZeusHelper.isUidSpeaker(getLoggedInUserId()) -> {
                ToastUtil.showToastRes(R.string.room_ktv_close_mic_sound_console)
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun orderMicrophone() {
        RoomConsole.applyLink()
    }

    override fun directToLink(callback: (Boolean) -> Unit) {
        RoomConsole.queryLinkState(callback, 1)
    }

    override fun feedbackCustomerService() {
        // Does nothing when the fragment is detached.
        val activity = activity ?: return
        val component = ServiceLocator.getService(IFeedbackLogService::class.java)
        component?.toKefu(activity)
    }

    private fun showToastMessage(res: Int){
        ToastUtil.showToastRes(res)
    }

    /**
     * Sets up the service before anything else. activity!! throws if the fragment is detached. The
     * top padding is 0.1528 of the screen width plus the status bar, about 165 px plus the bar on
     * a 1080 px screen.
     */
    private fun initKtvViews(){
        initKtvService()
        val activity = activity
        val padding = ScreenUtils.percentWidth(0.15277778f)
        val paddingTop = padding + ScreenUtils.getActivityStatusBarHeight(activity!!)
        rootView?.setPadding(0, paddingTop, 0, 0)
        Log2.info(logTag, "$this initViews activity $activity")

        // Creating the provider here is what lets attachViewModelProvider work afterwards.
        viewModelProvider = ViewModelProvider(activity)
        val rootView = rootView as? ViewGroup
        if (rootView != null) {
            val service = ServiceLocator.getService(IKtvService::class.java)
            // Attaches the KTV view only when rootView is a ViewGroup, with a height of 0.7222 of
            // the screen width, e.g. 780 px on a 1080 px screen.
            service?.attachView(
                rootView,
                -1,
                ScreenUtils.percentWidth(0.7222222f)
            )
        }
    }
}
