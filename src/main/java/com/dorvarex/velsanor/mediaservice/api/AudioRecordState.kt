package com.dorvarex.velsanor.mediaservice.api

/** What a caller sees of a recorder: idle, recording, or failed. */
enum class AudioRecordState {
    INITIAL,
    RECORDING,
    ERROR
}
