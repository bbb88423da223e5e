package com.dorvarex.velsanor.personal.api

import tv.athena.core.sly.SlyMessage

/** Posted (Sly) when following ([isFollow] true) or unfollowing [uid] succeeded. */
data class FollowStatusMessage(val isFollow: Boolean, val uid: Long) : SlyMessage
