/*
 * Sly message carrying a nullable flag, false by default, for whether to clear the face mask
 * component.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class FaceMaskDropDownEvent(
    val isClearFaceMaskComponent: Boolean? = false
) : SlyMessage
