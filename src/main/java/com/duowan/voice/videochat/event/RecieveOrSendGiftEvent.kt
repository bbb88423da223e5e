/*
 * Sly message carrying one mutable Long field, giftName, which can be reassigned after
 * construction.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class RecieveOrSendGiftEvent(
    var giftName: Long,
) : SlyMessage
