package perf

import android.app.Application
import app.thread.ThreadMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter

/**
 * Starts the performance monitors of the app: the thread monitor, which samples the thread count
 * while a monitored screen is shown and hands each sample to the reporter. [init] runs once; later
 * calls do nothing.
 */
object PerfMonitor {
    @Volatile
    var mode: IPerfMonitor.MonitorMode = IPerfMonitor.MonitorMode.RELEASE
        private set

    private val monitors = ArrayList<IPerfMonitor>()

    @Synchronized
    fun init(application: Application, mode: IPerfMonitor.MonitorMode, reporter: IPerfReporter) {
        if (monitors.isNotEmpty()) return
        this.mode = mode
        val threads = ThreadMonitor(reporter).apply { monitorMode = mode }
        if (threads.install(application)) monitors.add(threads)
    }
}
