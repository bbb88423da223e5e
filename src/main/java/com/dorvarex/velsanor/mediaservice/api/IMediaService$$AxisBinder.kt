package com.dorvarex.velsanor.mediaservice.api

import com.dorvarex.velsanor.mediaservice.MediaService
import tv.athena.core.axis.AxisProvider

class `IMediaService$$AxisBinder` : AxisProvider<IMediaService> {
    /**
     * Each call builds a new MediaService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IMediaService>): IMediaService {
        return MediaService()
    }
}
