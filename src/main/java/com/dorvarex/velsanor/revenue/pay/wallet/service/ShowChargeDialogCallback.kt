package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.log2.Log2
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Forwards every event to the optional callback. When it is null, only the local success handling
 * and logging happen.
 */
class ShowChargeDialogCallback(
    private val callback: IPayCallback<String>?,
    private val service: PayUIService,
    private val paySource: IPaySource
) : IPayCallback<String> {
    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
        callback?.onPayStatus(status, payCallBackBean)
        Log2.info(PayUIService.getTag(service), "onPayStatus $status, payCallBackBean:$payCallBackBean")
    }

    override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
        callback?.onSuccess(result, payCallBackBean)
        // The forced config refresh runs one second later on the service scope. The success report
        // below does not wait for it.
        PayUIService.getScopeFor(service).launch {
            delay(1000)
            service.getRechargeConfig(true)
        }
        service.reportChargeSucceed(paySource.value)
    }

    override fun onFail(code: Int, failReason: String, payCallBackBean: PayCallBackBean?) {
        callback?.onFail(code, failReason, payCallBackBean)
    }

    override fun onPayStart() {
        callback?.onPayStart()
    }
}
