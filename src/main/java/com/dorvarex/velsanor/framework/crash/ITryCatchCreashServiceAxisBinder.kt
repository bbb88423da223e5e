/*
 * Binds ITryCatchCreashService to TryCatchServiceImpl, returning a new instance from every
 * buildAxisPoint call, whatever class is passed.
 */
package com.dorvarex.velsanor.framework.crash

import trycatch.TryCatchServiceImpl
import tv.athena.core.axis.AxisProvider

class `ITryCatchCreashService$$AxisBinder` : AxisProvider<ITryCatchCreashService> {
    override fun buildAxisPoint(clazz: Class<ITryCatchCreashService>): ITryCatchCreashService {
        return TryCatchServiceImpl()
    }
}
