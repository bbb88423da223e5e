package com.dorvarex.velsanor.taskcenter.api

import com.dorvarex.velsanor.taskcenter.impl.TaskCenterServer
import tv.athena.core.axis.AxisProvider

class `ItaskCenter$$AxisBinder` : AxisProvider<ItaskCenter> {
    /**
     * Each call builds a new TaskCenterServer; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<ItaskCenter>): ItaskCenter {
        return TaskCenterServer()
    }
}
