package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.PrivacyServiceImpl
import tv.athena.core.axis.AxisProvider

class `IPrivacyService$$AxisBinder` : AxisProvider<IPrivacyService> {
    /**
     * Each call builds a new PrivacyServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IPrivacyService>): IPrivacyService {
        return PrivacyServiceImpl()
    }
}
