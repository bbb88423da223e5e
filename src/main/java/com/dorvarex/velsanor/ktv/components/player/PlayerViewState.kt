package com.dorvarex.velsanor.ktv.components.player

/** What the KTV player area shows: nothing yet, the no-order panel, a song being prepared, its lyrics loading or loaded, or singing. */
enum class PlayerViewState {
    NONE,
    STATE_NO_ORDER,
    STATE_SING_PREPARE,
    STATE_LRC_DOWNLOADING,
    STATE_LRC_DOWNLOADED,
    STATE_SING
}
