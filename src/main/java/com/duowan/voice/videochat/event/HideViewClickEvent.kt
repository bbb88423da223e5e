/*
 * Sly message with no fields, so receivers can act only on its type.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class HideViewClickEvent : SlyMessage
