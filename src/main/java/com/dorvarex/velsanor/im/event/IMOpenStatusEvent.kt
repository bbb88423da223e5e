package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * Posted when the IM connection (Hummer) opens or closes for the logged-in user.
 */
@DontProguardClass
data class IMOpenStatusEvent(val isOpen: Boolean) : SlyMessage
