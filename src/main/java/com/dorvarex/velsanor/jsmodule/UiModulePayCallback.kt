/*
 * Passes a URL payment result to JavaScript and logs it. A success sends a code 0 ResultData, and
 * a failure sends one that carries only the fail code. Start and status notifications are accepted
 * and ignored, so JavaScript hears only the final result.
 */
package com.dorvarex.velsanor.jsmodule

import app.log2.Log2
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

class UiModulePayCallback(
    val callback: IJsApiModule.IJSCallback?,
    val uiModule: UiModule
) :
    IPayCallback<PurchaseInfo?> {
    override fun onSuccess(p0: PurchaseInfo?, p1: PayCallBackBean?) {
        Log2.info("UiModule", "payWithUrl,onSuccess p0:$p0 p1$p1")
        val data = ResultData(0)
        callback?.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }

    override fun onFail(failCode: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
        Log2.info("UiModule", "payWithUrl,onFail code:$failCode failReason$failReason")
        // The fail reason is logged but not put into the result, unlike the charge callback, which
        // copies it into msg.
        val data = ResultData(failCode)
        callback?.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }

    override fun onPayStart() {}
    override fun onPayStatus(purchaseStatus: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}
}
