package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.impl.FollowService
import tv.athena.core.axis.AxisProvider

class `IFollowService$$AxisBinder` : AxisProvider<IFollowService> {
    /**
     * Each call builds a new FollowService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IFollowService>): IFollowService {
        return FollowService()
    }
}
