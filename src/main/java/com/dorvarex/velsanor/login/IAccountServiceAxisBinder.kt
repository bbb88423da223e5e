/*
 * Supplies IAccountService for axis lookup, building a new AccountServiceImpl on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.AccountServiceImpl
import tv.athena.core.axis.AxisProvider

class `IAccountService$$AxisBinder` : AxisProvider<IAccountService> {
    override fun buildAxisPoint(c: Class<IAccountService>): IAccountService {
        return AccountServiceImpl()
    }
}
