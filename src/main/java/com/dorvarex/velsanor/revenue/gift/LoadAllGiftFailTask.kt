/*
 * Handles a failed full gift load when invoked. It logs the code and reason, reports the code as a
 * gift load return code, then passes both to the optional callback.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import service.ServiceLocator

class LoadAllGiftFailTask(
    private val errorCode: Int,
    private val failReason: String?,
    private val callback: IDataCallback<LoadAllGiftResult>?,
) : () -> Unit {
    override fun invoke(): Unit = with(this) {
        Log2.info("GiftUIService", "loadAllGift fail,code:$errorCode,failReason:$failReason")

        ServiceLocator.AxisService.getService(IReportCode::class.java)
            ?.reportReturnCode(ReportCodeURI.GIFT_LOAD, "$errorCode")

        // A null reason becomes an empty string for the callback.
        callback?.onDataNotAvailable(errorCode, failReason.orEmpty())
    }
}
