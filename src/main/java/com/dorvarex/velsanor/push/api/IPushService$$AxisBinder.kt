package com.dorvarex.velsanor.push.api

import com.dorvarex.velsanor.push.PushServiceImpl
import tv.athena.core.axis.AxisProvider

class `IPushService$$AxisBinder` : AxisProvider<IPushService> {
    /**
     * Each call builds a new PushServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IPushService>): IPushService {
        return PushServiceImpl()
    }
}
