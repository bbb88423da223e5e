package com.dorvarex.velsanor.richtext.api

import com.dorvarex.velsanor.richtext.impl.RichTextService
import tv.athena.core.axis.AxisProvider

class `IRichTextService$$AxisBinder` : AxisProvider<IRichTextService> {

    override fun buildAxisPoint(clazz: Class<IRichTextService>): IRichTextService {
        return RichTextService()
    }
}
