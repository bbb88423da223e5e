/*
 * Supplies the IMsgService implementation to the axis lookup, building a new MsgService on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.msg.api

import com.dorvarex.velsanor.personal.impl.MsgService

import tv.athena.core.axis.AxisProvider

class `IMsgService$$AxisBinder` : AxisProvider<IMsgService> {

    override fun buildAxisPoint(serviceClass: Class<IMsgService>): IMsgService {
        return MsgService()
    }
}
