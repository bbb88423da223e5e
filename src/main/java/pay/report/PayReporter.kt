/*
 * Implements IPayReport by turning each payment callback into a ReportEvent with a fixed event
 * name and passing it to doReport, which forwards it to ReportCenter.reporter; generateTraceId
 * also delegates there. No method keeps state, so the calls can come in any order. The three
 * billing-level reports send uid 0 and an empty pagename. The rest pass through the caller's uid
 * and pagename plus the fields for that step, such as order id, channel, result code or message.
 * ReportEvent fields a method does not name keep their defaults.
 */
package pay.report

import com.lorranex.turnover.report.IPayReport
import report.ReportCenter
import report.ReportEvent

//自己实现的类继承IPayReport
class PayReporter : IPayReport {

    /**
     * Single exit point for every event built below; changing the destination here changes it for
     * all of them.
     */
    override fun doReport(event: ReportEvent) {
        ReportCenter.reporter.doReport(event)
    }

    /**
     * The trace id comes from the same ReportCenter reporter rather than being generated here.
     */
    override fun generateTraceId(): String {
        return ReportCenter.reporter.generateTraceId()
    }

    /**
     * The purchases-updated code is stored in resultCode.
     */
    override fun reportPurchasesUpdated(code: Int) {
        doReport(ReportEvent(event = "event_act_google_pay", uid = 0L, pagename = "", resultCode = code))
    }

    override fun reportConsume(purchaseToken: Long, responseCode: Int) {
        doReport(ReportEvent(event = "event_act_google_consume", uid = 0L, pagename = "", resultCode = responseCode))
    }

    /**
     * startTime is carried in the generic value field and the billing response code in resultCode.
     */
    override fun reportBillingConnect(startTime: Long, billingResponseCode: Int) {
        doReport(ReportEvent(event = "event_act_billing_connect", uid = 0L, pagename = "", resultCode = billingResponseCode, value = startTime))
    }

    override fun payInfoExpose(
        uid: Long,
        pagename: String,
        value: Long,
        channel: String
    ) {

            // Uses a coded event id instead of a descriptive name; value and channel are passed
            // through as given.
            doReport(
                ReportEvent(
                event="21801-0001",
                uid = uid,
                pagename = pagename,
                channel = channel,
                value = value
            )
    )
    }
    
    override fun actCreateOrderClick(
        uid: Long,
        pagename: String,
        shopId: String,
        channel: String,
        channelType: String,
        gold: String
    ) {
            // Also keyed by a coded id; gold stays a String, as the interface passes it.
            doReport(
                ReportEvent(
                    event="52005-0007",
                    uid = uid,
                    pagename = pagename,
                    channel = channel,
                    channelType = channelType,
                    shopId = shopId,
                    gold = gold
            )
    )
    }

    override fun entranceRequest(uid: Long, pagename: String, entranceKey: String) {

        // entranceKey is the only field beyond uid and pagename.
        doReport(
                ReportEvent(
            event = "event_entrance_request",
            uid = uid,
            pagename = pagename,
            entranceKey = entranceKey
        )
        )
    }
    
    override fun actIncomeClick(uid: Long, pagename: String) {
        doReport(
                ReportEvent(
            event = "event_act_income_click",
            uid = uid,
            pagename = pagename
        )
        )
    }
    
    /**
     * resultMsg and orderId are reported; no resultCode is set here.
     */
    override fun actOrderResult(
        uid: Long,
        pagename: String,
        orderId: String,
        resultMsg: String
    ) {
            doReport(
                    ReportEvent(
                event = "event_act_order_result",
                uid = uid,
                pagename = pagename,
                resultMsg = resultMsg,
                orderId = orderId
            )
            )
    }
    
    /**
     * pagename is always empty here because none is passed in.
     */
    override fun actPropDetail(
        uid: Long,
        value: Long,
        resultCode: Int,
        resultMsg: String,
        propName: String,
        propCount: Int
    ) {
            doReport(
                    ReportEvent(
                event = "event_act_prop_detail",
                uid = uid,
                pagename = "",
                resultCode = resultCode,
                resultMsg = resultMsg,
                value = value,
                propName = propName,
                propCount = propCount
            )
            )
    }
    
    /**
     * Same fields and empty pagename as actPropDetail; only the event name differs.
     */
    override fun actPropList(
        uid: Long,
        value: Long,
        resultCode: Int,
        resultMsg: String,
        propName: String,
        propCount: Int
    ) {
            doReport(
                    ReportEvent(
                event = "event_act_prop_list",
                uid = uid,
                pagename = "",
                resultCode = resultCode,
                resultMsg = resultMsg,
                value = value,
                propName = propName,
                propCount = propCount
                )
        )
    }
    
    /**
     * Start of the revenue configuration request pair: this event carries only uid and pagename,
     * while actSdkConfigRequestResult adds resultCode and resultMsg.
     */
    override fun actSdkConfigRequestBegin(uid: Long, pagename: String) {
        doReport(ReportEvent(
            event = "event_act_revenue_request_begin",
            uid = uid,
            pagename = pagename
        ))
    }
    
    override fun actSdkConfigRequestResult(
        uid: Long, pagename: String, resultCode: Int, resultMsg: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_revenue_request_result",
            uid = uid,
            pagename = pagename,
            resultCode = resultCode,
            resultMsg = resultMsg
        )
        )
    }

    /**
     * Reports only uid and pagename.
     */
    override fun actHistoryClick(uid: Long, pagename: String) {
        doReport(
            ReportEvent(
                event = "event_act_history_click",
                uid = uid,
                pagename = pagename
            )
        )
    }

    /**
     * gold and payPrice are forwarded as strings without parsing.
     */
    override fun actAmountClick(
        uid: Long, pagename: String, gold: String, payPrice: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_amount_click",
            uid = uid,
            pagename = pagename,
            gold = gold,
            payPrice = payPrice
        )
        )
    }

    /**
     * Same field set as actOrderResult under a different event name.
     */
    override fun shipBalanceResult(
        uid: Long, pagename: String, orderId: String, resultMsg: String
    ) {
        doReport(
                ReportEvent(
            event = "event_ship_balance_result",
            uid = uid,
            pagename = pagename,
            resultMsg = resultMsg,
            orderId = orderId
        )
        )
    }

    /**
     * The parameters arrive as channelType then channel; named arguments place each in its own
     * event field whatever the order.
     */
    override fun actChannelClick(
        uid: Long, pagename: String, channelType: String, channel: String
    ) {
        doReport(
            ReportEvent(
                event = "event_act_channel_click",
                uid = uid,
                pagename = pagename,
                channel = channel,
                channelType = channelType
            )
        )
    }

    /**
     * Server request pair, mirroring the configuration pair: the request carries uid and pagename,
     * and actServerResult adds resultCode and resultMsg.
     */
    override fun actServerRequest(uid: Long, pagename: String) {
        doReport(
                ReportEvent(
            event = "event_act_server_request",
            uid = uid,
            pagename = pagename
        )
        )
    }

    override fun actServerResult(
        uid: Long, pagename: String, resultCode: Int, resultMsg: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_server_result",
            uid = uid,
            pagename = pagename,
            resultCode = resultCode,
            resultMsg = resultMsg
        )
        )
    }

    /**
     * Start of a channel request; sdkChannel is reported alongside channel, channelType and
     * orderId.
     */
    override fun actChannelRequestBegin(
        uid: Long,
        pagename: String,
        orderId: String,
        channel: String,
        channelType: String,
        sdkChannel: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_channel_request_begin",
            uid = uid,
            pagename = pagename,
            channel = channel,
            channelType = channelType,
            orderId = orderId,
            sdkChannel = sdkChannel
        )
        )
    }

    /**
     * The widest event here, adding errorMsg and cause to the result code, message, channel type
     * and order id.
     */
    override fun actChannelRequestResult(
        uid: Long,
        pagename: String,
        orderId: String,
        resultMsg: String,
        resultCode: Int,
        channelType: String,
        errorMsg: String,
        cause: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_channel_request_result",
            uid = uid,
            pagename = pagename,
            resultCode = resultCode,
            resultMsg = resultMsg,
            channelType = channelType,
            orderId = orderId,
            errorMsg = errorMsg,
            cause = cause
        )
        )
    }

    /**
     * A cancellation reports the cause and sdkChannel but no result code or message.
     */
    override fun actChannelCancel(
        uid: Long,
        pagename: String,
        channelType: String,
        orderId: String,
        cause: String,
        sdkChannel: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_channel_cancel",
            uid = uid,
            pagename = pagename,
            channelType = channelType,
            orderId = orderId,
            cause = cause,
            sdkChannel = sdkChannel
        )
        )
    }
    
    /**
     * payResult travels as a String next to the numeric resultCode.
     */
    override fun actChannelPaymentResult(
        uid: Long,
        pagename: String,
        orderId: String,
        resultMsg: String,
        resultCode: Int,
        channelType: String,
        payResult: String,
        sdkChannel: String
    ) {
        doReport(
                ReportEvent(
            event = "event_act_channel_payment_result",
            uid = uid,
            pagename = pagename,
            resultCode = resultCode,
            resultMsg = resultMsg,
            channelType = channelType,
            orderId = orderId,
            payResult = payResult,
            sdkChannel = sdkChannel
        )
        )
    }
}
