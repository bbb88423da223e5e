/*
 * Immutable pair of a licence URL and its key, compared by value.
 */
package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class KtvTxMediaLicense(
    val licenceUrl: String,
    val key: String
)
