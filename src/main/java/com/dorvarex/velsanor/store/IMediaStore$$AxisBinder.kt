package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.MediaStoreService
import tv.athena.core.axis.AxisProvider

class `IMediaStore$$AxisBinder` : AxisProvider<IMediaStore> {
    /**
     * Each call builds a new MediaStoreService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IMediaStore>): IMediaStore {
        return MediaStoreService()
    }
}
