/*
 * Registers UpdateHeaderServiceImpl as the provider that AxisProvider returns each time an
 * IUpdateHeaderService is requested.
 */
package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.impl.UpdateHeaderServiceImpl

import tv.athena.core.axis.AxisProvider

class `IUpdateHeaderService$$AxisBinder`: AxisProvider<IUpdateHeaderService> {
    override fun buildAxisPoint(clazz: Class<IUpdateHeaderService>): IUpdateHeaderService {
        return UpdateHeaderServiceImpl()
    }
}
