/*
 * Axis provider for IReportCode: each buildAxisPoint call builds a fresh ReportCodeImpl, ignoring
 * clz.
 */
package com.dorvarex.velsanor.wellato.api

import com.dorvarex.velsanor.wellato.impl.ReportCodeImpl
import tv.athena.core.axis.AxisProvider

class `IReportCode$$AxisBinder` : AxisProvider<IReportCode> {
    override fun buildAxisPoint(clz: Class<IReportCode>): IReportCode {
        return ReportCodeImpl()
    }
}
