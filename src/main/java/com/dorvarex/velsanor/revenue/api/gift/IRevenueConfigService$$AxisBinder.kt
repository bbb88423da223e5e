package com.dorvarex.velsanor.revenue.api.gift

import com.dorvarex.velsanor.revenue.gift.RevenueConfigServiceImpl
import tv.athena.core.axis.AxisProvider

class `IRevenueConfigService$$AxisBinder` : AxisProvider<IRevenueConfigService> {
    /**
     * Each call builds a new RevenueConfigServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IRevenueConfigService>): IRevenueConfigService {
        return RevenueConfigServiceImpl()
    }
}
