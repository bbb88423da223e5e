package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IVQuickMatchMaleRepo$$AxisBinder` : AxisProvider<IVQuickMatchMaleRepo> {
    /**
     * Each call builds a new VQuickMatchMaleRepo; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IVQuickMatchMaleRepo>): IVQuickMatchMaleRepo {
        return VQuickMatchMaleRepo()
    }
}
