/*
 * Lets the axis service lookup build IABTestService, returning a new ABTestServiceImpl on each
 * call.
 */
package com.dorvarex.velsanor.abtest.api

import abtest.ABTestServiceImpl
import tv.athena.core.axis.AxisProvider

class `IABTestService$$AxisBinder` : AxisProvider<IABTestService> {

    override fun buildAxisPoint(clazz: Class<IABTestService>) : IABTestService {
        return ABTestServiceImpl()
    }

}
