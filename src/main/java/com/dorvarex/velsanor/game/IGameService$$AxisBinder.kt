package com.dorvarex.velsanor.game

import tv.athena.core.axis.AxisProvider

class `IGameService$$AxisBinder` : AxisProvider<IGameService> {
    /**
     * Each call builds a new GameService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IGameService>): IGameService {
        return GameService()
    }
}
