package com.dorvarex.velsanor.videobeauty.download

/** Work done on a downloaded file before the request completes; named for the logs. */
interface Postprocessor {
    val name: String
}
