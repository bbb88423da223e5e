package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.PersonalityRecommendStore
import tv.athena.core.axis.AxisProvider

class `IPersonalityStore$$AxisBinder` : AxisProvider<IPersonalityStore> {
    /**
     * Each call builds a new PersonalityRecommendStore; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IPersonalityStore>): IPersonalityStore {
        return PersonalityRecommendStore()
    }
}
