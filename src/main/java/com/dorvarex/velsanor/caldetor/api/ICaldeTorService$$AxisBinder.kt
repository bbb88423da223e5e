package com.dorvarex.velsanor.caldetor.api

import com.dorvarex.velsanor.caldetor.CaldeTorService
import tv.athena.core.axis.AxisProvider

class `ICaldeTorService$$AxisBinder` : AxisProvider<ICaldeTorService> {
    /**
     * Each call builds a new CaldeTorService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<ICaldeTorService>): ICaldeTorService {
        return CaldeTorService()
    }
}
