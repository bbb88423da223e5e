/*
 * Axis provider for IOaid: each buildAxisPoint call returns a new OaidImpl, ignoring clz.
 */
package com.dorvarex.velsanor.wellato.api

import com.dorvarex.velsanor.wellato.impl.OaidImpl
import tv.athena.core.axis.AxisProvider

class `IOaid$$AxisBinder` : AxisProvider<IOaid> {
    override fun buildAxisPoint(clz: Class<IOaid>): IOaid {
        return OaidImpl()
    }
}
