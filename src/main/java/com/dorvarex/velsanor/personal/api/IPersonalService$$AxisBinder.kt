package com.dorvarex.velsanor.personal.api

import com.dorvarex.velsanor.personal.impl.PersonalService
import tv.athena.core.axis.AxisProvider

class `IPersonalService$$AxisBinder` : AxisProvider<IPersonalService> {
    /**
     * Each call builds a new PersonalService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IPersonalService>): IPersonalService {
        return PersonalService()
    }
}
