package com.dorvarex.velsanor.wellato.api

import com.dorvarex.velsanor.wellato.impl.WellatoImpl
import tv.athena.core.axis.AxisProvider

class `IWellato$$AxisBinder` : AxisProvider<IWellato> {
    override fun buildAxisPoint(clz: Class<IWellato>): IWellato {
        // Always builds a new WellatoImpl, whatever clz is.
        return WellatoImpl()
    }
}
