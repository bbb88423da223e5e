/*
 * Tracks RPC traffic during short monitoring windows, called jobs, in builds where EnvSettings is
 * not the product environment. A job opens on a successful login, or when the activity for an
 * allowed scene is created. It closes after five seconds, when its scene is destroyed, or on a
 * kick-out or logout event. While jobs are open, each RPC send reported through the
 * VelsaNorRpcMonitor listener is counted in every open job. Repeated module prefixes are logged as
 * duplicates. Activity callbacks, RPC sends and stop-all requests are posted to one HandlerThread,
 * so they run in the order they arrive.
 */
package com.dorvarex.velsanor.service.perf

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import app.env.EnvSettings
import log.Logger3
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.service.LoginSuccessReqEvent
import event2.EmptyEvent
import event2.ErrorEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * @Desc 增加RPC监控，辅助收集RPC发送的异常
 */
class VelsaNorRpcSceneMonitor : IPerfMonitor, VelsaNorRpcMonitor.VelsaNorRpcListener,
    Application.ActivityLifecycleCallbacks {

    companion object {
        private const val NAME = "VelsaNorRpcSceneMonitor"
        private const val KEY_PREFIX = "rpc_perf_"
        private const val TIMEOUT_DELAY_MS = 5000L
        private const val TAG = "VelsaNorRpcPerfMonitor"
    }

    /**
     * One open window. Here job is its timeout Runnable, ctxList holds the module prefixes seen so
     * far, count counts every RPC, and dupCount counts the RPCs whose prefix was already in
     * ctxList.
     */
    class MonitorJob(
            var tag: String,
            val job: Runnable,
            var ctxList: MutableList<String> = ArrayList(),
            var count: AtomicInteger = AtomicInteger(0),
            var dupCount: AtomicInteger = AtomicInteger(0),
    )

    /**
     * This is the allow-list of scenes. It starts empty, so scene notifications are ignored until
     * entries are added.
     */
    val scenes: MutableList<PerfMonitorScene> = ArrayList()

    /**
     * This is read once at construction. When it is false, handler stays null and every
     * handler?.post does nothing.
     */
    private val enabled = EnvSettings.isNotProduct()
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("VelsaNorRpcSceneMonitor")
    }
    /**
     * Jobs are keyed by buildJobTag output, so there is at most one open job per tag.
     */
    private val jobs = ConcurrentHashMap<String, MonitorJob>()
    private var handler: Handler? = null

    /**
     * The listener is set before handler is assigned, so a send reported in between is dropped by
     * handler?.post.
     */
    init {
        if (enabled) {
            Sly.register(this)
            VelsaNorRpcMonitor.setListener(this)
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }
    }

    override fun name(): String {
        return NAME
    }

    override fun install(application: Application): Boolean {
        if (!enabled) return true
        // Unregistering first keeps a repeated install from registering the callbacks twice.
        uninstall(application)
        application.registerActivityLifecycleCallbacks(this)
        return true
    }

    override fun uninstall(application: Application): Boolean {
        if (!enabled) return true
        application.unregisterActivityLifecycleCallbacks(this)
        return true
    }

    override fun onActivityCreated(page: Activity, bundle: Bundle?) {
        if (page is IPerfMonitorScene) {
            // The alias is read on the lifecycle callback thread. The notification itself runs on
            // the monitor thread.
            val scene = page.alias()
            handler?.post {
                notifySceneCreated(scene)

            }
        }
    }

    override fun onActivityDestroyed(page: Activity) {
        if (page is IPerfMonitorScene) {
            val scene = page.alias()
            handler?.post {
                notifySceneDestroyed(scene)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        if (!enabled) return
        // A kick-out and a logout both end every open job.
        requestStopAllJobs()
    }

    @MessageBinding
    fun onLoginSuccessReqEvent(event: LoginSuccessReqEvent) {
        if (!enabled) return
        // This is not posted, so it runs on the event delivery thread. It replaces any open job
        // tagged rpc_perf_login_check_tag.
        startJob(buildJobTag("login_check_tag"))
    }

    @MessageBinding
    fun onLogout(event: EmptyEvent) {
        if (!enabled) return
        requestStopAllJobs()
    }

    override fun onRpcSend(context: String) {
        if (!enabled) return
        handler?.post {
            countRpcContext(context)
        }
    }

    // 按上下文前缀统计每个监控任务的RPC次数，前缀重复出现时计为重复
    private fun countRpcContext(context: String) {
        // For example, "user_getInfo" gives "user". A context with no underscore is kept whole.
        val moduleName = context.split("_")[0]
        // The same send is counted once in each open job.
        jobs.entries.forEach {
            it.value.apply {
                // For example, sends "user_a" then "user_b" log count 1, dup 0 at info level, then
                // count 2, dup 1 as a warning.
                val isDuplicated = ctxList.contains(moduleName)
                val duplicateCount = if (isDuplicated) {
                    dupCount.incrementAndGet()
                } else {
                    ctxList.add(moduleName)
                    dupCount.get()
                }
                val count = count.incrementAndGet()
                if (isDuplicated) {
                    Logger3.warn(
                        tag,
                        "count:$count ,isDup=$isDuplicated ctxDupCount:$duplicateCount Context=$context",
                    )
                } else {
                    Logger3.info(
                        tag,
                        "count:$count ,isDup=$isDuplicated ctxDupCount:$duplicateCount Context=$context",
                    )
                }
            }
        }
    }

    /**
     * This is public and runs on the caller's thread when it is called directly. It is posted only
     * from onActivityDestroyed.
     */
    fun notifySceneDestroyed(scene: PerfMonitorScene) {
        if (!scenes.contains(scene)) {
            StringBuilder().run {
                append("notifyMonitorSceneDestroyed ")
                append(scene)
                append(" not allow for this monitor, ignored")
            }
            return
        }
        forceStopJob(buildJobTag(scene.name))
        Logger3.info("VelsaNorRpcPerfMonitor", "notifyMonitorSceneDestroyed $scene start")
    }

    private fun forceStopJob(tag: String) {
        Logger3.info(TAG, "force stopJob:$tag ")
        val remove = jobs.remove(tag)
        if (remove != null) {
            // Removing the pending timeout matters because stopJobTask removes by tag. A stale
            // timeout could otherwise drop a newer job with the same tag.
            handler?.removeCallbacks(remove.job)
        }
    }

    private fun notifySceneCreated(scene: PerfMonitorScene) {
        val tag = buildJobTag(scene.name)
        if (!scenes.contains(scene)) {
            StringBuilder().run {
                append("notifyMonitorSceneCreated ")
                append(scene)
                append(" not allow for this monitor, ignored")
            }
            return
        }
        // A recreated scene restarts its window, which resets its counts.
        if (jobs.containsKey(tag)) {
            StringBuilder().run {
                append("notifyMonitorSceneCreated ")
                append(scene)
                append(" is monitoring, remove previous one and start the new .")
            }
            forceStopJob(tag)
        }
        startJob(tag)
        Logger3.info(TAG, "notifyMonitorSceneCreated $scene start")
    }


    private fun stopAllJobsTask() {
        Logger3.info(TAG, "stopAllJobs ")
        // Every pending timeout is cancelled before the map is cleared, so none fires later
        // against a new job.
        jobs.forEach { job ->
            handler?.removeCallbacks(job.value.job)
        }
        jobs.clear()
    }

    private fun requestStopAllJobs() {
        // This is posted so it runs after any RPC counts already queued.
        handler?.post {
            stopAllJobsTask()
        }
    }

    // 启动监控任务，超时后自动结束
    private fun startJob(tag: String) {
        Logger3.info(tag, "=====start=====")
        val stopAction = Runnable {
            stopJobTask(tag)
        }
        // The put call returns the replaced job, if there is one. Its timeout is cancelled so only
        // the new job's timer runs.
        jobs.put(tag, MonitorJob(tag, stopAction))?.let { handler?.removeCallbacks(it.job) }
        // A job started at time t stops itself at t + 5000 ms unless it is stopped sooner.
        handler?.postDelayed(stopAction, TIMEOUT_DELAY_MS)
    }

    private fun stopJobTask(tag: String) {
        Logger3.info(tag, "=====stop=====")
        // The timeout has already run by this point, so only the map entry needs removing.
        jobs.remove(tag)
    }

    /**
     * For example, "Home" becomes "rpc_perf_Home".
     */
    private fun buildJobTag(scenceName: String) = KEY_PREFIX + scenceName

}
