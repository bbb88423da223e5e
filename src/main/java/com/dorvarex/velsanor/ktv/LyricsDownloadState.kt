package com.dorvarex.velsanor.ktv

/** Progress of a song's lyrics download, as reported to the chose-song service's callers. */
enum class LyricsDownloadState {
    DOWNLOADING,
    SUCCESS,
    FAILURE
}
