/*
 * A SlyMessage with no fields that signals a video chat wake-up, so only its type carries meaning.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class VideoChatWakeUpEvent : SlyMessage
