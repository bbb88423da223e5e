package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.LoginService
import tv.athena.core.axis.AxisProvider

class `ILoginService$$AxisBinder` : AxisProvider<ILoginService> {
    /**
     * Each call builds a new LoginService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<ILoginService>): ILoginService {
        return LoginService()
    }
}
