/*
 * Receives the outcome of a VIP subscription payment. On failure or success it answers the page
 * through UiModule's error or success callback, with a toast on success. It then sends an IWellato
 * analytics event carrying the price and whether the product is a subscription. The three lateinit
 * fields must all be assigned before the payment library calls back, or reading them throws
 * UninitializedPropertyAccessException. Status and start notifications are ignored.
 */
package com.dorvarex.velsanor.jsmodule

import android.text.TextUtils
import com.funmi.funmet.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.util.AppContext
import app.log2.Log2
import service.ServiceLocator

class VipSubscribePayCallback : IPayCallback<String> {

    lateinit var uiModule: UiModule
    lateinit var productInfo: ProductInfo
    lateinit var callback: IJsApiModule.IJSCallback

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}
    override fun onPayStart() {}
    override fun onFail(code: Int, reason: String?, payCallBackBean: PayCallBackBean?) {
        Log2.error("UiModule", "vipSubscribe fail: code=$code, reason=$reason")
        // The page gets its answer first, and the analytics event below is sent only if IWellato is
        // available.
        UiModule.callErrorCallback(uiModule, callback, code, reason)

        //支付失败 hiido埋点
        val isContinue = ServiceLocator.AxisService.service(IVipUIService::class.java)?.isSubscription(productInfo)?:false
        // TextUtils.isEmpty also treats null as empty. So with formattedPrice null or "" and
        // srcAmount 600, price becomes "600".
        val price = if (!TextUtils.isEmpty(productInfo.formattedPrice)) productInfo.formattedPrice else productInfo.srcAmount.toString()
        // If IVipUIService is missing, isContinue falls back to false, so "2" is sent.
        val continueStr = if (isContinue) "1" else "2"
        //支付失败 hiido埋点
        ServiceLocator.AxisService.service(IWellato::class.java)?.sendEvent(
            "30500",
            "0002",
            *arrayOf("8", "1", "1", "2", price, continueStr)
        )
    }

    override fun onSuccess(t: String?, payCallBackBean: PayCallBackBean?) {
        Log2.error("UiModule", "vipSubscribe success: $t")
        // On success the order is toast, then page callback, then analytics event.
        ToastUtil.showShortToast(
            AppContext.getContext().getString(R.string.revenue_buyvip_success)
        )
        UiModule.callSuccessCallback(uiModule, callback)

        //支付成功 hiido埋点
        val isContinue = ServiceLocator.AxisService.service(IVipUIService::class.java)?.isSubscription(productInfo)?:false
        // Price is derived exactly as in onFail, so both events report it in the same form.
        val price = if (!TextUtils.isEmpty(productInfo.formattedPrice)) productInfo.formattedPrice else productInfo.srcAmount.toString()
        // The event below uses the same id and values as the failure event, except the fourth
        // value: "1" here instead of "2".
        val continueStr = if (isContinue) "1" else "2"
        //支付成功 hiido埋点
        ServiceLocator.AxisService.service(IWellato::class.java)?.sendEvent(
            "30500",
            "0002",
            *arrayOf("8", "1", "1", "1", price, continueStr)
        )
    }
}
