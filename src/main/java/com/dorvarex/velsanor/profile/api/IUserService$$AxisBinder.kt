/*
 * Binds IUserService to UserService, building a new UserService instance on every buildAxisPoint
 * call.
 */
package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.impl.UserService

import tv.athena.core.axis.AxisProvider

class `IUserService$$AxisBinder` : AxisProvider<IUserService> {
    override fun buildAxisPoint(clazz: Class<IUserService>): IUserService {
        return UserService()
    }
}
