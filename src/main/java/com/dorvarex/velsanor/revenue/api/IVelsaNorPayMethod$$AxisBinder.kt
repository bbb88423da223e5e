package com.dorvarex.velsanor.revenue.api

import velsanor.pay.bridge.VelsaNorPayMethodImpl
import tv.athena.core.axis.AxisProvider

class `IVelsaNorPayMethod$$AxisBinder` : AxisProvider<IVelsaNorPayMethod> {
    /**
     * Each call builds a new VelsaNorPayMethodImpl, so nothing is reused here.
     */
    override fun buildAxisPoint(clazz: Class<IVelsaNorPayMethod>): IVelsaNorPayMethod {
        return VelsaNorPayMethodImpl()
    }
}
