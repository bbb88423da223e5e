package com.dorvarex.velsanor.videobeauty

import tv.athena.core.axis.AxisProvider

class `IVideoBeautyService$$AxisBinder` : AxisProvider<IVideoBeautyService> {
    /**
     * Each call builds a new VideoBeautyServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IVideoBeautyService>): IVideoBeautyService {
        return VideoBeautyServiceImpl()
    }
}
