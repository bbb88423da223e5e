/*
 * Self-rescheduling Runnable that counts the thread names ThreadCategoryRegistry returns for one
 * scene, sampling every freq() seconds on the supplied Handler. Construction posts the first run
 * at once. Each run spends one round and either reposts itself or stops, and it calls the reporter
 * only when the count differs from the previous sample. With a null Handler nothing is ever
 * scheduled.
 */
package app.thread

import android.os.Handler
import android.text.TextUtils
import log.Logger
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter

class ThreadCollectJob constructor(private val perfMonitorScene: IPerfMonitorScene, private val monitorMode: IPerfMonitor.MonitorMode, private val prefHandler: Handler?, private val perfReporter: IPerfReporter): Runnable {

    private var lastThreadCount = 0
    /**
     * The counter is decremented before each check, so maxCount() of 3 yields two sampling runs,
     * and the third run stops.
     */
    private var remainingRounds = perfMonitorScene.maxCount()

    private val frequency = perfMonitorScene.freq()
    private val formatter = ResourceUtil()

    companion object{
        const val TAG = "ThreadCollectJob"
    }

    init {
        // start now
        prefHandler?.post(this)
    }

    override fun run() {
        if (--remainingRounds <= 0) {
            stop()
        } else { // valid round.
            val startTime = System.currentTimeMillis()
            val activeThreads = ThreadCategoryRegistry.getThreadNames() // search for thread number
            // lastThreadCount starts at 0, so the first sample is reported unless it is also 0.
            if (activeThreads.size != lastThreadCount) {
                // only report if count is changed.
                reportThreadCount(activeThreads.size)
                lastThreadCount = activeThreads.size
            }
            // freq is treated as seconds, so freq 5 gives a 5000 ms delay.
            val nextDelay = (frequency * 1000).toLong()
            Logger.info(TAG, "scene ${perfMonitorScene.alias()} thread count monitoring, freq $nextDelay ms left round $remainingRounds search thread cost ${System.currentTimeMillis() - startTime} ms.")
            // next execute after delay.
            logDebugReport(activeThreads.size)
            prefHandler?.postDelayed(this, nextDelay)
        }
    }

    private fun logDebugReport(activeSize: Int) {
        if (monitorMode == IPerfMonitor.MonitorMode.DEBUG) {
            // This branch only runs in DEBUG mode, so the release flag passed here is always
            // false.
            val result = formatter.formatCount(activeSize, monitorMode == IPerfMonitor.MonitorMode.RELEASE)
            if (!TextUtils.isEmpty(result)) {
                Logger.info(TAG, result)
            }
        }
    }

    private fun reportThreadCount(activeSize: Int) {
        perfReporter.onReport(perfMonitorScene, activeSize)
    }

    fun stop() {
        prefHandler?.removeCallbacks(this)
    }
}
