package com.dorvarex.velsanor.framework.perf.thread

import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene

/** Receives a monitor's sample: the live thread count [t_count] while [prefScene] is shown. */
interface IPerfReporter {
    fun onReport(prefScene: IPerfMonitorScene, t_count: Int)
}
