package com.dorvarex.velsanor.schemalaunch

import tv.athena.core.axis.AxisProvider

class `IUriService$$AxisBinder` : AxisProvider<IUriService> {
    /**
     * Each call builds a new UriServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IUriService>): IUriService {
        return UriServiceImpl()
    }
}
