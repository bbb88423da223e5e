package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IBgm$$AxisBinder` : AxisProvider<IBgm> {
    /**
     * Each call builds a new BgmController; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IBgm>): IBgm {
        return BgmController()
    }
}
