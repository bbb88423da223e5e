// Stand-in for the voice group chat SDK's service binder (outside code): the SDK's configure service
// is the stand-in StandInGroupChat.
package com.norvino.voicegroup.api

import com.norvino.voicegroup.standin.StandInGroupChat
import tv.athena.core.axis.AxisProvider

class `IGroupChatConfigureService$$AxisBinder` : AxisProvider<IGroupChatConfigureService> {
    override fun buildAxisPoint(clazz: Class<IGroupChatConfigureService>): IGroupChatConfigureService = StandInGroupChat
}
