package com.dorvarex.velsanor.framework.perf.thread

import com.dorvarex.velsanor.framework.perf.IPerfMonitor

/**
 * A monitor of the app's live threads. Threads are grouped by name: a thread whose name starts with
 * a category's key counts under that category's alias (the key itself when the alias is empty).
 */
interface IThreadMonitor : IPerfMonitor {

    /** DEBUG also logs each sample broken down by category; RELEASE only reports the count. */
    var monitorMode: IPerfMonitor.MonitorMode

    fun addCategory(startWithKey: String, alias: String): IThreadMonitor

    fun getTAG(): String
}
