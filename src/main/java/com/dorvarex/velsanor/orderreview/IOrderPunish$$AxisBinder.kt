package com.dorvarex.velsanor.orderreview

import tv.athena.core.axis.AxisProvider

class `IOrderPunish$$AxisBinder` : AxisProvider<IOrderPunish> {
    /**
     * Each call builds a new OrderPunishImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IOrderPunish>): IOrderPunish {
        return OrderPunishImpl()
    }
}
