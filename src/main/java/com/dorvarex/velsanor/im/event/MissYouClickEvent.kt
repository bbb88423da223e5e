/*
 * A SlyMessage holding the target uid and the msgUuid string of a message.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class MissYouClickEvent(val targetUid: Long, val msgUuid: String) : SlyMessage //I miss you按钮的点击事件
