/*
 * Connects a KTV player area on screen to KtvPlayerViewModel and PlayerComponentService, and
 * registers itself as the IKtvPlayerComponent for other components. attach must supply the
 * container first, because onInitView, onInitData and onPostInit all return early while it is
 * null. onPostInit subscribes to the view model's LiveData and pushes each value into
 * PlayerAreaViewController or into views inside the container. Service callbacks arrive through
 * PlayerServiceEventHandler and are forwarded to the view model. onReady recovers the room's song
 * and registers this object as the service's event handler, and onDestroy unregisters it and drops
 * every view reference.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import log.Logger
import app.ui.ContextHolder
import com.dorvarex.velsanor.framework.util.isTrue
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.IKtvEventHandler
import com.dorvarex.velsanor.ktv.IKtvPlayerComponent
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.AbsKtvComponent
import com.dorvarex.velsanor.ktv.components.IComponentManager
import com.dorvarex.velsanor.ktv.components.player.PlayerAreaViewController.Companion.PlayerAreaViewEventListener
import com.dorvarex.velsanor.ktv.components.player.listeners.PlayerServiceEventHandler
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.dialog.ChoseMusicInteractiveDialog
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import lyrics.LyricsInfo
import ktv.music.SongInfo

class KtvPlayerComponent constructor(viewModelProvider: ViewModelProvider) :
        AbsKtvComponent<KtvPlayerViewModel, PlayerComponentService>(viewModelProvider),
        IKtvPlayerComponent,
        PlayerAreaViewEventListener,
        PlayerServiceEventHandler {

    /**
     * Created in attach and cleared in onDestroy; every use goes through a safe call, so updates
     * that arrive before attach or after destroy are dropped.
     */
    private var playerAreaViewController: PlayerAreaViewController? = null
    /**
     * Set through setKtvEventHandler and told the singer uid on each current-song change; cleared
     * in onDestroy.
     */
    private var eventHandler: IKtvEventHandler? = null

    /**
     * Resolved on first access without locking; the provider hands back the same instance for its
     * store.
     */
    val componentViewModel: KtvPlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelProvider.get(KtvPlayerViewModel::class.java)
    }

    /**
     * The root passed to attach; while it is null the init callbacks do nothing and the view
     * lookups in the update helpers find nothing.
     */
    private var container: ViewGroup? = null

    override val tag: String
        get() = "KtvPlayerComponent"

    /**
     * Returns PlayerComponentService whatever T is requested.
     */
    override fun <T : AbsKtvComponentService> getServiceClass(): Class<*>? {
        return PlayerComponentService::class.java
    }

    /**
     * Registered under the interface key so other components can look it up; a null manager means
     * nothing is registered.
     */
    override fun attachComponents(componentManager: IComponentManager?) {
        componentManager?.addLoadedComponent(IKtvPlayerComponent::class.java, this)
    }

    override fun detachComponents(componentManager: IComponentManager?) {
        componentManager?.removeLoadedComponent(IKtvPlayerComponent::class.java)
    }

    /**
     * 初始化view
     */
    override fun onInitView() {
        if (container == null) {
            Logger.info(tag, "onCreateView parent view not ready, ignored.")
            return
        }
    }

    /**
     * 初始化数据
     */
    override fun onInitData() {
        if (container == null) {
            return
        }
        Logger.info(tag, "onViewCreated")
    }

    /**
     * 在这个阶段，可以放心的开启观察者事件。
     */
    override fun onPostInit() {
        if (container == null) {
            return
        }
        // Each observer is bound to this component's lifecycle and forwards the value to the
        // controller.
        componentViewModel.playerState.observe(this) { state ->
            playerAreaViewController?.onPlayStateChanged(state)
        }
        componentViewModel.prepareCountDown.observe(this) { seconds ->
            playerAreaViewController?.countDownForPreparing(seconds)
        }
        componentViewModel.playProcess.observe(this) {
            playerAreaViewController?.onDurationChange(it)
        }
        // The event handler is told about the new singer before the controller redraws for the new
        // song.
        componentViewModel.currentSong.observe(this) {
            notifySongChange(it)
            playerAreaViewController?.onCurrentSongChange(it)
        }
        componentViewModel.firstOrderSongInfo.observe(this) {
            // A null room config or flag makes isTrue() return false, so the notification is
            // treated as fresh and playback moves on to the next song.
            val isRestore = KtvModule.roomConfig?.ktvRoomProxy?.isMiniRestoreFlag.isTrue()
            Logger.info(tag, "firstOrderSongInfo restore: $isRestore")
            if (!isRestore) {
                //不是歌播放界面重建导致的数据通知
                componentViewModel.switchOriginal(false)
                componentViewModel.nextSong()
            }
        }
        componentViewModel.lyricsInfo.observe(this) {
            playerAreaViewController?.setLrcReader(it)
        }
        // One flag drives two things: the free-song icon in the container and the controller's
        // free-song UI.
        componentViewModel.usedDailyFree.observe(this) { usedDailyFree ->
            updateFreeSongIcon(usedTodayFreeChange = usedDailyFree)
            playerAreaViewController?.updateUsedDailyFreeUI(usedDailyFree)
        }
        componentViewModel.alreadyChoseCount.observe(this) {
            updateAlreadyChoseCount(it)
        }
        Logger.info(tag, "observeData restore: ${KtvModule.roomConfig?.ktvRoomProxy?.isMiniRestoreFlag}")
    }


    /**
     * Builds the controller and wires the two order-song buttons; the already-chosen count opens
     * the dialog on the picked tab, and the other opens the default tab.
     */
    override fun attach(container: ViewGroup, width: Int, height: Int) {
        this.container = container

        val viewController = PlayerAreaViewController(container)
        viewController.setSize(width, height)

        container.findViewById<TextView>(R.id.tv_alreadyChoseNum)?.apply {
            setOnClickListener {
                onOrderSongClick(true)
            }
        }

        container.findViewById<TextView>(R.id.tv_wantChoseSong)?.apply {
            setOnClickListener {
                onOrderSongClick()
            }
        }

        playerAreaViewController = viewController

        viewController.setEventListener(this)
        Logger.info(tag, "attach " + (container.findViewById<TextView>(R.id.tv_wantChoseSong) != null))
    }

    /**
     * Resyncs the player area with the service's current song on every start; if the service is
     * not bound yet, null is passed.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        playerAreaViewController?.syncPlayerAreaUI(service2?.getCurPlaySong())
    }

    /**
     * UI交互
     */
    override fun onNextSongClick(callback: () -> Unit) {
        Logger.info(tag, "onNextSongClick")
        showNextSongTipDialog(callback)
    }

    override fun onOrderSongClick(isAlreadyChose: Boolean) {
        Logger.debug(tag, "onOrderSongClick $isAlreadyChose")
        // The flag travels to the dialog as the TAB_SONG_PICKED argument; the room proxy context
        // used to show it may be null.
        ChoseMusicInteractiveDialog().also {
            it.arguments = Bundle().apply {
                putBoolean("TAB_SONG_PICKED", isAlreadyChose)
            }
            it.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
        }
    }

    override fun onDurationTipClick() {
    }

    /**
     * 绑定service和获取信息后的onReady回调
     */
    override fun onReady() {
        // The base setup runs first, then the song for this room sid is recovered, and only then
        // are service events routed here.
        super.onReady()
        componentViewModel.recoverSong(getRoomSid())
        service2?.setEventHandler(this)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        // Service events are cut off before the base teardown, so no callback reaches a
        // half-released controller.
        service2?.setEventHandler(null)
        super.onDestroy(owner)
        playerAreaViewController?.release()
        container = null
        playerAreaViewController = null
        eventHandler = null
    }

    private fun updateAlreadyChoseCount(count: Int) {
        container?.findViewById<TextView>(R.id.tv_alreadyChoseNum)?.apply {
            // The count is placed into the ktv_already_chose_list format string.
            this.text = String.format(ContextHolder.getString(R.string.ktv_already_chose_list), count)
        }
    }

    private fun updateFreeSongIcon(usedTodayFreeChange: Boolean?) {
        container?.findViewById<ImageView>(R.id.img_firstSongFree)?.apply {
            // Hidden only when the flag is exactly true; false or null keeps the free-song icon
            // visible.
            this.visibility = if (usedTodayFreeChange == true) View.GONE else View.VISIBLE
        }
    }

    override fun ktvPlayerStateLiveData(): SafeLiveData<KtvPlayerState> {
        return componentViewModel.playerState
    }

    override fun singerUid(): Long {
        // Returns 0 when there is no current song or it has no singer info.
        return componentViewModel.currentSong.value?.singerInfo?.uid ?: 0L
    }

    override fun setKtvEventHandler(eventHandler: IKtvEventHandler) {
        this.eventHandler = eventHandler
    }

    override fun isSingerOnSeat(): Boolean {
        // False when there is no room proxy.
        return roomProxy?.isMicrophoneSeated().isTrue()
    }

    /**
     * @param callback 确认回调
     */
    private fun showNextSongTipDialog(callback: () -> Unit) {
        // Without a room context no dialog appears and the callback never runs.
        roomProxy?.getRoomProxyContext()?.let { context ->
            KtvCommonDialog().apply {
                tips = ContextHolder.getString(R.string.ktv_next_song_tips)
                cancel = ContextHolder.getString(R.string.ktv_music_think_again)
                confirm = ContextHolder.getString(R.string.ktv_music_confirm)
                // The callback runs only on confirm, after original mode is turned off and the
                // next song is requested.
                confirmBlock = {
                    componentViewModel.switchOriginal(false)
                    componentViewModel.nextSong()
                    callback.invoke()
                }

            }.show(context)
        }
    }

    override fun stopMusic() {
        // Always forces the stop.
        service2?.stopMusic2(isForce = true)
    }

    override fun onNextSong(song: SongInfo?) {
        componentViewModel.onNextSong(song)
    }

    override fun onPrepareCountDownTick(timeUnit: Int) {
        componentViewModel.onPrepareCountDownTick(timeUnit)
    }

    override fun onPlayProcessChange(duration: Long) {
        // Uses postValue, so it can be called off the main thread, unlike onPlayerStateChange,
        // which is marked @MainThread.
        componentViewModel.playProcess.postValue(duration)
    }

    @MainThread
    override fun onPlayerStateChange(newPlayState: KtvPlayerState) {
        componentViewModel.onPlayerStateChange(newPlayState)
    }

    override fun onOriginSwitch(isOn: Boolean) {
        componentViewModel.switchOriginal(isOn)
    }

    override fun handleRemotePlayProcess(process: KtvPlayCenter.PlayProcess) {
        componentViewModel.handleRemotePlayProcess(process)
    }

    override fun onLrcDownloadStateChange(state: LyricsDownloadState, lyricsInfo: LyricsInfo?) {
        componentViewModel.onLrcDownloadStateChange(state, lyricsInfo)
    }

    override fun hasFreeOrderSongChance(): Boolean {
        // False when the song-choosing service is not available.
        return serviceManager.getService<KtvChoseSongService>(KtvChoseSongService::class.java)?.isTodayFreeOrder().isTrue()
    }

    override fun originalSingChange(isOriginal: Boolean) {
        // Only sets shouldOriginSing; unlike onOriginSwitch it does not call switchOriginal on the
        // view model.
        componentViewModel.shouldOriginSing.value = isOriginal
    }

    override fun recoverSong() {
        // Same recovery that onReady performs, keyed by the room sid.
        componentViewModel.recoverSong(getRoomSid())
    }

    //通知歌曲变化
    private fun notifySongChange(song: SongInfo?) {
        // A missing song or singer is reported as uid 0.
        val uid = song?.singerInfo?.uid ?: 0L
        Logger.info(tag, "notifySongChange uid $uid.")
        eventHandler?.onSingerChange(uid)
    }
}
