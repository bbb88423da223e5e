/*
 * A SlyMessage with one nullable flag, firstCharge, which defaults to false.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class SpanVideoChatEvent(val firstCharge: Boolean? = false) : SlyMessage
