package com.dorvarex.velsanor.mediaservice.api

/** The outcome of [IMediaService.startAudioRecord]. */
enum class AudioRecordResult {
    /** The recorder started. */
    START_SUC,

    /** The microphone permission was refused (or the microphone could not be opened). */
    FAILED_FOR_PERMISSION_DENIED,

    /** The recorder failed for another reason. */
    FAILED
}
