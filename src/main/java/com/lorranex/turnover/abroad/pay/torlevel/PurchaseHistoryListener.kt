/*
 * Adapts the library's purchase-history listener to an IResult. It logs the response and passes
 * the history to onSuccess only on OK; otherwise it calls onFail with the code and an empty
 * message.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.lorranex.turnover.pay.base.IResult

class PurchaseHistoryListener : PurchaseHistoryResponseListener {
    /**
     * Must be assigned before the library delivers a response, or reading this lateinit property
     * throws.
     */
    lateinit var callback: IResult<List<PurchaseHistoryRecord>>

    override fun onPurchaseHistoryResponse(billingResult: BillingResult, history: MutableList<PurchaseHistoryRecord>?) {
        LogUtils2.log(
            "TurnoverTorleVelService",
            "queryPurchaseHistoryInternal ${formatResult(billingResult)}, $history"
        )
        if (billingResult.responseCode == BillingResponseCode.OK) {
            callback.onSuccess(history, null)
        } else {
            callback.onFail(billingResult.responseCode, "", null)
        }
    }
}
