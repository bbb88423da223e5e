package com.dorvarex.velsanor.framework.perf

/**
 * A screen the performance monitors watch while it is shown: [alias] names it in reports,
 * [freq] is the sampling interval in seconds and [maxCount] the number of samples per visit.
 */
interface IPerfMonitorScene {
    fun alias(): PerfMonitorScene

    fun freq(): Int

    fun maxCount(): Int
}
