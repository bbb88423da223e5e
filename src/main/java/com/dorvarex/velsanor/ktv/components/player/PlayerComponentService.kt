/*
 * Runs karaoke playback for the local user, driven by next-song broadcasts from the play center.
 * Each broadcast records the new current song and stops this user's earlier song if they sang it.
 * If the local user sings the new song, it is prepared at once when already preloaded; otherwise
 * it is downloaded and prepared later in onPreloadComplete. Other users only load lyrics. Player
 * state comes from the command executor's flow into playerState and then to the event handler.
 * onCreate registers with Sly and starts that collection, and onDestroy undoes both and releases
 * the executor.
 */
package com.dorvarex.velsanor.ktv.components.player

import androidx.lifecycle.LifecycleOwner
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.base.MediaPlayerHelper
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerCommandExecutor
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerSongPreparingCommand
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerStopCommand
import com.dorvarex.velsanor.ktv.components.player.listeners.PlayerServiceEventHandler
import com.dorvarex.velsanor.ktv.components.song.IMusicPreloadCallback
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import event.IntegerEvent
import com.dorvarex.velsanor.framework.util.isTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ktv.KtvNextSongEvent
import app.log2.Log2
import lyrics.LyricsInfo
import events.BroadcastEvent
import ktv.music.SongInfo
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class PlayerComponentService : AbsKtvComponentService(), IMusicPreloadCallback {

    /**
     * Created on first use, on the main dispatcher with a SupervisorJob so one failed child does
     * not cancel its siblings, such as the state collector; onDestroy cancels it for good.
     */
    private val mScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private var eventHandler: PlayerServiceEventHandler? = null
    /**
     * The same executor is passed to the player below, so commands and direct player calls act on
     * one playback pipeline.
     */
    private var commandExecutor: KtvPlayerCommandExecutor = KtvPlayerCommandExecutor(this)
    /**
     * Forwards playback progress to whichever eventHandler setEventHandler last installed.
     */
    val playProcessHandler: PlayProcessHandler = PlayProcessHandler()
    private var curPlaySong: SongInfo? = null
    /**
     * Written only by changePlayerState, which also tells the event handler.
     */
    private var playerState: KtvPlayerState = KtvPlayerState.IDLE // 播放状态
    private var lrcInfo: LyricsInfo? = null
    private var player: KtvPlayerImpl = KtvPlayerImpl(playProcessHandler, commandExecutor)

    override fun getServiceName(): String = "PlayerComponentService"

    @MessageBinding(scheduler = 0)
    fun nextSongPlayBroadcast(bc: BroadcastEvent) {
        // Any other BroadcastEvent is ignored.
        if ("ktvPlayCenter" == bc.serverName && "switchNextMusicBroadCast" == bc.funcName) {
            // 播放结束, 唤起选歌
            val ktvChoseSongService = KtvModule.getKtvChoseSongService()
            // Receives the previous song, because curPlaySong is replaced only further down.
            ktvChoseSongService?.recoverChoseMusicState(curPlaySong)
            val broadcast = KtvPlayCenter.NextSongBroadcast.parseFrom(bc.data)
            val count = broadcast.count
            Sly.post(IntegerEvent(count))
            // Falls back to 0 when no id provider is configured.
            val uid = KtvModule.globalConfig?.idProvider?.invoke() ?: 0
            val song = broadcast.song

            // A null song means nothing is left to play: stop only if this user sang the previous
            // song, clear it, and force IDLE so the handler is told even if the state was already
            // IDLE.
            if (song == null) {
                Log2.info(getServiceName(), "current no song playing.")
                if (isSinger()) {
                    commandExecutor.execute(KtvPlayerStopCommand())
                }
                eventHandler?.onNextSong(null)
                setCurPlaySong(null)
                changePlayerState(KtvPlayerState.IDLE, true)
                return
            }
            val songInfo = SongInfo.fromCurrentInfo(song)
            // isSinger still checks the previous song here. Example: this user has songs "a" then
            // "b" queued; when "b" arrives, "a" may still be playing, so it is stopped before "b"
            // is prepared.
            if (isSinger() && songInfo?.musicId != curPlaySong?.musicId) {
                // 如果我轮多首，我的第二首歌开始播放时，我第一首歌还在播放，则要停止第一首歌的播放再准备第二首歌
                Log2.info(getServiceName(), "stop my singing song.")
                commandExecutor.execute(KtvPlayerStopCommand())
            }
            setCurPlaySong(songInfo)
            eventHandler?.onNextSong(songInfo)
            // Decided by the broadcast's singer uid, not by the stored song.
            val iAmSinger = uid == broadcast.singer.uid
            Log2.info(getServiceName(), "$this nextSongPlayBroadcast amISinger = $iAmSinger cur uid = $uid brocast = $broadcast.")
            if (iAmSinger) {
                val currentSinger = curPlaySong?.singerInfo?.uid ?: 0
                Sly.post(KtvNextSongEvent(currentSinger))
                val currentSong = curPlaySong
                if (currentSong != null) {
                    // If the file is not preloaded, onPreloadComplete prepares it after the
                    // download; the turn tip is shown only on the preloaded path.
                    if (isMusicDownloaded(currentSong.musicId, currentSong.bitrate ?: "")) {
                        showMyTurnTip()
                        commandExecutor.execute(KtvPlayerSongPreparingCommand(currentSong))
                    } else {
                        this.downloadMusic(currentSong.musicId, currentSong.bitrate ?: "", curPlaySong?.playToken ?: "")
                    }
                }
            } else {
                // Listeners do not play audio; they only load lyrics for the new song.
                syncLyricsReader()
            }

        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        Log2.info(getServiceName(), "onCreate")
        Sly.register(this)
        observePlayerState()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log2.info(getServiceName(), "onDestroy")
        getScope().cancel()
        Sly.unregister(this)
        clean()
        commandExecutor.release()
    }

    override fun onPreloadComplete(musicId: String?, bitrate: String?, errCode: Int, filePath: String?) {
        val curMusicId = curPlaySong?.musicId ?: ""
        // Ignores preloads for any song but the current one, such as a song that has since been
        // replaced.
        if (musicId != curMusicId) {
            Log2.info(getServiceName(), "onPreloadComplete $musicId not current play song $curMusicId, ignored.")
            return
        }
        // The callback is removed once the current song's preload completes.
        val choseSongService = getComponentService(KtvChoseSongService::class.java)
        // Removed before the checks below, so this callback is dropped even when the preload is
        // then ignored.
        choseSongService?.removeMusicPreloadCallback(this)
        if (playerState == KtvPlayerState.PLAYING) {
            Log2.info(getServiceName(), "onPreloadComplete curMusicId $curMusicId is playing, ignored.")
            return
        }
        if (!isSinger()) {
            Log2.info(getServiceName(), "onPreloadComplete current user ${KtvModule.globalConfig?.idProvider?.invoke() ?: 0} is not singer, ignored.")
            return
        }
        // Reached only when musicId matched the current song's id.
        commandExecutor.execute(KtvPlayerSongPreparingCommand(curPlaySong!!))
    }

    override fun onPreloadProgress(musicId: String?, bitrate: String?, progress: Float) {

    }

    override fun onPreloadError(musicId: String?, bitrate: String?, errorCode: Int, errorMsg: String?) {

    }

    override fun onPreloadStart(musicId: String?, bitrate: String?) {

    }

    fun isPlayerState(targetState: KtvPlayerState): Boolean{
        return playerState == targetState
    }

    /**
     * Called from onCreate; the collector runs on the main thread until the scope is cancelled in
     * onDestroy.
     */
    fun observePlayerState() {
        getScope().launch {
            commandExecutor.playerStateFlow.collect { updatePlayerState(it) }
        }
    }

    fun updatePlayerState(newState: KtvPlayerState) {
        changePlayerState(newState, false)
    }

    /**
     * With forceUpdate false a repeated state is dropped; true re-sends it to the handler.
     */
    fun changePlayerState(newState: KtvPlayerState, forceUpdate: Boolean) {
        val oldState = playerState
        if (forceUpdate == false && newState == oldState) {
            Log2.info(getServiceName(), "same play state change, ignored. current = $oldState, new = $newState")
            return
        }
        Log2.info(getServiceName(), "playerStateChange newState $newState curState  $oldState forceUpdate $forceUpdate eventHandler $eventHandler.")
        playerState = newState
        eventHandler?.onPlayerStateChange(newState)

    }

    /**
     * Called from onDestroy: force-stops if this user is singing, stops preload callbacks, then
     * clears the progress listener and the shared media player.
     */
    fun clean() {
        Log2.info(getServiceName(), "clean")
        if (isSinger()) {
            stopMusic2(isForce = true)
        }
        val choseSongService = getComponentService(KtvChoseSongService::class.java)
        choseSongService?.removeMusicPreloadCallback(this)
        playProcessHandler.clearListener()
        MediaPlayerHelper.clearPlayer()
    }

    fun setEventHandler(handler: PlayerServiceEventHandler?) {
        Log2.info(getServiceName(), "setEventHandler ${handler}.")
        eventHandler = handler
        playProcessHandler.setPlayProcessListener(this.eventHandler)
    }

    /**
     * The callback is registered on both paths so onPreloadComplete fires when this song finishes
     * downloading; a new download starts only if none is in progress. Nothing happens if the song
     * service is missing.
     */
    fun downloadMusic(musicId: String, bitrate: String, playToken: String) {
        var isDownloading = false
        Log2.info(getServiceName(), "downloadMusic musicId = $musicId.")
        val choseSongService = getComponentService(KtvChoseSongService::class.java)
        if (choseSongService != null) {
            // An in-progress preload is not restarted; the callback is still added for it.
            if (choseSongService.hasPreloadProgress(musicId)) {
                Log2.info(getServiceName(), "musicId $musicId is downloading...")
                isDownloading = true
                choseSongService.addMusicPreloadCallback(this)
            } else {
                isDownloading = false
                choseSongService.addMusicPreloadCallback(this)
            }
        }
        if (!isDownloading) {
            choseSongService?.downloadMusic(musicId, bitrate, playToken)
        }
    }

    /**
     * False when there is no current song or it has no singer uid.
     */
    fun isSinger(): Boolean {
        val curSinger = curPlaySong?.singerInfo?.uid ?: return false
        val uid = KtvModule.globalConfig?.idProvider?.invoke() ?: 0
        return curSinger == uid
    }

    fun syncLyricsReader() {
        Log2.info(getServiceName(), "syncLyricsReader")
        curPlaySong?.let { songInfo ->
            val choseSongService = getComponentService(KtvChoseSongService::class.java)
            // The callback stores the lyrics and passes the download state and lyrics on to the
            // handler.
            choseSongService?.getLyricsReader(songInfo.musicId, songInfo.lyricsUrl, songInfo.bitrate ?: "") { lrcState, lrcInfo ->
                this.setLrcInfo(lrcInfo)
                eventHandler?.onLrcDownloadStateChange(lrcState, lrcInfo)
            }
        }
    }

    /**
     * False when the song service is missing.
     */
    fun isMusicDownloaded(musicId: String?, bitrate: String?): Boolean {
        val choseSongService = getComponentService(KtvChoseSongService::class.java)
        return choseSongService?.isMusicPreloaded2(musicId, bitrate) == true
    }

    fun setCurPlaySong(songInfo: SongInfo?) {
        Log2.info(getServiceName(), "setCurPlaySong name ${songInfo?.musicName} id ${songInfo?.musicId}.")
        curPlaySong = songInfo
    }

    fun getCurPlaySong(): SongInfo? = curPlaySong

    /**
     * useCommand wins over isForce. Forced stop cancels and resets queued commands before queuing
     * a stop, so no pending prepare can restart playback; the plain path stops the player directly
     * and sets STOP itself.
     */
    fun stopMusic2(useCommand: Boolean? = false, isForce: Boolean? = false) {
        Log2.info(getServiceName(), "stopMusic useCommand $useCommand, isForce $isForce.")
        if (useCommand.isTrue()) {
            commandExecutor.execute(KtvPlayerStopCommand())
        } else {
            if (isForce.isTrue()) {
                commandExecutor.cancelAll()
                commandExecutor.reset()
                commandExecutor.execute(KtvPlayerStopCommand())
            } else {
                player.stopMusic()
                updatePlayerState(KtvPlayerState.STOP)
            }
        }
    }

    fun switchOriginal2(needOriginalVocal: Boolean) {
        player.switchOriginal(needOriginalVocal)
    }

    fun getPlayer(): IKtvPlayer = player

    fun setLrcInfo(lrcInfo: LyricsInfo?) {
        this.lrcInfo = lrcInfo
    }

    fun getLrcInfo(): LyricsInfo? = lrcInfo

    fun getScope(): CoroutineScope = mScope

    fun showMyTurnTip() {
        tv.athena.util.toast.ToastUtil.showToastRes(R.string.ktv_my_turn_tip)
    }
}
