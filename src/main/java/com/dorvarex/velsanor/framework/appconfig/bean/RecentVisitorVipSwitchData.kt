package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "recent_visitor_vip_switch" config: who may see the recent-visitor list without VIP
 * ([recent_visitor_switch]: below 3 paying users, below 2 everyone) and how many visitors the
 * preview shows to men, paying users and other women. A value left out of the config is null.
 */
@DontProguardClass
data class RecentVisitorVipSwitchData(
    var recent_visitor_switch: Int? = null,
    var man_preview_sum: Int? = null,
    var pay_preview_sum: Int? = null,
    var woman_preview_sum: Int? = null,
)
