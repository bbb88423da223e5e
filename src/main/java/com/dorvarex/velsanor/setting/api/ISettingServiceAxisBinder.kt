/*
 * Supplies the ISettingService implementation to the Axis service lookup; each buildAxisPoint call
 * constructs and returns a new ShakeSettingService.
 */
package com.dorvarex.velsanor.setting.api

import com.dorvarex.velsanor.personal.impl.ShakeSettingService
import tv.athena.core.axis.AxisProvider

class `ISettingService$$AxisBinder` : AxisProvider<ISettingService> {
    override fun buildAxisPoint(clazz: Class<ISettingService>): ISettingService {
        return ShakeSettingService()
    }
}
