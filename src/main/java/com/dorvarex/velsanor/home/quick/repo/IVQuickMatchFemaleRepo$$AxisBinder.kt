package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IVQuickMatchFemaleRepo$$AxisBinder` : AxisProvider<IVQuickMatchFemaleRepo> {
    /**
     * Each call builds a new VQuickMatchFemaleRepo; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IVQuickMatchFemaleRepo>): IVQuickMatchFemaleRepo {
        return VQuickMatchFemaleRepo()
    }
}
