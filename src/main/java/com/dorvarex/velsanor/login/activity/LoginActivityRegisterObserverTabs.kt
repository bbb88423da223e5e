/*
 * Completes a first-activity jump: it logs the end time, opens home on the given main and sub
 * tabs, then finishes the login activity.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.home.api.IHomeService
import service.ServiceLocator

internal class LoginActivityRegisterObserverTabs(
    private val activity: LoginActivity
) : Function4<Boolean, String?, String?, String?, Unit> {
    override fun invoke(
        jump: Boolean,
        mainTab: String?,
        subTab: String?,
        userId: String?
    ) {
        TimeLogUtil.logTime("jumpFirstActivity handler end")
        // With no registered home service, no navigation happens, but the activity still finishes.
        ServiceLocator.getService(IHomeService::class.java)?.apply {
            toHome(activity, mainTab = mainTab, subTab = subTab)
        }
        activity.finish()
    }
}
