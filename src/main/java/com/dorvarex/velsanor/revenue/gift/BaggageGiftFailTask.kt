/*
 * Reports a failed baggage gift load. Invoking the task first hands the error code and message to
 * the optional callback. It then sends the code to the report service as a return code and records
 * a count event with value zero.
 */
package com.dorvarex.velsanor.revenue.gift

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.wellato.api.ReportCountName
import com.lorranex.turnover.gift.bean.GiftInfo
import service.ServiceLocator

class BaggageGiftFailTask(
    private val callback: IDataCallback<List<GiftInfo>>?,
    private val errorCode: Int,
    private val error: String,
) : () -> Unit {
    override fun invoke(): Unit = with(this) {
        // The caller hears of the failure before reporting, and it still does when no report
        // service is found.
        callback?.onDataNotAvailable(errorCode, error)
        //wellato report return code
        val wellato = ServiceLocator.AxisService.getService(IReportCode::class.java)
        wellato?.reportReturnCode(
            ReportCodeURI.BAGGAGE_GIFT_LOAD,
            errorCode.toString()
        )
        //wellato report count event
        ServiceLocator.AxisService
            .getService(IReportCode::class.java)?.reportMatrixCount(ReportCodeURI.REPORT_COUNT.uri, ReportCountName.PACKAGE_GIFT.countName, 0L)
    }
}
