package com.dorvarex.velsanor.service

import tv.athena.core.axis.AxisProvider

class `IRPCService$$AxisBinder` : AxisProvider<IRPCService> {
    /**
     * Each call builds a new RPCServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IRPCService>): IRPCService {
        return RPCServiceImpl()
    }
}
