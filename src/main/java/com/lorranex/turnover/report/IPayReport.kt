package com.lorranex.turnover.report

import report.ReportEvent

/**
 * The pay reports of the turnover SDK: billing steps (store connection, purchase update, consume,
 * each with its time in ms and response code) and the wallet's page events.
 */
interface IPayReport {
    fun doReport(event: ReportEvent)

    fun generateTraceId(): String

    fun reportPurchasesUpdated(code: Int)

    fun reportConsume(costMs: Long, responseCode: Int)

    fun reportBillingConnect(costMs: Long, billingResponseCode: Int)

    fun payInfoExpose(uid: Long, pagename: String, value: Long, channel: String)

    fun actCreateOrderClick(uid: Long, pagename: String, shopId: String, channel: String, channelType: String, gold: String)

    fun entranceRequest(uid: Long, pagename: String, entranceKey: String)

    fun actIncomeClick(uid: Long, pagename: String)

    fun actOrderResult(uid: Long, pagename: String, orderId: String, resultMsg: String)

    fun actPropDetail(uid: Long, value: Long, resultCode: Int, resultMsg: String, propName: String, propCount: Int)

    fun actPropList(uid: Long, value: Long, resultCode: Int, resultMsg: String, propName: String, propCount: Int)

    fun actSdkConfigRequestBegin(uid: Long, pagename: String)

    fun actSdkConfigRequestResult(uid: Long, pagename: String, resultCode: Int, resultMsg: String)

    fun actHistoryClick(uid: Long, pagename: String)

    fun actAmountClick(uid: Long, pagename: String, gold: String, payPrice: String)

    fun shipBalanceResult(uid: Long, pagename: String, orderId: String, resultMsg: String)

    fun actChannelClick(uid: Long, pagename: String, channelType: String, channel: String)

    fun actServerRequest(uid: Long, pagename: String)

    fun actServerResult(uid: Long, pagename: String, resultCode: Int, resultMsg: String)

    fun actChannelRequestBegin(uid: Long, pagename: String, orderId: String, channel: String, channelType: String, sdkChannel: String)

    fun actChannelRequestResult(
        uid: Long, pagename: String, orderId: String, resultMsg: String, resultCode: Int,
        channelType: String, errorMsg: String, cause: String
    )

    fun actChannelCancel(uid: Long, pagename: String, channelType: String, orderId: String, cause: String, sdkChannel: String)

    fun actChannelPaymentResult(
        uid: Long, pagename: String, orderId: String, resultMsg: String, resultCode: Int,
        channelType: String, payResult: String, sdkChannel: String
    )
}
