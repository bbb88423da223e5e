package com.duowan.voice.videochat.api

import com.duowan.voice.media.MediaCenterService
import tv.athena.core.axis.AxisProvider

class `IMediaCenter$$AxisBinder` : AxisProvider<IMediaCenter> {
    /**
     * Each call builds a new MediaCenterService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IMediaCenter>): IMediaCenter {
        return MediaCenterService()
    }
}
