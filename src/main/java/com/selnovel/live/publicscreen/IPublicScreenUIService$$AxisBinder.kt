package com.selnovel.live.publicscreen

import tv.athena.core.axis.AxisProvider
import tv.athena.live.ui.publicscreen.PublicScreenUIService

class `IPublicScreenUIService$$AxisBinder` : AxisProvider<IPublicScreenUIService> {
    override fun buildAxisPoint(clazz: Class<IPublicScreenUIService>): IPublicScreenUIService {
        return PublicScreenUIService()
    }
}
