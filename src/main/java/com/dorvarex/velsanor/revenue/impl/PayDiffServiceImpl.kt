/*
 * Implements the payment entry points. pay shows a bottom sheet offering two channels and starts
 * the chosen one through IPayUIService. subscribeMember opens a MemberSubscribeDialog, either
 * directly or behind a queued transparent placeholder. payAndSubscript and payWithUrl forward to
 * IPayUIService. pay wraps the caller's callback so the loading dialog shown before payment is
 * dismissed on success or failure, and failures are also added to the feedback log. UI work is
 * moved to the main thread through mainHandler, Dispatchers.Main or runOnUiThread, and the only
 * mutable state is dialogTask, shared between subscribeMember calls.
 */
package com.dorvarex.velsanor.revenue.impl

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.auth.AccountManager
import app.bizcode.BizType
import app.log2.Log2
import trace.TraceInfo
import app.scene.GlobalScene
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.pay.vip.RevenueRepository
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.TransparentDialog
import com.dorvarex.velsanor.revenue.vip.TagPayCallback
import com.dorvarex.velsanor.revenue.widget.MemberSubscribeDialog
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContext

@ServiceRegister(serviceInterface = IPayDiffService::class)
class PayDiffServiceImpl : IPayDiffService {

    private val logTag = "PayDiffServiceImpl"
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * called into this service.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Placeholder task queued by the most recent blocking subscribeMember call; a later call
     * cancels it before queueing its own, and the dismiss callback of the call that owns it resets
     * it to null.
     */
    private var dialogTask: DialogTask? = null

    override fun pay(
        activity: Activity,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>,
        extras: Map<String, Any?>?,
        source: IPaySource?,
        isLoginPayGuide: Boolean,
    ) {
        // Wraps the caller's callback so that each terminal result also closes the loading dialog
        // that the channel launchers open; onPayStart and onPayStatus pass through unchanged.
        val wrapCallback = object : IPayCallback<String> {
            override fun onSuccess(result: String, reportBean: PayCallBackBean?) {
                // Dismissal is posted rather than run inline, so callback.onSuccess below runs
                // before the loading dialog actually closes.
                mainHandler.post {
                    LoadingDialogUtils.dismissLoadingDialog2(BasicConfig.getTopActivity())
                }
                callback.onSuccess(result, reportBean)
            }

            // The caller hears about the failure first; then the loading dialog dismissal is
            // queued and the failure is recorded as a charge feedback entry, using an empty string
            // when error is null.
            override fun onFail(code: Int, error: String?, reportBean: PayCallBackBean?) {
                callback.onFail(code, error, reportBean)
                mainHandler.post {
                    LoadingDialogUtils.dismissLoadingDialog2(BasicConfig.getTopActivity())
                }
                // When no IFeedbackLogService is registered, the lookup yields null and the
                // feedback step is skipped without affecting the callback.
                ServiceLocator.lookup(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                    BizType(BizType.charge, code, error.orEmpty())
                )
            }

            override fun onPayStart() {
                callback.onPayStart()
            }

            override fun onPayStatus(status: PurchaseStatus, reportBean: PayCallBackBean?) {
                callback.onPayStatus(status, reportBean)
            }
        }
        // Everything below, including the trace events and building the bottom sheet, runs on the
        // main looper, so pay itself may be called from a background thread.
        mainHandler.post {
            // Reports the charge event with the source's value, falling back to 0 when source is
            // null.
            fun recordPaySource(source: IPaySource?) {
                Log2.info(
                    logTag, "pay "
                )
                RevenueRepository.reportChargeEvent(source?.value ?: 0)
            }

            // Local launcher whose parameters shadow pay's own; isLoginPayGuide is still read from
            // the enclosing call.
            fun launchWeChatPay(
                activity: Activity,
                info: ProductInfo,
                chargeSource: ChargeSource,
                callback: IPayCallback<String>,
                extras: Map<String, Any?>?,
                source: IPaySource?,
            ) {
                // Channel click events are reported only outside the login pay guide; the payment
                // itself starts either way.
                if (!isLoginPayGuide) {
                    ServiceLocator.lookup(IPayUIService::class.java)?.apply {
                        reportRevenueEvent(
                            TraceInfo(
                                event = "event_act_channel_click",
                                srcPageId = "quickpopup",
                                uid = AccountManager.getLoggedInUserId(),
                                traceId =  getRevenueTraceId(),
                                happenTime = System.currentTimeMillis(),
                                payChannel = "weixin"
                            )
                        )
                        // ext is built by string templating, e.g. productId "p1" and srcAmount 600
                        // give {"isdefault": true,"productId": "p1","amount": 600}.
                        reportRevenueEvent(
                            TraceInfo(
                                event = "52005-0007",
                                srcPageId = "quickpopup",
                                uid = AccountManager.getLoggedInUserId(),
                                traceId =  getRevenueTraceId(),
                                happenTime = System.currentTimeMillis(),
                                payChannel = "weixin",
                                ext = "{\"isdefault\": true,\"productId\": \"${info.productId}\",\"amount\": ${info.srcAmount}}",
                                cid = info.cid.toString()
                            )
                        )
                    }
                }
                // Posted, so the loading dialog opens after the current main-thread message (the
                // button click) finishes.
                mainHandler.post {
                    LoadingDialogUtils.showLoadingDialog2(BasicConfig.getTopActivity(), 10_000, false)
                }
                // Null-valued extras are dropped so the map fits a non-null value type, e.g. {a=1,
                // b=null} becomes {a=1}; null extras stay null, and a null source becomes
                // IPaySource.EMPTY.
                ServiceLocator.lookup(IPayUIService::class.java)?.pay(activity, PayType.WECHAT_PAY, info, chargeSource, callback, extras?.filterValues { it != null }?.mapValues { it.value!! }, "quickpopup", paySource = source ?: IPaySource.EMPTY)
            }

            // Same sequence as launchWeChatPay, but with PayType.ALI_PAY and the "zfb" payChannel
            // string in both events.
            fun launchAliPay(
                activity: Activity,
                info: ProductInfo,
                chargeSource: ChargeSource,
                callback: IPayCallback<String>,
                extras: Map<String, Any?>?,
                source: IPaySource?,
            ) {
                if (!isLoginPayGuide) {
                    ServiceLocator.lookup(IPayUIService::class.java)?.apply {
                        reportRevenueEvent(
                            TraceInfo(
                                event = "event_act_channel_click",
                                srcPageId = "quickpopup",
                                uid = AccountManager.getLoggedInUserId(),
                                traceId =  getRevenueTraceId(),
                                happenTime = System.currentTimeMillis(),
                                payChannel = "zfb"
                            )
                        )
                        reportRevenueEvent(
                            TraceInfo(
                                event = "52005-0007",
                                srcPageId = "quickpopup",
                                uid = AccountManager.getLoggedInUserId(),
                                traceId =  getRevenueTraceId(),
                                happenTime = System.currentTimeMillis(),
                                payChannel = "zfb",
                                ext = "{\"isdefault\": true,\"productId\": \"${info.productId}\",\"amount\": ${info.srcAmount}}",
                                cid = info.cid.toString()
                            )
                        )
                    }
                }
                mainHandler.post {
                    LoadingDialogUtils.showLoadingDialog2(BasicConfig.getTopActivity(), 10_000, false)
                }
                ServiceLocator.lookup(IPayUIService::class.java)?.pay(activity, PayType.ALI_PAY, info, chargeSource, callback, extras?.filterValues { it != null }?.mapValues { it.value!! }, "quickpopup", paySource = source ?: IPaySource.EMPTY)
            }
            // Reports the entrance sequence in fixed order before the sheet is shown; a null
            // source yields the entrance string "null" because source?.value.toString() is called
            // on a null value.
            if (!isLoginPayGuide) {
                ServiceLocator.lookup(IPayUIService::class.java)?.apply {
                    // One trace id and uid are shared by the whole entrance sequence
                    val traceId = generateRevenueTraceId()
                    val uid = AccountManager.getLoggedInUserId()
                    reportRevenueEvent(
                        TraceInfo(
                            event = "event_entrance_request",
                            uid = uid,
                            traceId = traceId,
                            happenTime = System.currentTimeMillis(),
                            entrance = source?.value.toString()
                        )
                    )
                    reportRevenueEvent(
                        TraceInfo(
                            event = "event_act_server_request",
                            uid = uid,
                            traceId = traceId,
                            happenTime = System.currentTimeMillis()
                        )
                    )
                    // The server and revenue result events always carry resultCode 0 and
                    // "Success"; these values are constants here, not taken from any response.
                    reportRevenueEvent(
                        TraceInfo(
                            event = "event_act_server_result",
                            uid = uid,
                            traceId = traceId,
                            happenTime = System.currentTimeMillis(),
                            resultCode = 0,
                            retMessage = "Success"
                        )
                    )
                    reportRevenueEvent(
                        TraceInfo(
                            event = "event_act_revenue_request_begin",
                            uid = uid,
                            traceId = traceId,
                            happenTime = System.currentTimeMillis()
                        )
                    )
                    reportRevenueEvent(
                        TraceInfo(
                            event = "event_act_revenue_request_result",
                            uid = uid,
                            traceId = traceId,
                            happenTime = System.currentTimeMillis(),
                            resultCode = 0,
                            retMessage = "Success"
                        )
                    )
                    reportRevenueEvent(
                        TraceInfo(
                            event = "21801-0001",
                            srcPageId = "quickpopup",
                            uid = AccountManager.getLoggedInUserId(),
                            traceId = traceId,
                            happenTime = System.currentTimeMillis(),
                            costTime = 0L
                        )
                    )
                }
            }
            // Both buttons receive wrapCallback rather than the caller's callback, so each channel
            // gets the loading dialog cleanup and the failure feedback.
            CommonBottomDialog.CommonBottomDialogBuilder(activity)
                .addButton(
                    ButtonItem(AppContext.context.getString(R.string.pay_ali)) {
                        launchAliPay(activity, info, chargeSource, wrapCallback, extras, source)
                    }
                ).addButton(
                    ButtonItem(AppContext.context.getString(R.string.pay_wechat)) {
                        launchWeChatPay(activity, info, chargeSource, wrapCallback, extras, source)
                    }
                ).build().apply {
                    // recordPaySource runs on every dismissal of the sheet, so it fires once per
                    // dismissal whether or not a channel was chosen.
                    setOnDismissListener { recordPaySource(source) }
                }.show()
        }
    }

    /**
     * Opens the member subscription dialog. Its dismissal cancels the placeholder task queued for
     * it and clears the shared dialogTask if it still holds that task, so a new call never leaves
     * a stale queue entry behind.
     */
    override fun subscribeMember(
        activity: Activity,
        chargeSource: ChargeSource,
        from: String,
        callback: IPayCallback<String>,
        showIndexName: String
    ) {
        val vipChargeDialog =
            MemberSubscribeDialog()
        vipChargeDialog.setChargeParams(chargeSource, from, showIndexName)
        vipChargeDialog.setPayCallback(callback)
        // Holds only the task queued by this call; on the direct-show path it stays null, so the
        // dismiss callback's cancel does nothing and dialogTask is cleared only when it is already
        // null.
        var ownTask: DialogTask? = null
        vipChargeDialog.setOnDismissCallback {
            Log2.info(logTag, "dismiss vipChargeDialog $dialogTask")
            ownTask?.cancelManually()
            if (dialogTask === ownTask) dialogTask = null
        }

        // The config flag picks the path: when set, the subscription dialog waits behind a
        // persistent placeholder in the dialog queue; otherwise it is shown immediately.
        if (AppConfigV2.getBoolean(AppConfigKey.CHARGE_DIALOG_BLOCK_QUEUE)) {
            GlobalScope.launch(Dispatchers.Main) {
                // Cancels whatever placeholder an earlier call left queued before replacing it, so
                // at most one placeholder from this service is pending.
                dialogTask?.cancelManually()
                // 弹框头
                dialogTask = DialogTask.Builder()
                    .setDialogClass(TransparentDialog::class.java)
                    .setScene(GlobalScene::class.java)
                    .setOnInstance {
                        (it as? TransparentDialog)?.onViewReady = {
                            vipChargeDialog.showAllowingStateLoss(activity)
                        }
                    }
                    .setBundle(Bundle())
                    .makePersistent()
                    .setPriority(Priority.NORMAL)
                    .build()
                // Captured here so the dismiss callback can cancel this exact task even after a
                // later call has overwritten dialogTask.
                ownTask = dialogTask
                // showNow returns a Result; dialogTask is non-null at this point because it was
                // assigned just above on the same main-thread coroutine.
                val runCatching = VDialogManager.showNow(dialogTask!!)
                Log2.errorWithThrowable(logTag, "show transparentDialog before vipChargeDialog result:${runCatching.isSuccess}}", runCatching.exceptionOrNull())
                // If the placeholder could not be shown, its onViewReady hook will not show the
                // subscription dialog, so the dialog is shown directly instead.
                if (runCatching.isFailure) {
                    Log2.info(logTag, "show transparent failure show vipChargeDialog $vipChargeDialog")
                    vipChargeDialog.showAllowingStateLoss(activity)
                }
            }
        } else {
            // Non-blocking path: shows the dialog on the UI thread without touching dialogTask.
            activity.runOnUiThread {
                Log2.info(logTag, "show vipChargeDialog $vipChargeDialog")
                vipChargeDialog.showAllowingStateLoss(activity)
            }
        }
    }

    /**
     * Returns a new TagPayCallback keyed by tag on every call; nothing is cached here.
     */
    override fun <T> getSubscribeMemberResult(tag: String): IPayCallback<T>? {
        return TagPayCallback<T>(tag)
    }

    override fun clearUnConsumeOrder(activity: Activity) {

    }

    override fun payAndSubscript(
        activity: Activity,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>
    ) {
        // Posted to the main looper, always with PayType.GOOGLE_PLAY and IPaySource.VIP_H5_CHARGE,
        // whatever the caller's context.
        mainHandler.post {
            ServiceLocator.lookup(IPayUIService::class.java)?.payAndVipSubscript(activity, PayType.GOOGLE_PLAY, info, chargeSource, IPaySource.VIP_H5_CHARGE, callback)
        }
    }

    override fun tryConsumePurchaseOrder(act: Activity, runnable: Runnable) {

    }

    override fun payWithUrl(
        activity: Activity,
        payType: PayType,
        orderNo: String?,
        productCode: String?,
        extras: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // Runs on the caller's thread; if IPayUIService is not registered, requestPay is skipped
        // and callback is never invoked.
        ServiceLocator.lookup(IPayUIService::class.java)?.apply {
            requestPay(activity, payType, orderNo, productCode, extras, callback)
        }
    }
}
