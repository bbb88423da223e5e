package com.dorvarex.velsanor.revenue.api.gift

import com.dorvarex.velsanor.revenue.gift.GiftUIService
import tv.athena.core.axis.AxisProvider

class `IGiftUIService$$AxisBinder` : AxisProvider<IGiftUIService> {
    /**
     * Each call builds a new GiftUIService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IGiftUIService>): IGiftUIService {
        return GiftUIService()
    }
}
