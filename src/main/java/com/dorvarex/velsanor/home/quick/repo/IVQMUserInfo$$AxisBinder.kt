package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IVQMUserInfo$$AxisBinder` : AxisProvider<IVQMUserInfo> {
    /**
     * Each call builds a new VQMUserInfoRepo; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IVQMUserInfo>): IVQMUserInfo {
        return VQMUserInfoRepo()
    }
}
