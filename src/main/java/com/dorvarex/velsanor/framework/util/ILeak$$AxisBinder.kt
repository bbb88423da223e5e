/*
 * Supplies a new LeakWatcher as the ILeak implementation each time the axis builds one.
 */
package com.dorvarex.velsanor.framework.util

import leak.LeakWatcher
import tv.athena.core.axis.AxisProvider

class `ILeak$$AxisBinder` : AxisProvider<ILeak> {
    override fun buildAxisPoint(clazz: Class<ILeak>): ILeak {
        return LeakWatcher()
    }
}
