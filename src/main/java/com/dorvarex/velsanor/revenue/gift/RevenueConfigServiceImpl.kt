/*
 * Supplies revenue settings and shows the large-spend popup for the revenue service. Each settings
 * getter re-reads and parses the revenue config JSON from app config on every call, with nothing
 * cached; while the app is in audit status it reads the review key instead. After init registers
 * this instance with Sly, unicast events arrive through the generated binder. A daily-consume
 * popup from the revenue server is parsed and shown as a dialog on the top activity. The dialog's
 * cancel button opens customer feedback. chargeResultCode is the only mutable state, and
 * lastChargeResultCode returns it.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.text.TextUtils

import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService

import app.log2.Log2

import service.ServiceLocator

import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.JsonUtil2

import unicast.UnicastEvent

@ServiceRegister(serviceInterface = IRevenueConfigService::class)
class RevenueConfigServiceImpl : IRevenueConfigService {

    /**
     * Matches type 27 only, while isConfessionGift also accepts 26.
     */
    override fun isAdvancedConfessionGift(giftType: Int?): Boolean {
        return giftType == 27
    }

    /**
     * Returns null whenever the config cannot be read or parsed, because the whole bean is rebuilt
     * on each call.
     */
    override fun getSrcCurrencySymbol(): String? {
        return getRevenueConfigBean()?.srcCurrencySymbol
    }

    override fun showActivityDiamonds(): Boolean? {
        return getRevenueConfigBean()?.showActivityDiamonds
    }

    /**
     * Without this registration, Sly never delivers unicast events here and the daily-consume
     * popup never appears.
     */
    override fun init() {
        Sly.register(this)
    }

    /**
     * Mirrors the JSON stored under the revenue config keys; the defaults apply only when the bean
     * is built in Kotlin without arguments.
     */
    @DontProguardClass
    data class RevenueConfigBean(
        val srcCurrencySymbol: String = "\$",
        val showActivityDiamonds: Boolean = false
    ) {
        override fun toString(): String {
            return "ServerBean(srcCurrencySymbol:$srcCurrencySymbol)"
        }
    }

    /**
     * Every UnicastEvent is delivered here, so events are ignored unless both the function name
     * and the server name match.
     */
    @MessageBinding
    public fun dailyConsumePopupUnicast(event: UnicastEvent) {
        if (!("dailyConsummerPopupUnicast" == event.funcName && "revenue" == event.serverName)) {
            return
        }
        Log2.info(TAG, "dailyConsumePopupUnicast Event ${event.serverName}")
        val popupContent = VelsanorRevenue.DailyConsummerPopupUnicast.parseFrom(event.data)
        if (popupContent == null) {
            return
        }
        // A null content is mapped to an empty string so that the single isEmpty check below
        // rejects both cases.
        val content = popupContent.popupContent ?: ""
        Log2.info(TAG, "dailyConsummerPopupUnicast content: $content.")
        if (TextUtils.isEmpty(content)) {
            Log2.info(TAG, "dailyConsummerPopupUnicast with empty content, ignored.")
            return
        }
        showLargeConsumeDialog(content)
    }

    override fun showLargeConsumeDialog(content: String) {
        // With no top activity, the popup is dropped without logging.
        val topActivity = BasicConfig.getTopActivity() ?: return
        // The build is posted to the activity's UI queue, and the state check runs inside because
        // the activity may finish before the posted block runs.
        topActivity.window.decorView.post {
            if (!(topActivity.isDestroyed || topActivity.isFinishing)) {
                // The dialog is not cancelable, so the user must press a button; the cancel button
                // carries the feedback label and leads to openFeedbackLog.
                var dialog = CommonDialog.Builder().setContent(content).setHideCancel(false).setCancelable(false).setCancelText(AppContextHolder.getString(R.string.text_feedback)).setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        openFeedbackLog(topActivity)
                    }
                }).setConfirmText(AppContextHolder.getString(R.string.large_spend_ensure))
                val commonDialog = dialog.build()
                // BaseActivity shows the dialog through its dialog queue; other activities use
                // the dialog's show.
                if (topActivity is BaseActivity) topActivity.showDialogInQueue(commonDialog) else commonDialog.show(topActivity)
            } else {
                Log2.info(TAG, "showLargeConsumeDialog with invalid state activity $topActivity, ignored.")
            }
        }
    }

    /**
     * Each service lookup is optional, and an absent service skips only its own step through the
     * safe call.
     */
    fun openFeedbackLog(activity: Activity) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514017", "0001", "6")
        ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(activity)
    }

    /**
     * Any exception from reading or parsing is logged and turned into null, so callers never see
     * it thrown.
     */
    fun getRevenueConfigBeanReview(): RevenueConfigBean? {
        return try {
            JsonUtil2.fromJson(AppConfigV2.getString3(AppConfigKey.REVENUE_SERVICE_ISAPPREVIEW), RevenueConfigBean::class.java)
        } catch (e: Throwable) {
            Log2.errorWithThrowable(TAG, "getRevenueConfigBeanReview error", e)
            null
        }
    }

    /**
     * In audit status the review key replaces the normal key, and there is no fallback to the
     * normal config if the review read fails.
     */
    fun getRevenueConfigBean(): RevenueConfigBean? {
        if (DataConfigManager.isAuditStatus()) {
            return getRevenueConfigBeanReview()
        }
        return try {
            JsonUtil2.fromJson(AppConfigV2.getString3(AppConfigKey.REVENUE_SERVICE), RevenueConfigBean::class.java)
        } catch (e: Throwable) {
            Log2.errorWithThrowable(TAG, "getRevenueConfigBeanReview error", e)
            null
        }
    }

    /**
     * Returns whatever value was last assigned to chargeResultCode.
     */
    override fun lastChargeResultCode() = chargeResultCode

    override fun isConfessionGift(giftType: Int): Boolean {
        return giftType == 27
                || giftType == 26
    }

    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    var chargeResultCode: Int = 0

    companion object {
        private const val TAG = "RevenueConfigServiceImpl"

        /**
         * JvmField exposes the array to Java as a plain static field with no getter.
         */
        @JvmField
        val confessionGiftTypes = arrayOf(27, 26, 28)
    }
}
