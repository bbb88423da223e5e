package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.MiscStore
import tv.athena.core.axis.AxisProvider

class `IMiscStore$$AxisBinder` : AxisProvider<IMiscStore> {
    /**
     * Each call builds a new MiscStore; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IMiscStore>): IMiscStore {
        return MiscStore()
    }
}
