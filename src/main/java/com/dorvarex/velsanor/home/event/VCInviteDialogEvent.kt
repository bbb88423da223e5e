package com.dorvarex.velsanor.home.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * The user answered a 1-to-1 call invitation dialog: who invited ([targetUid]), from which room
 * ([sid]), whether it was accepted and the call's business type.
 */
@DontProguardClass
data class VCInviteDialogEvent(
    val targetUid: Long,
    val sid: Long,
    val accept: Boolean,
    val businessType: Int
) : SlyMessage
