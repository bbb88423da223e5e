package com.dorvarex.velsanor.ktv.components.player.listeners

import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.components.player.PlayProcessHandler
import ktv.music.SongInfo
import lyrics.LyricsInfo

/**
 * What the player service reports to its component: the next song, the player's state, the
 * lyrics' download state, the original-vocal switch, and (as a play-process listener) the
 * countdown and progress of the song.
 */
interface PlayerServiceEventHandler : PlayProcessHandler.Companion.PlayProcessListener {
    fun onNextSong(song: SongInfo?)

    fun onPlayerStateChange(newPlayState: KtvPlayerState)

    fun onLrcDownloadStateChange(state: LyricsDownloadState, lyricsInfo: LyricsInfo?)

    fun originalSingChange(isOriginal: Boolean)

    /** The singer is seated on a microphone of the room. */
    override fun isSingerOnSeat(): Boolean = KtvModule.roomConfig?.ktvRoomProxy?.isMicrophoneSeated() == true
}
