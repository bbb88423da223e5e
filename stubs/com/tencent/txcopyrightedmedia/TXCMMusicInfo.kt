// Stand-in for the Tencent copyrighted-music SDK (com.tencent.txcopyrightedmedia), which Maven
// Central does not serve: the description of a track's song.
package com.tencent.txcopyrightedmedia

/** The song a track plays: its id, quality and length in milliseconds. */
data class TXCMMusicInfo(
    val musicId: String,
    val bitrateDefinition: String,
    val durationMs: Long
)
