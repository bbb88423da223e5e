/*
 * Supplies IVideoChatUIService to the Axis provider lookup, building a new VideoChatUiServiceImpl
 * on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.revenue.api.videochat

import app.videochat.VideoChatUiServiceImpl
import tv.athena.core.axis.AxisProvider

class `IVideoChatUIService$$AxisBinder` : AxisProvider<IVideoChatUIService> {
    override fun buildAxisPoint(c: Class<IVideoChatUIService>): IVideoChatUIService {
        return VideoChatUiServiceImpl()
    }
}
