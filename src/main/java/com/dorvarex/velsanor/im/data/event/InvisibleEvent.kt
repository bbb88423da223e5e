package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the user [invisibleUid] hides from (or shows again to) the logged-in user.
 */
class InvisibleEvent(val invisibleUid: Long, val isInvisible: Boolean) : SlyMessage
