package com.dorvarex.velsanor.ktv

import tv.athena.core.axis.AxisProvider

class `IKtvService$$AxisBinder` : AxisProvider<IKtvService> {
    /**
     * Each call builds a new KtvService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IKtvService>): IKtvService {
        return KtvService()
    }
}
