/*
 * Shows two modal notices through CommonDialog. Each method first returns without a dialog when
 * the activity is finishing or destroyed, and logs that instead. The texts come from app string
 * resources, read through the application context. The gift notice puts the gift name into its
 * message and has a confirm button only. The frozen-account dialog links its confirm and cancel
 * buttons to optional callbacks, and its confirm also asks an IFeedbackLogService, when one is
 * registered, to open customer service.
 */
package app.revenue

import android.app.Activity
import log.Logger
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import service.ServiceLocator
import tv.athena.util.AppContext

object RevenueDialogHelper {

    /// 显示礼物余额不足提示
    fun showGiftNoEnough(activity: Activity, giftName: String) {
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.info("RevenueDialogHelper", "showGiftNoEnough fail")
            return
        }
        // Only confirm text is set here. setHideCancel(true) and setCancelable(false) leave
        // confirm as the only button.
        CommonDialog.Builder()
                .setTitle(AppContext.getAppContext().getString(R.string.notice))
                .setHideCancel(true)
                .setCancelable(false)
                .setConfirmText(AppContext.getAppContext().getString(R.string.revenue_i_know))
                .setContent(
                        AppContext.getAppContext().getString(R.string.revenue_room_liwubuzu, giftName))
                .build()
                .show(activity)
    }

    /**
     * 显示账户冻结提示
     */
    fun showFrozenDialog(activity: Activity, succCallback: Runnable? = null, cancelCallback: Runnable? = null) {
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.info("RevenueDialogHelper", "showFrozenDialog fail")
            return
        }

        // Confirm runs succCallback if one is given and opens customer service; the cancel button runs cancelCallback if one is given.
        CommonDialog.Builder()
                .setContent(AppContext.getAppContext().getString(R.string.revenue_dongjie_tanchuang))
                .setConfirmText(AppContext.getAppContext().getString(R.string.im_err_dlg_freeze_goto_cus))
                .setCancelText(AppContext.getAppContext().getString(R.string.confirm))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // The callback runs before the service lookup, so it runs even when no
                    // IFeedbackLogService is registered.
                    override fun onConfirm() {
                        succCallback?.run()
                        ServiceLocator.get(IFeedbackLogService::class.java)?.toKefu(activity)
                        // 点击确定再跳kefu
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        cancelCallback?.run()
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .build()
                .show(activity)
    }
    // end of showFrozenDialog
}
