/*
 * Supplies IChannelService to the AxisProvider lookup by building a fresh ChannelServiceImpl on
 * every buildAxisPoint call.
 */
package com.dorvarex.velsanor.schemalaunch

import app.channel2.ChannelServiceImpl
import tv.athena.core.axis.AxisProvider

class `IChannelService$$AxisBinder` : AxisProvider<IChannelService>{
    override fun buildAxisPoint(c: Class<IChannelService>): IChannelService {
        return ChannelServiceImpl()
    }
}
