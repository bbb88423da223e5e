package com.duowan.voice.videochat.api

import com.duowan.voice.videochat.VideoChatServiceImpl
import tv.athena.core.axis.AxisProvider

/**
 * Each buildAxisPoint call returns a new VideoChatServiceImpl.
 */
class `IVideoChatService$$AxisBinder` : AxisProvider<IVideoChatService> {
    override fun buildAxisPoint(clz: Class<IVideoChatService>): IVideoChatService {
        return VideoChatServiceImpl()
    }
}
