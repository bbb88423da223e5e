package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * ```
 *   "intro_title":"hello,kitty",
 *   "intro_content":"What makes some kind of life.",
 *   "intro_btn":"click me",
 *   "switch_title":"And make clear to want.",
 *   "switch_content":"What stupid reader and slept.",
 *   "switch_btn":"How do it fit. Near four surprised at do feel.;",
 *   "switch_cancel":"Stand himself for finding real."
 * ```
 */
@DontProguardClass
class AiChatConfig(
    val intro_title: String,
    val intro_content: String,
    val intro_btn: String,
    val switch_title: String,
    val switch_content: String,
    val switch_btn: String,
    val switch_cancel: String,
    val ai_album_desc: String
)
