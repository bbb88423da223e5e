package com.dorvarex.velsanor.dynamic.api

import com.dorvarex.velsanor.dynamic.impl.DynamicServiceImpl
import tv.athena.core.axis.AxisProvider

class `IDynamicService$$AxisBinder` : AxisProvider<IDynamicService> {
    /**
     * Each call builds a new DynamicServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IDynamicService>): IDynamicService {
        return DynamicServiceImpl()
    }
}
