/*
 * Binds ITeenagerService to TeenagerServiceImpl by returning a new instance each time
 * buildAxisPoint runs.
 */
package com.dorvarex.velsanor.teenager.api

import app.teenager.TeenagerServiceImpl
import tv.athena.core.axis.AxisProvider

class `ITeenagerService$$AxisBinder` : AxisProvider<ITeenagerService> {
    override fun buildAxisPoint(c: Class<ITeenagerService>): ITeenagerService {
        return TeenagerServiceImpl()
    }
}
