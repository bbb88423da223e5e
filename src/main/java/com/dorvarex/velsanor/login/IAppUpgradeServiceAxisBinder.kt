/*
 * Supplies IAppUpgradeService for axis lookup, building a new AppUpgradeServiceImpl on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.AppUpgradeServiceImpl
import tv.athena.core.axis.AxisProvider

class `IAppUpgradeService$$AxisBinder` : AxisProvider<IAppUpgradeService> {
    override fun buildAxisPoint(c: Class<IAppUpgradeService>): IAppUpgradeService {
        return AppUpgradeServiceImpl()
    }
}
