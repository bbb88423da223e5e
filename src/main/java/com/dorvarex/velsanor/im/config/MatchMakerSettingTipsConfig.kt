package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config MATCH_MAKER_SETTING_TIPS: the match-maker (auto say-hi) tips in chat, on the home
 * page and in the open dialog. The *Switch ints are gender bit masks (1 male, 2 female).
 * [timeout] is in milliseconds, [openMatchMakerNoticeSwitchTime] in seconds.
 */
@DontProguardClass
data class MatchMakerSettingTipsConfig(
    val content: String = "",
    val timeout: Long = 0L,
    val maleTips: String = "",
    val maleJumpTips: String = "",
    val maleSettingTips: String = "",
    val femaleTips: String = "",
    val femaleJumpTips: String = "",
    val openMatchMakerNoticeSwitch: Boolean = false,
    val openMatchMakerNoticeSwitchTime: Long = 0L,
    val openMatchMakerTipSwitch: Int = 0,
    val openMatchMakerDialogSwitch: Int = 0,
    val openMatchMakerHomeTips: String = "",
    val openMatchMakerHomeTipsUrl: String = "",
    val openMatchMakerDialogTitle: String = "",
    val openMatchMakerDialogContent: String = "",
    val openMatchMakerDialogBtn: String = "",
    val openMatchMakerDialogBtnUrl: String = ""
)
