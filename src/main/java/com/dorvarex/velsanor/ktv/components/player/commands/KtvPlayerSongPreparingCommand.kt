package com.dorvarex.velsanor.ktv.components.player.commands

import app.log2.Log2
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.tencent.txcopyrightedmedia.ITXCMMusicTrack
import com.tencent.txcopyrightedmedia.TXCMMusicInfo
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ktv.music.MusicStreamData
import ktv.music.SongInfo
import lyrics.LyricsInfo

/**
 * The singer's song is ready on the device: its lyrics are loaded, a countdown is shown to the room,
 * then the accompaniment and the original vocals are opened and played.
 */
class KtvPlayerSongPreparingCommand(private val song: SongInfo) : KtvPlayerCommand() {

    override suspend fun execute(service: PlayerComponentService, executor: KtvPlayerCommandExecutor) {
        executor.emitState(KtvPlayerState.SONG_PREPARING)

        executor.emitState(KtvPlayerState.LRC_DOWNLOADING)
        val lyrics = withTimeoutOrNull(LYRICS_TIMEOUT_MS) { loadLyrics(service) }
        service.setLrcInfo(lyrics)
        executor.emitState(KtvPlayerState.LRC_DOWNLOADED)

        for (second in COUNT_DOWN downTo 1) {
            service.playProcessHandler.handleSingerPrepareCountDown(song.musicId, second)
            delay(1000L)
        }

        val bitrate = song.bitrate ?: ""
        val durationMs = song.duration * 1000L
        val accompany = openTrack(bitrate, TXCopyrightedMedia.URI_ACCOMPANY, durationMs)
        val original = openTrack(bitrate, TXCopyrightedMedia.URI_ORIGINAL, durationMs)
        if (accompany == null || original == null) {
            Log2.info(TAG, "${song.musicId} is not preloaded, cannot play")
            executor.emitState(KtvPlayerState.STOP)
            return
        }
        service.getPlayer().setMusicStreamData(accompany, original)
        service.getPlayer().playMusic(song.musicId)
        executor.emitState(KtvPlayerState.PLAYING)
    }

    private suspend fun loadLyrics(service: PlayerComponentService): LyricsInfo? = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            val choseSongService = service.getComponentService(KtvChoseSongService::class.java)
            if (choseSongService == null) {
                cont.resume(null)
                return@suspendCancellableCoroutine
            }
            choseSongService.getLyricsReader(song.musicId, song.lyricsUrl, song.bitrate ?: "") { state, info ->
                if (state != LyricsDownloadState.DOWNLOADING && cont.isActive) cont.resume(info)
            }
        }
    }

    private fun openTrack(bitrate: String, uriType: Int, durationMs: Long): MusicStreamData? {
        val track = TXCopyrightedMedia.instance().createMusicTrack(song.musicId, bitrate, uriType, durationMs)
            ?: return null
        val data = MusicStreamData(
            LinkedBlockingDeque<LinkedList<ByteArray>>(),
            track,
            TXCMMusicInfo(song.musicId, bitrate, durationMs)
        )
        track.setOnPreparedListener(object : ITXCMMusicTrack.OnPreparedListener {
            override fun onPrepared(track: ITXCMMusicTrack) {
                data.isPrepared = true
            }
        })
        track.prepare()
        return data
    }

    companion object {
        private const val TAG = "KtvPlayerSongPreparingCommand"
        private const val COUNT_DOWN = 3
        private const val LYRICS_TIMEOUT_MS = 10_000L
    }
}
