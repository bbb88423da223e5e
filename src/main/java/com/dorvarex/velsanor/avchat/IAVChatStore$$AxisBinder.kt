/*
 * Supplies a new AVChatStore each time the axis framework builds the IAVChatStore point.
 */
package com.dorvarex.velsanor.avchat

import com.dorvarex.velsanor.AVChatStore
import tv.athena.core.axis.AxisProvider

class `IAVChatStore$$AxisBinder` : AxisProvider<IAVChatStore> {
    override fun buildAxisPoint(clazz: Class<IAVChatStore>): IAVChatStore {
        return AVChatStore()
    }
}
