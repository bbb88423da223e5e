/*
 * Runs six service initialisations in sequence for this anchor task. Each service is looked up
 * through ServiceLocator.axisService and skipped when the lookup returns null. Two steps read
 * PrivacyManager.getAgreed() at the moment they run, so the agreement state at launch decides what
 * starts.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import app.privacy.PrivacyManager
import service.ServiceLocator

class AsyncLaunchTaskTwo : AnchorTask(TAG) {
    companion object {
        val TAG = "AsyncLaunchTaskTwo"
    }

    override fun run() {
        initWellato()
        initUserService()
        initIMChatService()
        initChannelTrace()
        initDynamicService()
        initOrderPunish()
    }

    /**
     * Wellato is initialised on every launch and told whether the user agreed. appRun() runs only after
     * PrivacyManager reports agreement. Each call looks the service up again.
     */
    fun initWellato() {
        // Throws if the app context is null, which also stops every later step in run().
        ServiceLocator.axisService<IWellato>()?.init(AppContextHolder.getAppContext()!!)
        TimeLogUtil.logTime("initWellato end")
        ServiceLocator.axisService<IWellato>()?.setUserAgreed(PrivacyManager.getAgreed())
        if (PrivacyManager.getAgreed()) ServiceLocator.axisService<IWellato>()?.appRun()
    }

    fun initChannelTrace() {
        // Checked only here; a launch before agreement skips channel tracing, and nothing in this
        // class retries it.
        if (PrivacyManager.getAgreed()) {
            ServiceLocator.axisService<IChannelService>()?.initChannelTrace("funmet")
        }
    }

    fun initUserService() {
        ServiceLocator.axisService<IUserService>()?.init()
    }

    fun initIMChatService() {
        ServiceLocator.axisService<IIMChatService>()?.init()
    }

    fun initDynamicService() {
        ServiceLocator.axisService<IDynamicService>()?.init()
    }

    /** Builds the punish service, which registers for the server's penalty notices. */
    fun initOrderPunish() {
        ServiceLocator.axisService<IOrderPunish>()?.init()
    }
}
