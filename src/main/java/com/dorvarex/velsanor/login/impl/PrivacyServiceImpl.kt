/*
 * Implements the privacy service: it builds the agreement dialogs and the clickable login tip
 * text, and keeps privacy-policy state in preferences. Server policy notices are compared with a
 * cached copy by change content and release time. agreePrivacy stores the current release time as
 * pending. reportAgreePrivacyAgreement sends that time, clears it on success and then refreshes
 * the cached server policy through fetchLatestPrivacyAgreement. fetchLatestPrivacyAgreementHtml
 * separately downloads newer policy HTML to a file and remembers its release time. Every
 * preference key here except the phone-permission one gets a test variant in non-production
 * environments.
 */
package com.dorvarex.velsanor.login.impl

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.config4.UrlConfig
import app.env.EnvSettings
import app.privacy.PrivacyManager
import policy.PolicyNotice
import service.ServiceLocator

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.been.PrivacyPolicyChangeResp
import com.dorvarex.velsanor.login.been.PrivacyPolicyHtmlResp
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyChangeNoticeDialog
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.util.IReportAgreePrivacyService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil

import java.io.File

import tv.athena.annotation.ServiceRegister
import tv.athena.http.api.IHttpService
import app.log2.Log2

@ServiceRegister(serviceInterface = IPrivacyService::class)
class PrivacyServiceImpl : IPrivacyService {

    /**
     * The base key already switches on isNotProduct, and the flag is appended again. In production
     * this key becomes "SP_KEY_LOCAL_PRIVACY_RELEASE_TIME_false". It holds the release time of the
     * HTML last written to disk.
     */
    private val localPrivacyReleaseTimeKey = getLocalPrivacyReleaseTimeKey() + "_" + EnvSettings.isNotProduct()
    /**
     * Stores the wall-clock millisecond time of the last phone-permission denial, with no
     * environment suffix.
     */
    private val phonePermissionKey = "permission_read_phone"

    override fun getPrivacyDialog(context: Context, scenes: IPrivacyService.Scenes, listener: IPrivacyService.IDialogClickListener): Dialog {
        return PrivacyDialog(context, scenes).also { it.dialogListener = listener }
    }

    override fun isAgreePrivacyAgreement(): Boolean = PrivacyManager.readStoredAgreement()

    override fun setAgreePrivacyAgreement(isAgree: Boolean) {
        PrivacyManager.setAgreed(isAgree)
    }

    override fun isPrivacyChange(): Boolean = false

    /**
     * Returns the cached notice unless the incoming one is both different in content and strictly
     * newer. If the incoming notice does not parse, the cached one (possibly null) is returned. If
     * nothing is cached yet, the incoming notice is stored and returned. Example: cached
     * releaseTime 100 and incoming 200 with new content, so incoming is stored and returned. If
     * the incoming time is 100 or the content is equal, the cached one wins.
     */
    override fun getServerPrivacyPolicyChangeResp(): PrivacyPolicyChangeResp? {
        val noticeContent = PolicyNotice.getNoticeContent()
        val current = JsonUtil2.fromJson(
            noticeContent,
            PrivacyPolicyChangeResp::class.java
        )
        val old = JsonUtil2.fromJson(
            PreferenceHelper.instance.getString(getLatestServerPrivacyKey()),
            PrivacyPolicyChangeResp::class.java
        )
        if (current != null) {
            if (old == null) {
                // The first notice seen becomes the baseline, so later calls have something to
                // compare against.
                PreferenceHelper.instance.putString(getLatestServerPrivacyKey(), noticeContent)
            } else if (current.changeContent == old.changeContent || current.releaseTime <= old.releaseTime) {
                return old
            } else {
                PreferenceHelper.instance.putString(getLatestServerPrivacyKey(), noticeContent)
                return current
            }
        } else {
            return old
        }
        // Reached only from the first-notice branch, so here current is non-null and was just
        // cached.
        return current
    }

    override fun setPhonePermissionDenied() {
        PreferenceHelper.instance.putLong(phonePermissionKey, System.currentTimeMillis())
    }

    /**
     * Before any denial the stored value is 0L, so the comparison is against the epoch start.
     */
    override fun isPhonePermissionDeniedSameDay(): Boolean {
        val timestamp = PreferenceHelper.instance.getLong(phonePermissionKey, 0L)
        return TimeUtils.isSameDay(timestamp, System.currentTimeMillis())
    }

    /**
     * Sends the locally stored release time in the URL and returns quietly if the HTTP service,
     * the API proxy or the call cannot be created. The file is written only when the code is 0,
     * the content is non-blank and the server release time is strictly newer than the stored one.
     */
    override suspend fun fetchLatestPrivacyAgreementHtml() {
        val defaultTime = 0L
        val latestTime = PreferenceHelper.instance.getLong(localPrivacyReleaseTimeKey, defaultTime)
        val httpService = ServiceLocator.getCompatService(IHttpService::class.java)
            ?: return
        val reportAgreePrivacyService = httpService.create(IReportAgreePrivacyService::class.java)
            ?: return

        val async = reportAgreePrivacyService.fetchLatestPrivacyAgreementHtml(
            UrlConfig.getLatestPrivacyWithStyleUrl(latestTime)
        ) ?: return

        try {
            val result = async.await()
            Log2.info(
                "fetchPrivacyHtml",
                "latest result.code:${result.code}, " +
                        "data is null:${result.data == null}, " +
                        "releaseTime:$latestTime, " +
                        "result.releaseTime:${result.data?.releaseTime}"
            )
            // A null content counts as blank through the `?: true`. With a stored time of 0, a
            // response whose releaseTime is 0 or missing is skipped.
            if (result.code == 0 &&
                !(result.data?.content?.isBlank() ?: true) &&
                (result.data?.releaseTime ?: 0L) > latestTime) {
                // The parent directory is created before writing so that FileUtil.writeText has a
                // place to put the file.
                val file = File(UrlConfig.privacyAgreementPath).absoluteFile.parentFile!!
                if (!file.exists()) {
                    file.mkdirs()
                }

                val writeSuccess = FileUtil.writeText(result.data?.content.orEmpty(), UrlConfig.privacyAgreementPath)
                if (writeSuccess) {
                    // The release time is saved only after a successful write, so a failed write
                    // leaves the old time and the next fetch asks again.
                    PreferenceHelper.instance.putLong(localPrivacyReleaseTimeKey, result.data?.releaseTime ?: defaultTime)
                }
                Log2.info("fetchPrivacyHtml", "write success:$writeSuccess")
            }
        } catch (e: Exception) {
            Log2.error("fetchPrivacyHtml", "latest err:$e")
        }
    }

    override fun getPrivacyChangeNoticeDialog(
        context: Context,
        privacyContent: String,
        isFirstDialog: Boolean,
        exitIfDisagree: Boolean,
        listener: IPrivacyService.IDialogClickListener
    ): Dialog =
        PrivacyChangeNoticeDialog(context, privacyContent, isFirstDialog, exitIfDisagree).also {
            it.dialogListener = listener
        }

    /**
     * Builds lead tip, agreement link, "and" text and privacy link in that order. A null activity
     * yields an empty builder because the link handlers need it to open the web view. If the web
     * view service is not found, tapping a link does nothing.
     */
    override fun privacyCheckTipsText(activity: FragmentActivity?, spannableColor: Int?): SpannableStringBuilder {
        if (activity == null) {
            Log2.info(logTag, "privacyCheckTipsText activity is null, ignored.")
            return SpannableStringBuilder()
        }

        return SpannableUtil.newInstance()
            .append(
                AppContextHolder.instance.getString(
                    R.string.privacy_login_tip
                )
            )
            .append(
                AppContextHolder.instance.getString(
                    R.string.privacy_login_agreenment_tip
                ),
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        ServiceLocator.getCompatService(IWebViewService::class.java)
                            ?.toJSSupportedWebView(
                                activity,
                                ServiceLocator.getCompatService(IUrlProviderService::class.java)
                                    ?.getUserAgreement(),
                            )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super is not called, so the default link colour and underline from
                        // ClickableSpan are replaced; only the colour is set, and it falls back to
                        // white.
                        ds.color = spannableColor ?: Color.parseColor("#ffffff")
                    }
                }
            )
            .append(
                AppContextHolder.instance.getString(
                    R.string.login_onekey_and
                )
            )
            .append(
                AppContextHolder.instance.getString(
                    R.string.privacy_login_privacy_tip
                ),
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        ServiceLocator.getCompatService(IWebViewService::class.java)
                            ?.toJSSupportedWebView(
                                activity,
                                ServiceLocator.getCompatService(IUrlProviderService::class.java)
                                    ?.getPrivacyPolicyUrl()!!,
                            )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = spannableColor ?: Color.parseColor("#ffffff")
                    }
                }
            )
            .build()
    }

    /**
     * Same links as privacyCheckTipsText but without the lead tip text. It starts with the "and"
     * string and uses login_onekey_and2 between the two links.
     */
    override fun privacyCheckTipsTextBelowJiGuangTip(activity: FragmentActivity?, spannableColor: Int?): SpannableStringBuilder {
        if (activity == null) {
            Log2.info(logTag, "privacyCheckTipsTextBelowJiGuangTip activity is null, ignored.")
            return SpannableStringBuilder()
        }

        return SpannableUtil.newInstance()
            .append(
                AppContextHolder.instance.getString(
                    R.string.login_onekey_and
                )
            )
            .append(
                AppContextHolder.instance.getString(
                    R.string.privacy_login_agreenment_tip
                ),
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        ServiceLocator.getCompatService(IWebViewService::class.java)
                            ?.toJSSupportedWebView(
                                activity,
                                ServiceLocator.getCompatService(IUrlProviderService::class.java)
                                    ?.getUserAgreement()
                            )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = spannableColor ?: Color.parseColor("#ffffff")
                    }
                }
            )
            .append(
                AppContextHolder.instance.getString(
                    R.string.login_onekey_and2
                )
            )
            .append(
                AppContextHolder.instance.getString(
                    R.string.privacy_login_privacy_tip
                ),
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        ServiceLocator.getCompatService(IWebViewService::class.java)
                            ?.toJSSupportedWebView(
                                activity,
                                ServiceLocator.getCompatService(IUrlProviderService::class.java)
                                    ?.getPrivacyPolicyUrl()!!
                            )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = spannableColor ?: Color.parseColor("#ffffff")
                    }
                }
            )
            .build()
    }

    /**
     * A stored value of -1 means nothing is pending; agreePrivacy sets it to a release time of 0
     * or more. A successful report resets it to -1, so each agreement is sent once, while a
     * failure or a non-zero code keeps it for the next call. Every path that reaches the request
     * then refreshes the cached policy, but the early returns for missing services skip the
     * refresh.
     */
    override suspend fun reportAgreePrivacyAgreement() {
        val defaultTime = -1L
        // 用户同意隐私协议后，需要上报服务端
        val reportPrivacyTime = PreferenceHelper.instance.getLong(
            getReportPrivacyReleaseTimeKey(), defaultTime
        )
        // A pending time of 0, stored by agreePrivacy when no notice was available, is not below
        // 0, so it is still reported.
        if (reportPrivacyTime < 0) {
            Log2.info("reportAgreePrivacyAgreement", "not need report")
            fetchLatestPrivacyAgreement()
            return
        }
        val reportAgreeUrl = UrlConfig.agreeWithUserIdUrl
        // An empty hdid is sent when the IWellato service is not found.
        val hdid = ServiceLocator.getCompatService(IWellato::class.java)?.getHdid() ?: ""
        val loginToken = Auth.getAcrossBusinessAccessToken()

        val httpService = ServiceLocator.getCompatService(IHttpService::class.java)
            ?: return
        val reportAgreePrivacyService = httpService.create(IReportAgreePrivacyService::class.java)
            ?: return
        val async = reportAgreePrivacyService.report(
            reportAgreeUrl,
            reportPrivacyTime,
            loginToken,
            hdid,
            "Android",
            "funmet",
            "2.1.1"
        ) ?: return

        try {
            val result = async.await()
            Log2.info("reportAgreePrivacyAgreement", "report result:$result")
            // A null result is treated like a failure, so the pending time stays.
            if (result?.code == 0) {
                PreferenceHelper.instance.putLong(getReportPrivacyReleaseTimeKey(), defaultTime)
            }
            fetchLatestPrivacyAgreement()
        } catch (e: Exception) {
            Log2.error("reportAgreePrivacyAgreement", "report err:$e")
            fetchLatestPrivacyAgreement()
        }
    }

    /**
     * Overwrites the cached server policy with the server's latest data serialized to JSON.
     * getServerPrivacyPolicyChangeResp then reads it as its baseline. Failures are only logged,
     * and they reuse the report method's log tag.
     */
    private suspend fun fetchLatestPrivacyAgreement() {
        val latestPrivacyUrl = UrlConfig.getLatestPrivacyUrl()
        val hdid = ServiceLocator.getCompatService(IWellato::class.java)?.getHdid() ?: ""
        val loginToken = Auth.getAcrossBusinessAccessToken()

        val httpService = ServiceLocator.getCompatService(IHttpService::class.java)
            ?: return
        val reportAgreePrivacyService = httpService.create(IReportAgreePrivacyService::class.java)
            ?: return

        val latestPrivacy = reportAgreePrivacyService.getLatestPrivacyAgreement(
            latestPrivacyUrl,
            loginToken,
            hdid,
            "Android",
            "funmet",
            "2.1.1"
        ) ?: return

        try {
            val result = latestPrivacy.await()
            Log2.info("reportAgreePrivacyAgreement", "latest result:$result")
            if (result?.code == 0 && result.data != null) {
                PreferenceHelper.instance.putString(
                    getLatestServerPrivacyKey(),
                    JsonUtil2.toJson(result.data)
                )
            }
        } catch (e: Exception) {
            Log2.error("reportAgreePrivacyAgreement", "latest err:$e")
        }
    }

    /**
     * The agreed copy is taken from the cache before getServerPrivacyPolicyChangeResp runs. So if
     * that call caches a newer notice, the agreed copy still holds the older one while the pending
     * release time is the newer one. If there is no response at all, 0 is stored as the pending
     * time.
     */
    override fun agreePrivacy() {
        PreferenceHelper.instance.putString(getLatestAgreePrivacyKey(), PreferenceHelper.instance.getString(getLatestServerPrivacyKey()))
        val resp = getServerPrivacyPolicyChangeResp()
        PreferenceHelper.instance.putLong(getReportPrivacyReleaseTimeKey(), resp?.releaseTime ?: 0L)
    }

    /**
     * Exposes PrivacyManager's flow directly, so observers see changes made through
     * setAgreePrivacyAgreement.
     */
    override fun observePrivacyAgreedForSdkInitStateFlow() = PrivacyManager.agreedFlow

    private fun getLocalPrivacyReleaseTimeKey(): String {
        return if (EnvSettings.isNotProduct()) "SP_KEY_LOCAL_PRIVACY_RELEASE_TIME_TEST" else "SP_KEY_LOCAL_PRIVACY_RELEASE_TIME"
    }

    /**
     * This cache is written by getServerPrivacyPolicyChangeResp and fetchLatestPrivacyAgreement,
     * and copied by agreePrivacy.
     */
    private fun getLatestServerPrivacyKey(): String {
        return if (EnvSettings.isNotProduct()) "SP_KEY_LATEST_SERVER_PRIVACY_TEST" else "SP_KEY_LATEST_SERVER_PRIVACY"
    }

    /**
     * Within this class this key is only written, by agreePrivacy.
     */
    private fun getLatestAgreePrivacyKey(): String {
        return if (EnvSettings.isNotProduct()) "SP_KEY_LATEST_AGREE_PRIVACY_TEST" else "SP_KEY_LATEST_AGREE_PRIVACY"
    }

    /**
     * Holds the release time waiting to be reported, or -1 once reported.
     */
    private fun getReportPrivacyReleaseTimeKey(): String {
        return if (EnvSettings.isNotProduct()) "SP_KEY_REPORT_PRIVACY_RELEASE_TIME_TEST" else "SP_KEY_REPORT_PRIVACY_RELEASE_TIME"
    }

    /**
     * Declared after the other properties but used only inside methods, so it is already set
     * whenever the tip builders log.
     */
    private val logTag = "PrivacyServiceImpl"
}
