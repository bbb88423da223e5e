package com.norvino.voicegroup.api

import com.dorvarex.velsanor.im.impl.groupchat.GroupChatFamilyCall
import tv.athena.core.axis.AxisProvider

class `IFamilyCall$$AxisBinder` : AxisProvider<IFamilyCall> {
    /**
     * Each call builds a new GroupChatFamilyCall; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IFamilyCall>): IFamilyCall {
        return GroupChatFamilyCall()
    }
}
