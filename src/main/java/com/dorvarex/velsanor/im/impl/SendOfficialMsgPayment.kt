/*
 * Builds an order-payment message from a purchase JSON and an extra JSON, marks it pending, and
 * sends it as coming from the official account. The outcome is reported back through the two
 * callback adapters.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.info.OrderPaymentInfo
import com.dorvarex.velsanor.im.data.entity.info.PaymentStatus
import org.json.JSONObject
import app.auth.AccountManager

internal suspend fun sendOfficialMsgPayment (
    purchaseData: String,
    expand: String,
    orderId: String,
    officialUid: Long,
    callback: IDataCallback<Boolean>?
) {
    val msg = Msg(AccountManager.getLoggedInUserId())
    // If the purchase or extra text is malformed, JSONObject throws before anything is sent.
    val purchaseJson = JSONObject(purchaseData)
    val gpOrderId = purchaseJson.optString("orderId", "")
    val lPurchaseTime = purchaseJson.optLong("purchaseTime")

    val expandJson = JSONObject(expand)
    // A missing destAmount gives 0, and a missing srcAmount gives NaN, which is later stored as
    // the text NaN.
    val lDestAmount = expandJson.optLong("destAmount")
    val dSrcAmount = expandJson.optDouble("srcAmount")


    // The label has no space between number and unit, so a destAmount of 120 yields 120diamonds.
    msg.orderPaymentInfo = OrderPaymentInfo(
        orderId,
        gpOrderId,
        lPurchaseTime,
        "${lDestAmount}diamonds",
        "Google",
        PaymentStatus.PENDING.status,
        dSrcAmount.toString(),
        expand
    )
    msg.msgType = MsgType.ORDER_PAYMENT
    msg.senderUid = officialUid
    msg.sessionUid = officialUid
    IMDataRepository.sendMsg(msg, false, SendOfficialMsgSuccessCallback (callback), SendOfficialMsgErrorCallback (callback))
}
