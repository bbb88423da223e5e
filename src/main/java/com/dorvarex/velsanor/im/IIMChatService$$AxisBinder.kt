package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.im.impl.IMChatService
import tv.athena.core.axis.AxisProvider

class `IIMChatService$$AxisBinder` : AxisProvider<IIMChatService> {

    override fun buildAxisPoint(clazz: Class<IIMChatService>): IIMChatService {
        return IMChatService()
    }
}
