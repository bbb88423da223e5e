package com.dorvarex.velsanor.revenue.api.charge

import com.dorvarex.velsanor.revenue.impl.PayDiffServiceImpl
import tv.athena.core.axis.AxisProvider

class `IPayDiffService$$AxisBinder` : AxisProvider<IPayDiffService> {
    /**
     * Each call builds a new PayDiffServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IPayDiffService>): IPayDiffService {
        return PayDiffServiceImpl()
    }
}
