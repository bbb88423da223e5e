/*
 * Reads the RECENT_VISITOR_VIP_SWITCH app config on each call. It combines that config with the
 * user's vip info, gender and user type to decide whether recent visitors are visible and how many
 * can be previewed. Both functions sort users the same way: gender 1 first, then user types 4 and
 * 1, then everyone else. Missing config fields fall back to built-in defaults.
 */
package com.dorvarex.velsanor.im.ui.session.recentvisitor

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.RecentVisitorVipSwitchData

object RecentVisitorVipPolicy {

    /**
     * 根据 vip 信息、性别、用户类型和 recent_visitor_switch（缺省为 2）判断
     * vip 返回 true；男性返回 false；
     * 充值用户在 switch 小于 3 时返回 true，普通用户在 switch 小于 2 时返回 true
     */
    fun isRecentVisitorVisible(userInfo: VelsanorUser.UserInfo): Boolean {
        if (userInfo.vipLevelInfo != null) {  //vip 展示
            return true
        }
        // The config is read only after the vip check, so vip users skip the lookup.
        val switchData = AppConfigV2.getObject(
            AppConfigKey.RECENT_VISITOR_VIP_SWITCH,
            RecentVisitorVipSwitchData::class.java
        )
        if (userInfo.gender == 1) {  //1男
            return false
        } else {
            return if (userInfo.userType in arrayOf(4, 1)) {  //充值用户
                // With no config, switch is 2, so types 4 and 1 get true (2 < 3) and other users
                // get false (2 < 2). A value of 1 makes both true, and 3 or more makes both false.
                val switch = switchData?.recent_visitor_switch ?: 2
                switch < 3
            } else {  //普通用户
                val switch = switchData?.recent_visitor_switch ?: 2
                switch < 2
            }
        }
    }

    /**
     * Unlike visibility, vip info is not checked here, so a vip user still gets a count by gender
     * and type.
     */
    fun getPreviewCount(userInfo: VelsanorUser.UserInfo): Int {
        val switchData = AppConfigV2.getObject(
            AppConfigKey.RECENT_VISITOR_VIP_SWITCH,
            RecentVisitorVipSwitchData::class.java
        )
        return if (userInfo.gender == 1) {
            // Default counts are 1 for gender 1, 3 for types 4 and 1, and 1 for everyone else.
            switchData?.man_preview_sum ?: 1
        } else {
            if (userInfo.userType in arrayOf(4, 1)) {
                switchData?.pay_preview_sum ?: 3
            } else {
                switchData?.woman_preview_sum ?: 1
            }
        }
    }
}
