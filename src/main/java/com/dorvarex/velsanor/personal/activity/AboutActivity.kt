/*
 * Builds the About screen: rows that each open a policy or agreement page in a web view, the
 * version text, an update entry and optional company texts from app config. onCreate sets the
 * layout and status bar, then initView wires every row before checkNewVersion decides whether the
 * new-version badge shows. Services are looked up through ServiceLocator at each use, and every
 * call is null-safe, so a missing service turns a click into a no-op. onResume hands control to
 * the update service each time the screen comes back to the foreground.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.config4.UrlConfig
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.settings.ShakeSettingFragment
import com.dorvarex.velsanor.personal.widget.ItemView
import com.dorvarex.velsanor.update.api.IUpdateService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.synthetic.main.personal_activity_about.*
import service.ServiceLocator
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.VersionUtil

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_about)
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        StatusBarUtil.setStatusBarColor(this, -0x1)
        StatusBarUtil.setStatusBarTransparent(this)
        initView()

        checkNewVersion() // 检测新版本
    }

    override fun onResume() {
        super.onResume()
        // 弹出安装确认弹窗
        val service = ServiceLocator.getService(IUpdateService::class.java)
        // Runs on every resume, not only the first, so the update service can show its install
        // prompt each time the user returns here.
        service?.showInstallDialogNeed()
    }

    fun initView() {
        // Page config decides whether the manual update row is shown; ll_update is accessed
        // null-safely, so a layout without it does not crash.
        val udpateConfig = DataConfigManager.getPageConfigOrDefault().global.all_showUpdate

        ll_update?.visibility = if (udpateConfig) View.VISIBLE else View.GONE

        val titleBar: CommonTitleBar? = v_title_bar
        titleBar?.apply {
            leftAction {
                finish()
            }
        }

        // A listener is set, but the row and its divider are hidden right after, so this page
        // cannot be reached until something makes the row visible again.
        ll_privacy_summary.setOnClickListener {
            // 隐私政策摘要
            ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, UrlConfig.privacySummaryUrl)
        }
        ll_privacy_summary.setGone()
        v_privacy_summary_d.setGone()
        ll_privacy.setOnClickListener {
            // 隐私政策
            ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, ServiceLocator.getService(IUrlProviderService::class.java)?.privacyPolicyUrl)
        }
        ll_agreement.setOnClickListener {
            // 用户协议
            ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, ServiceLocator.getService(IUrlProviderService::class.java)?.userAgreement)
        }
        // Besides its click, this row is tagged with the about-us page module id and the
        // charge-privacy function id from ShieldConst.
        ll_recharge.apply {
            setOnClickListener {
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this@AboutActivity, ServiceLocator.getService(IUrlProviderService::class.java)?.rechargeAgreement)
            }
            setViewModule(ShieldConst.Companion.MODULE.ABOUT_US_PAGE.module)
            setViewFunction(ShieldConst.Companion.AboutUsPage.CHARGE_PRIVACY.function)
        }
        ll_infringe.setOnClickListener {
            ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, ServiceLocator.getService(IUrlProviderService::class.java)?.infringeGuideUrl)
        }
        ll_terms.setOnClickListener {
            ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, ServiceLocator.getService(IUrlProviderService::class.java)?.userTermsUrl)
        }
        ll_update?.setOnClickListener {
            ServiceLocator.getService(IUpdateService::class.java)?.checkForUpdateManaul(this)
        }
        tv_version.apply {
            text = AppVersionUtil.getFullVersion(this@AboutActivity)
            setOnClickListener {
                // Tapping the version opens the shake settings dialog only in debug builds.
                if (AppContext.isDebug) ShakeSettingFragment.create().showAllowingStateLoss(this@AboutActivity, "ShakeSettingFragment")
            }
        }
        (findViewById<View>(R.id.item_license_info) as? ItemView)?.apply {
            // The license row is fully set up but hidden first, so its text and action matter only
            // once it is made visible.
            setGone()
            text(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_license_information))
            action {
                // App config is tried first; TextUtils.isEmpty treats null and "" alike, so either
                // one falls back to the URL provider's licenceUrl, which can itself be null.
                val licenceUrl = AppConfigV2.getString3(AppConfigKey.COMPANY_LICENSE).let {
                    if (TextUtils.isEmpty(it)) {
                        ServiceLocator.getService(IUrlProviderService::class.java)?.licenceUrl
                    } else it
                }
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this@AboutActivity, licenceUrl)
            }
        }

        val commonConfigJson = AppConfigV2.getJsonObject(AppConfigKey.COMMON_CONFIG)
        commonConfigJson?.optString("tv_company_label", "")?.let {
            if (it.isEmpty()) {
                null
            } else {
                it
            }
        }?.let { str ->
            tv_company_label.text = str
        }

        commonConfigJson?.optString("tv_copyright", "")?.let {
            if (it.isEmpty()) {
                null
            } else {
                it
            }
        }?.let { str ->
            tv_copyright.text = str
        }

    }

    /**
     * Shows the badge only when compareVersion gives a negative result for the installed name
     * against the update service's new version, and that new version differs from the stored hint
     * version. Example: with a negative result, hint "2.1" and new "2.1" hide the badge, while
     * hint "2.0" shows it. TextUtils.equals treats two nulls as equal, so a null new version with
     * a null hint also hides it.
     */
    fun checkNewVersion() {
        val nVersionName = VersionUtil.getVersionInfo(this).versionName
        val nVersion = ServiceLocator.getService(IUpdateService::class.java)?.getNewVersion()

        val compareResult = AppVersionUtil.compareVersion(nVersionName, nVersion)
        if (compareResult < 0) {
            if (TextUtils.equals(ServiceLocator.getService(IUpdateService::class.java)?.getAppUpdateHintVersion(), nVersion)) {
                tv_new_version?.run {
                    visibility = View.GONE
                }
            } else {
                tv_new_version?.run {
                    visibility = View.VISIBLE
                }
            }
        } else {
            tv_new_version?.run {
                visibility = View.GONE
            }
        }
    }
}
