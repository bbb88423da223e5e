/*
 * Runs the main launch step, reporting a fixed priority of 6. In order, it sets up crash
 * reporting, crash rescue, the media service, the live SDK timing mark, the task center, local
 * version info, the calendar account, a Sly subscribe interceptor and AppsFlyer. Crash set-up
 * feeds the crash service extra info, a guid, heap-dump providers and a pre-crash hook. Crash
 * rescue callbacks are registered before the privacy check, while the rescue receiver's config
 * fetch waits for agreement. Service lookups use safe calls, so an absent service is skipped.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import android.app.Application
import com.funmi.funmet.R
import com.dorvarex.velsanor.af.AppsFlyerImpl
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.protect.JavaCrashRescue
import com.dorvarex.velsanor.framework.protect.RescueReceiver
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.calendarUtil.CalendarUtil
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.feedback.IFeedback
import com.norvino.feedback.IHprofDump
import com.yy.sdk.crashreport.CrashReport
import app.log2.Log2
import app.privacy.PrivacyManager
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashService
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.VersionUtil

class AsyncLaunchTaskMain : AnchorTask(TAG) {

    companion object {
        val TAG = AsyncLaunchTaskMain::class.java.simpleName
    }

    override fun run() {
        initCrashService()
        initCrashRescue()
        initMediaService()
        initLiveSdk()
        initTaskCenter()
        initEnv()
        initCalendar()
        // The interceptor answers false for every observer it is asked about, whatever the
        // observer is.
        Sly.setSubscribeInterceptor(object : Sly.SubscribeInterceptor {
            override fun interceptor(observer: Any): Boolean {
                return false
            }
        })
        initAppsFlyer()
    }

    override fun priority(): Int {
        return 6
    }

    private fun initAppsFlyer() {
        AppsFlyerImpl().initialize(BasicConfig.getAppContext() as Application)
    }

    private fun initCrashService() {
        // When the feedback log service is missing, the map defaults to empty, so addExtInfo
        // always receives a non-null map.
        var mapExtInfo = ServiceLocator.load(IFeedbackLogService::class.java)?.extInfoMaps ?: emptyMap()
        Log2.info(TAG,"version config:$mapExtInfo")
        ServiceLocator.load(ICrashService::class.java)?.config()?.addExtInfo(mapExtInfo)
        val hdid = ServiceLocator.load(IWellato::class.java)?.getHdid()
        // Without Wellato the guid is set to an empty string rather than left unset.
        ServiceLocator.load(ICrashService::class.java)?.config()?.setGUid(hdid ?: "")

        val builder = CrashReport.CrashReportBuilder()
            .setCrashUrl("https://crash-reporting.example/crash/reporting")
            .setAnrUrl("https://crash-reporting.example/anr/reporting")
            .setFeedbackUrl("https://crash-reporting.example/feedback/reporting")
            .setDauUrl("https://crash-reporting.example/dau/reporting")

        // Both arguments after the context are lambdas, so they are evaluated whenever the dump
        // helper calls them, not now. The second builds a label from the top activity name and
        // BasicConfig.isEnabled(). For example, top activity "MainActivity" with isEnabled() false
        // gives "MainActivity:foreground".
        val hprofDump = ServiceLocator.load(IHprofDump::class.java)
        hprofDump?.apply {
            init(BasicConfig.getAppContext(), {
                AppConfigV2.getString3(AppConfigKey.HPROF_DUMP_CONFIG)
            }, {
                StringBuilder().apply {
                    append(BasicConfig.getTopActivityName())
                    append(':')
                    append(if (BasicConfig.isEnabled()) "background" else "foreground")
                }.toString()
            })
        }
        // The pre-crash hook asks the web view service for its X5 crash info; if that service
        // cannot be loaded, the hook does nothing.
        ServiceLocator.load(ICrashService::class.java)?.config()?.setCrashCallback(object : ICrashCallback {
            override fun preCrashCallback(isFatal: Boolean, crashType: String?, crashLog: String?, extraInfo: String?) {
                ServiceLocator.load(IWebViewService::class.java)?.x5CrashInfo()
            }

            override fun crashCallback(
                crashType: String?,
                isFatal: Boolean,
                crashLog: String?,
                extraInfo: String?,
                extraData: String?
            ) {

            }

            override fun afterCrashCallback(
                crashType: String?,
                isFatal: Boolean,
                crashLog: String?,
                extraInfo: String?,
                extraData: String?
            ) {
            }

        })
    }

    private fun initTaskCenter() {
        Log2.info(TAG, "initTaskCenter")
        ServiceLocator.load(ItaskCenter::class.java)?.init()
    }

    private fun initCrashRescue() {
        // The first callback sends the rescued value to Wellato as a map under "crash_rescue", and
        // the second reports it to feedback under CRASH_RESCUE. Both are registered even when
        // privacy is not agreed.
        JavaCrashRescue.setRescueCallbacks({
            ServiceLocator.load(IWellato::class.java)?.sendEvent("4444", "0001", mapOf("crash_rescue" to it))
        }, {
            ServiceLocator.load(IFeedback::class.java)?.feedbackException(ReportCodeURI.CRASH_RESCUE, "0", it)
        })
        //没有同意协议，则退出
        if (!PrivacyManager.getAgreed()) {
            Log2.info(TAG, "JavaCrashRescue not agree privacy")
            return
        }
        // Reached only after agreement, so the remote rescue configuration is never fetched
        // without it.
        initRescueReceiver()
    }

    private fun initCalendar() {
        // The account name is "funmet", and the display name comes from the calendar string
        // resource with "funmet" substituted as its argument.
        CalendarUtil.setAccountNames(
            "funmet",
            getStringWithArgs(R.string.calender_display_name, "funmet")
        )
    }

    private fun initRescueReceiver() {
        // Passes the context, the app name, the channel and the installed version name read from
        // the context, along with the config endpoint.
        RescueReceiver.fetchConfig(
            AppContext.context,
            "funmet",
            AppContext.channel,
            VersionUtil.getVersionInfo(AppContext.context).versionName,
            "http://api.example"
        )
    }

    private fun initMediaService() {
        val mediaService = ServiceLocator.load(IMediaService::class.java)
        mediaService?.init()
        TimeLogUtil.logTime("initMediaSerivce end")
    }

    private fun initEnv() {
        // Updates the locally stored version info before recording the timing mark.
        AppVersionUtil.updateLocalSpVersionInfo()
        TimeLogUtil.logTime("initEnv initLocalVersionInfo end")
    }

    private fun initLiveSdk() {
        // With agreement, this only records the timing mark; without it, it logs and returns.
        if (!PrivacyManager.getAgreed()) {
            Log2.info(TAG, "initLogin not agree privacy")
            return
        }
        TimeLogUtil.logTime("initLiveSDK end")
    }

}
