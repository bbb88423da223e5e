package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.im.impl.groupchat.GroupChatServiceProxy
import tv.athena.core.axis.AxisProvider

class `IGroupChatService$$AxisBinder` : AxisProvider<IGroupChatService> {
    /**
     * Each call builds a new GroupChatServiceProxy; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IGroupChatService>): IGroupChatService {
        return GroupChatServiceProxy()
    }
}
