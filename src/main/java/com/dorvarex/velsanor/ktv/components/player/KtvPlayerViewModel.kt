package com.dorvarex.velsanor.ktv.components.player

import app.log2.Log2
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.base.AbsKtvViewModel
import com.dorvarex.velsanor.ktv.components.events.UsedFreeOrderChangeEvent
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.findyou.proto.nano.KtvPlayCenter
import event.UnreadCountEvent
import ktv.music.SongInfo
import lyrics.LyricsInfo
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 播放器组件的数据: the player's state, the song and its singer, the play position and the
 * singer's prepare count-down, the lyrics, the ordered-songs count and today's free song. The
 * player service reports through the component; the view controller observes these.
 */
class KtvPlayerViewModel : AbsKtvViewModel<PlayerComponentService>() {

    private val tag = "KtvPlayerViewModel"

    val playerState = SafeLiveData(KtvPlayerState.IDLE)
    val prepareCountDown = SafeLiveData<Int>()
    val playProcess = SafeLiveData<Long>()
    val currentSong = SafeLiveData<SongInfo?>()
    /** A song was ordered while nothing plays: the queue moves on to it. */
    val firstOrderSongInfo = SafeLiveData<Int>()
    val lyricsInfo = SafeLiveData<LyricsInfo?>()
    val usedDailyFree = SafeLiveData<Boolean>()
    val alreadyChoseCount = SafeLiveData<Int>()
    val shouldOriginSing = SafeLiveData(false)

    private val service: PlayerComponentService?
        get() = getService(PlayerComponentService::class.java)

    init {
        Sly.register(this)
    }

    @MessageBinding
    fun onUnreadCount(event: UnreadCountEvent) {
        alreadyChoseCount.value = event.unreadNum
        if (event.unreadNum > 0 && currentSong.value == null && playerState.value == KtvPlayerState.IDLE) {
            firstOrderSongInfo.value = event.unreadNum
        }
    }

    @MessageBinding
    fun onUsedFreeOrderChange(event: UsedFreeOrderChangeEvent) {
        usedDailyFree.value = event.usedDailyFree
    }

    /** Original vocals on or off for the song being sung. */
    fun switchOriginal(isOn: Boolean) {
        shouldOriginSing.value = isOn
        service?.switchOriginal2(isOn)
    }

    /** Asks the play center to end the current song and broadcast the next one. */
    fun nextSong() {
        ChoseSongRepository.switchNextMusic(curRoomSid) {
            Log2.info(tag, "nextSong $it")
        }
    }

    /** Picks up the song the room [sid] is singing, as when the room is entered or restored. */
    fun recoverSong(sid: Long) {
        ChoseSongRepository.getCurrentMusic(sid) { info ->
            val song = info?.let { SongInfo.fromCurrentInfo(it) } ?: return@getCurrentMusic
            service?.setCurPlaySong(song)
            onNextSong(song)
            service?.syncLyricsReader()
        }
    }

    fun onNextSong(song: SongInfo?) {
        Log2.info(tag, "onNextSong ${song?.musicId}")
        val changed = song != currentSong.value
        currentSong.value = song
        if (song == null) {
            lyricsInfo.value = null
        } else if (changed && song.singerInfo.uid != KtvModule.globalConfig?.idProvider?.invoke()) {
            // Another user's song is next: their app prepares it, and the room's player shows it coming.
            playerState.value = KtvPlayerState.SONG_PREPARING
        }
    }

    fun onPrepareCountDownTick(timeUnit: Int) {
        prepareCountDown.postValue(timeUnit)
    }

    fun onPlayerStateChange(newPlayState: KtvPlayerState) {
        playerState.value = newPlayState
    }

    /** Another user's play position or prepare count-down, from the singer's stream. */
    fun handleRemotePlayProcess(process: KtvPlayCenter.PlayProcess) {
        if (process.musicId != currentSong.value?.musicId) return
        if (process.prepareCountDown > 0) {
            prepareCountDown.postValue(process.prepareCountDown)
        } else {
            // the singer's stream plays the song: the room's player follows it
            if (playerState.value != KtvPlayerState.PLAYING) playerState.value = KtvPlayerState.PLAYING
            playProcess.postValue(process.playProcess)
        }
    }

    fun onLrcDownloadStateChange(state: LyricsDownloadState, lyrics: LyricsInfo?) {
        Log2.info(tag, "onLrcDownloadStateChange $state")
        when (state) {
            LyricsDownloadState.SUCCESS -> lyricsInfo.value = lyrics
            LyricsDownloadState.FAILURE -> lyricsInfo.value = null
            LyricsDownloadState.DOWNLOADING -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }
}
