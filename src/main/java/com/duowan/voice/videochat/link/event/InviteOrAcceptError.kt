/*
 * Immutable value pairing an extend string with a message string, compared by content.
 */
package com.duowan.voice.videochat.link.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InviteOrAcceptError(val extend: String, val message: String)
