package com.lorranex.turnover.abroad.pay.torlevel.listener

import proto.PurchaseReportReq

/**
 * Told about purchase reports the server has not taken yet: one was kept to be sent again
 * ([onAddPendingReport]), or a kept one was accepted at last ([onUpdateReportSuccess], with its
 * order id).
 */
interface IPendingReportListener {
    fun onAddPendingReport(data: PurchaseReportReq)

    fun onUpdateReportSuccess(orderId: String)
}
