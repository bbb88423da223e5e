package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.policystrategy.BizSwitchService
import tv.athena.core.axis.AxisProvider

class `IBizSwitchService$$AxisBinder` : AxisProvider<IBizSwitchService> {
    /**
     * Each call builds a new BizSwitchService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IBizSwitchService>): IBizSwitchService {
        return BizSwitchService()
    }
}
