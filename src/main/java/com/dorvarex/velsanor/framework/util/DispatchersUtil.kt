/*
 * Builds and caches the coroutine dispatchers for paging, ordered IM work, database queries and
 * the general default and IO scopes. Each getter checks whether its cached reference still equals
 * the platform dispatcher it started as. If so, it reads the IM thread config or a scope-size key
 * and, when that asks for a pool, builds one and caches a dispatcher over it; otherwise it keeps
 * the platform dispatcher. The getters and the logout reset all lock the same object, so pools are
 * built and replaced one at a time. Only the database query pool is torn down on logout, and it is
 * rebuilt on the next request.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.ImThreadConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.log2.Log2

private const val TAG = "DispachersUtil"

object DispatchersUtil {

    /**
     * A ref that still holds its starting platform dispatcher is the "not built yet" marker that
     * each getter tests.
     */
    private var pagingDispatcherRef: CoroutineDispatcher = Dispatchers.Default
    private var imSingleDispatcherRef: CoroutineDispatcher = Dispatchers.IO
    private var dbQueryDispatcherRef: CoroutineDispatcher = Dispatchers.IO
    private var defaultScopeDispatcherRef: CoroutineDispatcher = Dispatchers.Default
    private var ioScopeDispatcherRef: CoroutineDispatcher = Dispatchers.IO

    /**
     * Executors are kept so they can be shut down when replaced. The paging pool is stored in
     * imSinglePoolExecutor, and the ordered IM pool is stored in imTaskPoolExecutor.
     */
    private var imSinglePoolExecutor: ExecutorService? = null
    private var imTaskPoolExecutor: ExecutorService? = null
    private var dbQueryPoolExecutor: ExecutorService? = null

    /** The dispatchers under the property names callers read; each is built on first use. */
    val pagingDispatcher: CoroutineDispatcher
        /**
         * The JvmName renames stop each property getter from clashing on the JVM with the explicit
         * getXxx function of the same name.
         */
        @JvmName("pagingDispatcherValue") get() = getPagingDispatcher()
    val imSingleDispatcher: CoroutineDispatcher
        @JvmName("imSingleDispatcherValue") get() = getImSingleDispatcher()
    val dbQueryDispatcher: CoroutineDispatcher
        @JvmName("dbQueryDispatcherValue") get() = getDbQueryDispatcher()
    val defaultScopeDispatcher: CoroutineDispatcher
        @JvmName("defaultScopeDispatcherValue") get() = getDefaultScopeDispatcher()
    val ioScopeDispatcher: CoroutineDispatcher
        @JvmName("ioScopeDispatcherValue") get() = getIoScopeDispatcher()

    /** IM task queue work runs on the single IM dispatcher, in order. */
    val taskQueueDispatcher: CoroutineDispatcher
        get() = getImSingleDispatcher()

    fun io(): CoroutineDispatcher = getIoScopeDispatcher()

    fun background(): CoroutineDispatcher = getDefaultScopeDispatcher()

    fun init() {}

    @Synchronized
    fun getPagingDispatcher(): CoroutineDispatcher {
        // When the config gives no positive pagingPoolSize, the ref stays Dispatchers.Default.
        // Every later call then reads the config again and can still build the pool once the value
        // is set.
        return if (pagingDispatcherRef == Dispatchers.Default) {
            val poolSize = AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.pagingPoolSize ?: 0
            if (poolSize > 0) {
                if (imSinglePoolExecutor != null) {
                    Log2.error(TAG, "pagingPool not null, shutdown")
                    imSinglePoolExecutor?.shutdownNow()
                }

                // This is a fixed pool whose core and maximum sizes both equal pagingPoolSize, and
                // its unbounded queue holds any extra tasks. For example, pagingPoolSize 4 gives
                // four threads named paging-N-thread1 to paging-N-thread4, and further work waits
                // in order.
                imSinglePoolExecutor = ThreadPoolExecutor(
                    AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.pagingPoolSize ?: 10,
                    AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.pagingPoolSize ?: 10,
                    0,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(),
                    NamedThreadFactory("paging")
                )
                Log2.info(TAG, "pagingPool init $imSinglePoolExecutor")
                pagingDispatcherRef = imSinglePoolExecutor!!.asCoroutineDispatcher()
            } else {
                pagingDispatcherRef = Dispatchers.Default
            }
            pagingDispatcherRef
        } else pagingDispatcherRef
    }

    @Synchronized
    fun getImSingleDispatcher(): CoroutineDispatcher {
        return if (imSingleDispatcherRef == Dispatchers.IO) {
            // Only dbSingleThreadEnable == true builds the pool. False or a missing config keeps
            // Dispatchers.IO, and the check repeats on the next call.
            if (AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.dbSingleThreadEnable == true) {
                if (imTaskPoolExecutor != null) {
                    Log2.error(TAG, "imTaskSinglePool not null, shutdown")
                    imTaskPoolExecutor?.shutdownNow()
                }

                // One thread over an unbounded queue runs tasks one after another in submission
                // order. The rejection handler only logs, so a rejected task never runs and no
                // exception reaches the submitter.
                imTaskPoolExecutor = ThreadPoolExecutor(
                    1,
                    1,
                    0,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(),
                    NamedThreadFactory("im-single"),
                    ::onTaskRejected
                )
                Log2.info(TAG, "imTaskSinglePool init $imTaskPoolExecutor")
                imSingleDispatcherRef = imTaskPoolExecutor!!.asCoroutineDispatcher()
            } else {
                imSingleDispatcherRef = Dispatchers.IO
            }
            imSingleDispatcherRef

        } else imSingleDispatcherRef
    }


    fun getDbQueryDispatcher(): CoroutineDispatcher {
        // This locks the same monitor as the @Synchronized getters and cancelDbQueryOnLogout, so a
        // reset cannot interleave with a rebuild.
        synchronized(this) {
            if (dbQueryDispatcherRef == Dispatchers.IO) {
                if (AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.enableQueryPool == true) {
                    val queryConfig = AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)
                    // Both branches build the same pool. The first one also shuts down any
                    // executor still held before replacing it.
                    dbQueryDispatcherRef = if (dbQueryPoolExecutor != null) {
                        Log2.error(TAG, "dbQueryPool not null, shutdown")
                        dbQueryPoolExecutor?.shutdownNow()
                        // Missing fields default to 30 core threads, 30 maximum threads and 30
                        // seconds keep-alive. queryQueueType 0 selects an unbounded
                        // LinkedBlockingQueue, where threads beyond the core count are never
                        // started. Any other value, or no config, selects a SynchronousQueue,
                        // where a task arriving while all maximum threads are busy is rejected by
                        // the default handler.
                        ThreadPoolExecutor(
                            queryConfig?.queryCoreThread ?: 30,
                            queryConfig?.queryMaxThread ?: 30,
                            queryConfig?.queryPoolKeepAliveSecond ?: 30,
                            TimeUnit.SECONDS,
                            if (queryConfig?.queryQueueType == 0) LinkedBlockingQueue() else SynchronousQueue(),
                            NamedThreadFactory("db-query")
                        ).also {
                            dbQueryPoolExecutor = it
                            Log2.info(TAG, "dbQueryPool init $dbQueryPoolExecutor")
                        }.asCoroutineDispatcher()
                    } else {
                        ThreadPoolExecutor(
                            queryConfig?.queryCoreThread ?: 30,
                            queryConfig?.queryMaxThread ?: 30,
                            queryConfig?.queryPoolKeepAliveSecond ?: 30,
                            TimeUnit.SECONDS,
                            if (queryConfig?.queryQueueType == 0) LinkedBlockingQueue() else SynchronousQueue(),
                            NamedThreadFactory("db-query")
                        ).also {
                            dbQueryPoolExecutor = it
                            Log2.info(TAG, "dbQueryPool init $dbQueryPoolExecutor")
                        }.asCoroutineDispatcher()
                    }
                } else {
                    dbQueryDispatcherRef = Dispatchers.IO
                }
            }
            return dbQueryDispatcherRef
        }

    }

    fun cancelDbQueryOnLogout() {
        // Only cancelScopeAfterLogout == true cancels. Cancelling shuts down the query pool, if
        // built, and the next getDbQueryDispatcher call builds it again.
        val cancel = AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.cancelScopeAfterLogout
        Log2.info(TAG, "logout cancel scope $cancel")
        try {
            if (cancel == true) {
                synchronized(this) {
                    dbQueryPoolExecutor?.shutdownNow()
                    dbQueryPoolExecutor = null
                    dbQueryDispatcherRef = Dispatchers.IO
                }
            }
        } catch (exp: Exception) {
            // Failures while shutting the pool down are logged and not rethrown.
            Log2.error(TAG, "cancel exception:" + exp.message)
            exp.printStackTrace()
        }
    }

    @Synchronized
    fun getDefaultScopeDispatcher(): CoroutineDispatcher {
        if (defaultScopeDispatcherRef == Dispatchers.Default) {
            Log2.info("DEFAULT_SCOPE_NUM", AppConfigV2.getInt(AppConfigKey.DEFAULT_SCOPE_NUM).toString())

            // A DEFAULT_SCOPE_NUM above 0 gives a fixed pool of that many threads from
            // Executors.newFixedThreadPool, which uses its default thread factory rather than
            // NamedThreadFactory. Zero or less keeps Dispatchers.Default, and the key is read
            // again on the next call.
            defaultScopeDispatcherRef = if (AppConfigV2.getInt(AppConfigKey.DEFAULT_SCOPE_NUM) > 0) {
                Executors.newFixedThreadPool(AppConfigV2.getInt(AppConfigKey.DEFAULT_SCOPE_NUM)).asCoroutineDispatcher()
            } else {
                Dispatchers.Default
            }
        }
        // Logs the chosen dispatcher on every call, not only when it is built.
        Log2.info("DEFAULT_SCOPE_NUM", defaultScopeDispatcherRef.toString())

        return defaultScopeDispatcherRef
    }

    @Synchronized
    fun getIoScopeDispatcher(): CoroutineDispatcher {
        if (ioScopeDispatcherRef == Dispatchers.IO) {
            Log2.info("IO_SCOPE_NUM", AppConfigV2.getInt(AppConfigKey.IO_SCOPE_NUM).toString())

            ioScopeDispatcherRef = if (AppConfigV2.getInt(AppConfigKey.IO_SCOPE_NUM) > 0) {
                // A fixed pool of IO_SCOPE_NUM threads named IO_SCOPE-N-threadM, with an unbounded
                // queue. A non-positive value keeps Dispatchers.IO.
                ThreadPoolExecutor(
                    AppConfigV2.getInt(AppConfigKey.IO_SCOPE_NUM),
                    AppConfigV2.getInt(AppConfigKey.IO_SCOPE_NUM),
                    0,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(),
                    NamedThreadFactory("IO_SCOPE")
                ).asCoroutineDispatcher()
            } else {
                Dispatchers.IO
            }
        }
        Log2.info("IO_SCOPE_NUM", ioScopeDispatcherRef.toString())

        return ioScopeDispatcherRef
    }

    /**
     * Rejection handler for the single IM pool: it logs the executor and drops the task.
     */
    private fun onTaskRejected(r: Runnable, executor: ThreadPoolExecutor) {
        Log2.error(TAG, "rejectedExecution: $executor")
    }

    /**
     * Each factory takes a pool number from a counter shared by all factories, and each thread
     * takes a number from its factory's own counter, with no separator. For example, the first
     * factory made for paging names its threads paging-1-thread1, paging-1-thread2 and so on.
     */
    open class NamedThreadFactory(type: String) : ThreadFactory {
        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix: String

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            namePrefix = type + "-" + poolNumber.getAndIncrement() + "-thread"
        }

        override fun newThread(r: Runnable): Thread {
            // Stack size 0 leaves the choice to the runtime. Threads are then forced to be
            // non-daemon and normal priority, whatever the creating thread had.
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority =
                Thread.NORM_PRIORITY
            // Thread creation is logged only when enableThreadCreateLog is true, and the config is
            // read for each new thread.
            if (AppConfigV2.getObject(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.enableThreadCreateLog == true) {
                Log2.info(TAG, "new Thread ${t.name}")
            }
            return t
        }
    }

}
