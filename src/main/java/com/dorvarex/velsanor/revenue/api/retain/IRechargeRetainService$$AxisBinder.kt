/*
 * Supplies IRechargeRetainService to the Axis provider lookup, building a new
 * RechargeRetainServiceImpl on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.revenue.api.retain

import app.recharge.RechargeRetainServiceImpl
import tv.athena.core.axis.AxisProvider

class `IRechargeRetainService$$AxisBinder` : AxisProvider<IRechargeRetainService> {
    override fun buildAxisPoint(c: Class<IRechargeRetainService>): IRechargeRetainService {
        return RechargeRetainServiceImpl()
    }
}
