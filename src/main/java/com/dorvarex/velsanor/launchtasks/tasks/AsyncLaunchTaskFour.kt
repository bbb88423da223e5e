/*
 * Runs one launch step that sets up login, several feature services, the inner dialog, the
 * RenroTec wrapper, the SVGA config, ads, the task store and the home service's login-success
 * task, in the fixed order written in run(). Almost every service is reached through
 * ServiceLocator.load with a safe call, so a service that cannot be loaded is skipped without
 * error. Login and A/B test set-up return early unless PrivacyManager.getAgreed() is true. Ad
 * set-up instead reads the stored agreement together with the privacy-change flag to decide
 * whether ads are enabled.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import android.app.Application
import com.dorvarex.velsanor.BuildConfig
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.ad.AdManager
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.svga.SVGAConfigStore
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.launchtasks.InnerDialogTask
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.store.ITaskStore
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.norvino.feedback.IFeedback
import app.env.EnvSettings
import app.log2.Log2
import app.privacy.PrivacyManager
import renrotec.wrapper.RenroTecInitializer
import service.ServiceLocator
import tv.athena.share.api.IShareService
import tv.athena.util.AppContext

class AsyncLaunchTaskFour : AnchorTask(TAG) {

    companion object {
        val TAG = AsyncLaunchTaskFour::class.java.simpleName

        /**
         * Ads are enabled only when a stored agreement exists and the privacy service reports no
         * change. A missing privacy service counts as a change, so stored agreement true with no
         * service loaded gives enable = false.
         */
        fun initAd() {
            val disableCsj = EnvSettings.isTestEnv()
            // The app id is filled only when EnvSettings reports a test environment; otherwise an
            // empty string is passed to AdManager.init.
            val appId: String = if (disableCsj) "YOUR_AD_APP_ID" else ""

            val enable = if (PrivacyManager.readStoredAgreement()) {
                val isPrivacyChange =
                    ServiceLocator.load(IPrivacyService::class.java)?.isPrivacyChange()
                        ?: true
                !isPrivacyChange
            } else {
                false
            }

            AdManager.init(
                AppContext.context,
                appId,
                "funmet",
                "",
                "funmet",
                enable
            )
        }
    }

    override fun run() {
        initLogin()
        initCaldeTor()
        initVideoBeauty()
        initShare()
        initAbTest()
        InnerDialogTask.init()
        RenroTecInitializer.init(AppContext.context as Application)
        // The failure callback reports to both feedback and Wellato. Either report is skipped if its
        // service cannot be loaded.
        SVGAConfigStore.initSvga(AppConfigV2.getString3(AppConfigKey.SVGA_PERFORM_CONFIG)) {
            ServiceLocator.load(IFeedback::class.java)?.feedbackException(
                ReportCodeURI.SVGA_CRASH,
                "0",
                "SVGA-OOM"
            )
            ServiceLocator.load(IWellato::class.java)
                ?.sendEvent("4444", "0001", "$it")
        }
        // initAd is handed to AdManager as a callback rather than called here, so when it runs is
        // decided by AdManager together with the lazy flag.
        initLazyAd()
        ServiceLocator.load(ITaskStore::class.java)?.init(4)
        ServiceLocator.load(IHomeService::class.java)?.initLoginSucTask()
    }

    @DebugLog
    private fun initLogin() {
        // Without agreement, neither the report code service nor the login service is initialised,
        // and auto-login is never attempted.
        if (!PrivacyManager.getAgreed()) {
            Log2.warn(TAG, "initLogin not agree privacy")
            return
        }
        ServiceLocator.load(IReportCode::class.java)?.init()
        ServiceLocator.load(ILoginService::class.java)?.init(getLoginAppId())
        val isPrivacyChange = ServiceLocator.load(IPrivacyService::class.java)?.isPrivacyChange()
        // Comparing with false means a missing privacy service (null) skips auto-login, whereas
        // initAd treats a missing service as a change.
        if (isPrivacyChange == false) {
            Auth.autoLoginNow2()
        }
        TimeLogUtil.logTime("initLogin end")
    }

    private fun initAbTest() {
        if (!PrivacyManager.getAgreed()) {
            Log2.warn(TAG, "initKinds not agree privacy")
            return
        }
        ServiceLocator.load(IABTestService::class.java)?.init()
    }

    private fun getLoginAppId(): Long {
        // DEV and TEST use their own BuildConfig ids and every other environment falls back to the
        // product id; toLong throws NumberFormatException if the configured string is not numeric.
        return when (EnvSettings.getEnv()) {
            Env.DEV -> BuildConfig.service_appid_dev.toLong()
            Env.TEST -> BuildConfig.service_appid_test.toLong()
            else -> BuildConfig.service_appid_product.toLong()
        }
    }

    private fun initLazyAd() {
        val setting = AppConfigV2.getJsonObject(AppConfigKey.COMMON_CONFIG)
        // With no COMMON_CONFIG object, lazy is false; with an object that lacks lazyInitCsj, it
        // defaults to true.
        val lazy = setting?.optBoolean("lazyInitCsj", true) ?: false
        AdManager.post({ initAd() }, lazy)
    }

    private fun initVideoBeauty() {
        ServiceLocator.load(IVideoBeautyService::class.java)?.init()
    }

    private fun initCaldeTor() {
        ServiceLocator.load(ICaldeTorService::class.java)?.init()
    }

    private fun initShare() {
        // The share config is applied only when both the service and its config() result are
        // non-null.
        ServiceLocator.load(IShareService::class.java)?.config()?.apply()
    }
}
