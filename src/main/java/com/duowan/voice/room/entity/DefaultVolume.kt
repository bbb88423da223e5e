package com.duowan.voice.room.entity

/**
 * Engine volumes from the DEFAULT_VOLUME app config (read with AppConfigV2.getObject). A field the
 * config leaves out keeps the engine's full volume.
 */
data class DefaultVolume(
    /** Microphone volume in a voice room. */
    val micVolumeRoom: Int = 100,
    /** Microphone volume while singing in a KTV room. */
    val micVolumeKtv: Int = 100,
    /** Accompaniment volume in a KTV room. */
    val musicVolumeKtv: Int = 100,
    /** Microphone volume in a 1-to-1 call. */
    val micVolume1v1: Int = 100
)
