/*
 * A SlyMessage data class carrying a target uid and a from string.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class IMSendUserCallbackMsgEvent(
    val targetUid: Long, val from: String
) : SlyMessage
