/*
 * Thread monitor driven by activity lifecycle callbacks. install registers the callbacks and
 * starts a HandlerThread whose Handler is stored in the shared companion field. After that, every
 * resumed activity that implements IPerfMonitorScene and whose alias is in monitoredScenes gets a
 * fresh ThreadCollectJob on that Handler, and destroying the activity stops the job. Categories
 * are passed to ThreadCategoryRegistry, which the collection jobs also read, rather than kept in
 * this instance.
 */
package app.thread

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import log.Logger
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.CommonThreadPrefix
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter
import com.dorvarex.velsanor.framework.perf.thread.IThreadMonitor

class ThreadMonitor(val perfReporter: IPerfReporter) : IThreadMonitor, Application.ActivityLifecycleCallbacks {

    private val tag = "DefaultThreadMonitor"

    companion object {
        const val HANDLER_THREAD_NAME = "HANDLER_THREAD_MONITOR"
        /**
         * The field lives in the companion, so every ThreadMonitor instance shares it. Each job
         * captures the value current when the job is created.
         */
        var monitorHandler: Handler? = null

        class Factory : IPerfMonitor.MonitorModeHolder() {

            /**
             * The monitor takes the factory's mode. Each entry of the four prefix groups then
             * becomes a category keyed by its value, with its alias.
             */
            fun createMonitor(perfReporter: IPerfReporter): ThreadMonitor {
                return ThreadMonitor(perfReporter).apply {
                    monitorMode = this@Factory.mode
                    CommonThreadPrefix.openSources.forEach {
                        addCategory(it.value, it.alias)
                    }
                    CommonThreadPrefix.systemThreads.forEach {
                        addCategory(it.value, it.alias)
                    }
                    CommonThreadPrefix.mediaTypes.forEach {
                        addCategory(it.value, it.alias)
                    }
                    CommonThreadPrefix.huanJuSdks.forEach {
                        addCategory(it.value, it.alias)
                    }
                }
            }
        }
    }

    override fun addCategory(startWithKey: String, alias: String): IThreadMonitor {
        ThreadCategoryRegistry.addCategory(startWithKey, alias)
        return this
    }

    override fun getTAG(): String {
        return tag
    }

    override fun name(): String {
        return getTAG()
    }

    override var monitorMode: IPerfMonitor.MonitorMode = IPerfMonitor.MonitorMode.RELEASE

    override fun install(application: Application): Boolean {
        // Uninstalling first means a repeated install quits the old looper and replaces the old
        // callbacks instead of registering them twice.
        uninstall(application)
        application.registerActivityLifecycleCallbacks(this)
        val thread = HandlerThread(HANDLER_THREAD_NAME)
        thread.start()
        monitorHandler = Handler(thread.looper)
        return true
    }

    override fun uninstall(application: Application): Boolean {
        application.unregisterActivityLifecycleCallbacks(this)
        // Callbacks are unregistered even when nothing was installed. A false result only signals
        // that no handler existed.
        monitorHandler ?: return false
        monitorHandler?.removeMessages(0)
        // Quitting the looper ends the HandlerThread and discards its pending messages, so running
        // jobs stop rescheduling.
        monitorHandler?.looper?.quit()
        monitorHandler = null
        return true
    }

    // ---------> monitored scenes

    private val monitoredScenes = mutableListOf(
        PerfMonitorScene.SCENE_1V1, PerfMonitorScene.SCENE_HOME, PerfMonitorScene.SCENE_IM
    )

    /**
     * Keyed by scene alias, so it holds at most one job per alias.
     */
    private val activeJobs = LinkedHashMap<PerfMonitorScene, ThreadCollectJob>()

    fun startMonitoring(scene: IPerfMonitorScene) {
        val alias = scene.alias()
        if (!monitoredScenes.contains(scene.alias())) {
            // scene is not allowed for this monitor, ignored
            return
        }
        // Resuming the same scene again stops the old job and replaces it, so its round count
        // starts over.
        if (activeJobs.containsKey(alias)) {
            // already monitoring: stop the previous job and start a new one
            val job = activeJobs.remove(alias)
            job?.stop()
        }
        // The job posts its first run in its constructor, so sampling begins immediately if a
        // handler is installed.
        activeJobs[alias] = ThreadCollectJob(scene, monitorMode, monitorHandler, perfReporter)
        Logger.info(getTAG(), " monitoring scenes size ${activeJobs.size} scene $alias.")
    }

    fun stopMonitoring(scene: IPerfMonitorScene) {
        if (!monitoredScenes.contains(scene.alias())) {
            // scene is not allowed for this monitor, ignored
            return
        }
        if (!activeJobs.containsKey(scene.alias())) {
            // scene is not monitored, destroy notify ignored
            return
        }
        activeJobs.remove(scene.alias())?.stop()
        Logger.info(getTAG(), "notifyMonitorSceneDestroyed monitoring scenes size ${activeJobs.size} scene ${scene.alias()}.")
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    /**
     * Only activities that are themselves scenes are tracked. Other activities are ignored here
     * and on resume.
     */
    override fun onActivityDestroyed(page: Activity) {
        if (page is IPerfMonitorScene) {
            stopMonitoring(page)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(page: Activity) {
        if (page is IPerfMonitorScene) {
            startMonitoring(page)
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    fun getMonitoredScenes(): List<PerfMonitorScene> {
        return monitoredScenes
    }
}
