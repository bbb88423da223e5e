package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * @param from "" 直接打开界面
 */
@DontProguardClass
class FlippedChatEvent(
    var isInviteOrOpen: Boolean,// false: invite true:open
    var from: String? = ""
) : SlyMessage
