/*
 * Wraps a pay-and-subscribe purchase callback. Start, success and failure are logged on the
 * calling thread and then reposted to the service's handler, so the wrapped callback and the
 * reporting run there. Status updates are only logged. Success and failure go through companion
 * helpers. These pick a report code by whether the product is a VIP subscription, report it, send
 * an analytics event, forward the result to the wrapped callback and close the loading dialog if
 * the activity is still alive.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import app.auth.AccountManager
import app.log2.Log2
import app.revenue.isSubscriptionVip
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import service.AxisService

internal class PayAndVipSubscriptCallback(
    private val service: PayUIService,
    private val productInfo: ProductInfo,
    private val paySource: IPaySource,
    private val callback: IPayCallback<String>,
    private val activity: Activity?,
    private val payType: PayType
) : IPayCallback<String> {

    override fun onPayStart() {
        Log2.info(PayUIService.getTag(service), "payAndSubscript onPayStart")
        PayUIService.getHandlerFor(service).post {
            notifyPayStart(callback)
        }
    }

    override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
        Log2.info(PayUIService.getTag(service), "payAndSubscript onSuccess result")
        PayUIService.getHandlerFor(service).post {
            reportPaySuccess(productInfo, paySource, callback, result, payCallBackBean, activity)
        }
    }

    override fun onFail(failCode: Int, reason: String?, payCallBackBean: PayCallBackBean?) {
        Log2.info(PayUIService.getTag(service), "payAndSubscript onFail $failCode $reason")
        // This runs right away, before the post, so the retain manager sees the failure before the
        // wrapped callback or the service do.
        RechargeRetainManager.handlePayFail(failCode)
        PayUIService.getHandlerFor(service).post {
            reportPayFailure(
                productInfo, paySource, failCode, callback, reason,
                payCallBackBean, service, payType, activity
            )
        }
    }

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
        Log2.info(PayUIService.getTag(service), "payAndSubscript onPayStatus $status")
    }

    companion object {
        inline fun notifyPayStart(callback: IPayCallback<String>) {
            callback.onPayStart()
        }

        fun reportPaySuccess(
            productInfo: ProductInfo,
            paySource: IPaySource,
            callback: IPayCallback<String>,
            result: String?,
            payCallBackBean: PayCallBackBean?,
            activity: Activity?
        ) {
            // Products that are VIP subscriptions report under VIP_SUBSCRIPTION and all others
            // under PAY_AND_SUBSCRIPT. reportPayFailure makes the same choice, so success and
            // failure rows for one product share a code.
            val uri = if (isSubscriptionVip(productInfo)) {
                ReportCodeURI.VIP_SUBSCRIPTION
            } else {
                ReportCodeURI.PAY_AND_SUBSCRIPT
            }
            // Success always reports the fixed return code "1000", while failure reports failCode
            // as its text.
            AxisService.getService<IReportCode>()
                ?.reportReturnCode(uri, paySource.value.toString(), "1000")
            // A null currency symbol is sent as an empty string, and the amount is passed through
            // toLong.
            AxisService.getService<IReportCode>()
                ?.reportMatrixCount(
                    ReportCodeURI.PAY_REPORT_COUNT.uri,
                    productInfo.srcCurrencySymbol ?: "",
                    productInfo.srcAmount.toLong()
                )
            // These positional fields must keep their order. The last one is "1" for a VIP
            // subscription and "0" otherwise, and the failure event puts that flag in another
            // position.
            AxisService.getService<IWellato>()?.sendEvent(
                "21803",
                "0001",
                paySource.value.toString(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                if (isSubscriptionVip(productInfo)) "1" else "0"
            )
            // The wrapped callback runs only after all reports are sent. If it throws, the dialog
            // below is not closed.
            callback.onSuccess(result, payCallBackBean)

            // The passed activity only gates the call. The dialog is closed on
            // BasicConfig.topActivity, and a null activity skips the dismissal.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                LoadingDialogUtils.dismissLoadingDialog2(BasicConfig.topActivity)
            }
        }

        fun reportPayFailure(
            productInfo: ProductInfo,
            paySource: IPaySource,
            failCode: Int,
            callback: IPayCallback<String>,
            reason: String?,
            payCallBackBean: PayCallBackBean?,
            service: PayUIService,
            payType: PayType,
            activity: Activity?
        ) {
            val uri = if (isSubscriptionVip(productInfo)) {
                ReportCodeURI.VIP_SUBSCRIPTION
            } else {
                ReportCodeURI.PAY_AND_SUBSCRIPT
            }
            AxisService.getService<IReportCode>()?.reportReturnCode(uri, paySource.value.toString(), failCode.toString())
            // The wrapped callback is told first and the service's failure handling for this
            // payType runs after it.
            callback.onFail(failCode, reason, payCallBackBean)
            PayUIService.handlePayFailFor(service, payType, failCode, reason)

            // The reason is prefixed with no separator. A null reason, or a missing bean or field,
            // appears as the text "null".
            val extraMsg = "${reason}payAndSubscript payCallBackBean chOrderid: ${payCallBackBean?.chOrderid} orderId: ${payCallBackBean?.orderId} productId: ${payCallBackBean?.productId}"
            AxisService.getService<IWellato>()?.sendEvent(
                "21803",
                "0002",
                failCode.toString(),
                extraMsg,
                AccountManager.getLoggedInUserId().toString(),
                paySource.value.toString(),
                if (isSubscriptionVip(productInfo)) "1" else "0",
                payCallBackBean?.productId.toString()
            )

            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                LoadingDialogUtils.dismissLoadingDialog2(BasicConfig.topActivity)
            }
        }
    }
}
