package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config INTIMACY: the texts that explain intimacy and the intimacy a chat needs before a
 * gift invitation is sent ([intimacyGiftInviteValue]).
 */
@DontProguardClass
data class IntimateConfig(
    val intimateChatTips: String? = null,
    val intimacyContent: String? = null,
    val intimacyTip: String? = null,
    val intimacyDesc: String? = null,
    val intimacyPointTip: String? = null,
    val intimacyGiftInviteValue: Long = 90L
)
