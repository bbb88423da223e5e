/*
 * Declares what a personal-page function panel must support: init and refresh, a click-listener
 * hook, and setters that push task, guild, dashboard, red-dot, invite and rank state into it.
 */
package com.dorvarex.velsanor.personal.functionsview

import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig

interface IPersonalFunctionsView {

    fun init()
    fun refresh()
    fun setFunctionsClickListen(listen: IPersonalFunctionsViewClickListen)

    fun upDataTaskData(isTaskData: Boolean)
    fun upDataGuild(item: PersonTabConfig.JumpItem)
    fun upDataDashboard(item: PersonTabConfig.JumpItem)
    fun upDataCusRed(redDots: Notice.CustomerServerRedDotTipsUniCast)
    fun upDataInvite(isShow: Boolean)
    fun upDataRank(show: Boolean)

}
