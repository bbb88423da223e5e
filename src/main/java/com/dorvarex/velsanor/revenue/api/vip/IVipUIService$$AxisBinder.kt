package com.dorvarex.velsanor.revenue.api.vip

import com.dorvarex.velsanor.revenue.pay.vip.VipUIService
import tv.athena.core.axis.AxisProvider

class `IVipUIService$$AxisBinder` : AxisProvider<IVipUIService> {
    /**
     * Each call builds a new VipUIService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IVipUIService>): IVipUIService {
        return VipUIService()
    }
}
