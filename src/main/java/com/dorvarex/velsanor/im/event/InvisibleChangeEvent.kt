package com.dorvarex.velsanor.im.event

import tv.athena.core.sly.SlyMessage

/**
 * The invisible relation between [operatorUid] (who changed it) and [relativeUid] changed.
 */
data class InvisibleChangeEvent(val operatorUid: Long, val relativeUid: Long) : SlyMessage
