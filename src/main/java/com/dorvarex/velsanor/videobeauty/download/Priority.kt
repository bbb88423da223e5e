package com.dorvarex.velsanor.videobeauty.download

/** Order downloads are taken in. */
enum class Priority {
    LOW,
    NORMAL,
    HIGH
}
