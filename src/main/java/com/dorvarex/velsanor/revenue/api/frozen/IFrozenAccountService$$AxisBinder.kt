/*
 * Binds IFrozenAccountService to FrozenAccountServiceImpl: buildAxisPoint ignores its class
 * argument and builds a new implementation on every call.
 */
package com.dorvarex.velsanor.revenue.api.frozen

import app.frozen.FrozenAccountServiceImpl
import tv.athena.core.axis.AxisProvider

class `IFrozenAccountService$$AxisBinder`: AxisProvider<IFrozenAccountService> {

    override fun buildAxisPoint(c: Class<IFrozenAccountService>): IFrozenAccountService {
        return FrozenAccountServiceImpl()
    }
}
