package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import service.Axis
import rpc.ProtocolResult
import payproto.ChargeResponse
import payproto.KtvRoomInfo

/**
 * Adapts the store's PurchaseInfo callback to the caller's String callback. It tracks the
 * in-progress flag and start time on the service and reports return codes under traceId.
 */
class PayUIServicePayCallback(
    private val service: PayUIService,
    private val callback: IPayCallback<String>?,
    private val response: ProtocolResult<ChargeResponse>,
    private val traceId: String,
    private val needReport: Boolean,
    private val productInfo: KtvRoomInfo,
    private val reportName: String,
    private val reportExtra: String,
    private val isGdums: Boolean
) : IPayCallback<PurchaseInfo> {
    override fun onFail(i: Int, s: String?, bean: PayCallBackBean?) {
        Log2.info(PayUIService.getTagFor(service), "onFail code:$i, failReason:$s, cb:$bean")

        // The in-progress flag is cleared before the caller's onFail runs, so the caller already
        // sees no payment in progress.
        service.setPayInProgress(false)

        // Code -2 gets the cancelled text and every other code gets the generic failure text. The
        // raw code still goes to the caller and to the report.
        val resStrId = if (i == -2) {
            R.string.revenue_charge_canceled
        } else {
            R.string.revenue_charge_fail
        }
        val failReason = PayUIService.getResStringFor(service, resStrId)

        // If the store gives no bean, one is built from the charge response's order id with
        // PAY_FAIL status. The caller therefore always gets a non-null bean.
        callback?.onFail(i, failReason, bean ?: PayCallBackBean(
            response.message().orderId.toString(),
            purchaseStatus = PurchaseStatus.PAY_FAIL))

        RechargeRetainManager.handlePayFail(i)
        val srv = Axis.getService(IReportCode::class.java)
        // A failure reports its own code as text, for example "-2". Success reports the fixed
        // "1000".
        srv?.reportReturnCode(ReportCodeURI.PAY, traceId, i.toString())
    }

    override fun onPayStart() {
        Log2.info(PayUIService.getTagFor(service), "onPayStart ")

        service.setPayInProgress(true)
        service.setPayStartTime(System.currentTimeMillis())

        callback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        Log2.info(PayUIService.getTagFor(service), "onPayStatus status:$status cb:$bean")
        // The report marks WeChat when the product channel equals WECHAT_PAY's channel. It passes
        // "GDUMS" only when isGdums is set.
        if (needReport) {
            service.reportRevenueEventOnPayStatus(
                productInfo.payChannel == PayType.WECHAT_PAY.getChannel(),
                reportName,
                status,
                bean,
                reportExtra,
                if (isGdums) "GDUMS" else null)
        }
        callback?.onPayStatus(status, bean)
    }

    override fun onSuccess(result: PurchaseInfo?, bean: PayCallBackBean?) {
        Log2.info(PayUIService.getTagFor(service), "onSuccess result:$result cb:$bean")

        service.setPayInProgress(false)

        // The caller receives the localized success text, not the PurchaseInfo result.
        callback?.onSuccess(
            PayUIService.getResStringFor(service, R.string.recharge_suc), bean)
        val srv = Axis.getService(IReportCode::class.java)
        srv?.reportReturnCode(ReportCodeURI.PAY, traceId, "1000")
    }
}
