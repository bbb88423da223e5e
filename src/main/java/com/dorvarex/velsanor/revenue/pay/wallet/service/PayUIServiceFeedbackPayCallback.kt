package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.bizcode.BizType
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import service.Axis

/**
 * Passes every event to the wrapped callback unchanged. Failures also add a charge feedback pack.
 */
class PayUIServiceFeedbackPayCallback(private val callback: IPayCallback<String>?) : IPayCallback<String> {
    override fun onFail(i: Int, s: String?, bean: PayCallBackBean?) {
        callback?.onFail(i, s, bean)
        // Runs after the caller has handled the failure. A null message is recorded as an empty
        // string.
        Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizType(BizType.getCHARGE(), i, s?: ""))
    }

    override fun onPayStart() {
        callback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        callback?.onPayStatus(status, bean)
    }

    override fun onSuccess(result: String, bean: PayCallBackBean?) {
        callback?.onSuccess(result, bean)
    }

}
