package com.dorvarex.velsanor.profile.been

import tv.athena.core.sly.SlyMessage

/** Posted (Sly) when blocking ([isBlockNow] true) or unblocking [uid] succeeded. */
data class BlockResultEvent(val uid: Long, val isBlockNow: Boolean) : SlyMessage
