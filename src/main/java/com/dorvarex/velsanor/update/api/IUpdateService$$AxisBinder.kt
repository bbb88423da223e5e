/*
 * Binds IUpdateService to UpdateServiceImpl, returning a new instance on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.update.api

import app.update.UpdateServiceImpl
import tv.athena.core.axis.AxisProvider

class `IUpdateService$$AxisBinder` : AxisProvider<IUpdateService> {
    override fun buildAxisPoint(c: Class<IUpdateService>): IUpdateService {
        return UpdateServiceImpl()
    }
}
