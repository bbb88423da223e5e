package com.norvino.feedback

import tv.athena.core.axis.AxisProvider

class `IHprofDump$$AxisBinder` : AxisProvider<IHprofDump> {
    /**
     * Each call builds a new HprofDumpImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IHprofDump>): IHprofDump {
        return HprofDumpImpl()
    }
}
