package com.dorvarex.velsanor.home.api

import com.dorvarex.velsanor.home.impl.HomeServiceImpl
import tv.athena.core.axis.AxisProvider

class `IHomeService$$AxisBinder` : AxisProvider<IHomeService> {
    /**
     * Each call builds a new HomeServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IHomeService>): IHomeService {
        return HomeServiceImpl()
    }
}
