/*
 * Groups six nullable JumpItem slots, all null until assigned; each JumpItem defaults to an empty
 * jumpUrl, shown for both genders, with femaleShowTimes of 1.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class PersonTabConfig {

    @DontProguardClass
    open class JumpItem {
        var jumpUrl = ""
        var isMaleShow = true
        var isFemaleShow = true
        var femaleShowTimes = 1

        /**
         * Prints only jumpUrl, so the show flags and femaleShowTimes never appear in the
         * PersonTabConfig string below.
         */
        override fun toString(): String {
            return "jumpUrl = $jumpUrl"
        }
    }

    var mallItem: JumpItem? = null
    var dashboardItem: JumpItem? = null
    var taskCenterItem: JumpItem? = null
    var guildItem: JumpItem? = null
    var prop: JumpItem? = null
    var privacyItem: JumpItem? = null

    override fun toString(): String {
        return "PersonTabConfig(mallItem=$mallItem, dashboardItem=$dashboardItem, taskCenterItem=$taskCenterItem, guildItem=$guildItem, prop=$prop, privacyItem=$privacyItem)"
    }


}
