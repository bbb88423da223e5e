package com.dorvarex.velsanor.ktv

/**
 * The state of the KTV player of a room, as the player component and its view controller follow it:
 * nothing ordered, a song being prepared, its lyrics downloading or downloaded, playing, stopped.
 */
enum class KtvPlayerState {
    IDLE,
    SONG_PREPARING,
    LRC_DOWNLOADING,
    LRC_DOWNLOADED,
    PLAYING,
    STOP
}
