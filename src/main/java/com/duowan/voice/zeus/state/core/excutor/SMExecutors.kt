/*
 * Supplies the dispatcher used by the state machines' background scope. On first access it reads
 * the COMMON_1V1 app config. When that config's isolateDispatcher flag is true, it builds a
 * fixed-size pool of named non-daemon threads; otherwise it uses Dispatchers.Default. The choice
 * is made once and cached for the life of the process.
 */
package com.duowan.voice.zeus.state.core.excutor

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

internal object SMExecutors {
    private val processorCount = Runtime.getRuntime().availableProcessors()

    private class NamedThreadFactory(type: String) : ThreadFactory {
        private val threadNumber: AtomicInteger
        private val group: ThreadGroup
        private val namePrefix: String

        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        init {
            threadNumber = AtomicInteger(1)
            val s = System.getSecurityManager()
            // The thread group comes from the security manager when one is installed, and
            // otherwise from the thread that creates the factory.
            group = if (s != null) s.getThreadGroup() else Thread.currentThread().getThreadGroup()
            namePrefix = "$type-${poolNumber.getAndIncrement()}-thread"
        }

        override fun newThread(r: Runnable): Thread {
            // Names join the shared pool counter with a per-factory thread counter and no
            // separator, e.g. SM-1-thread1, SM-1-thread2.
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (t.isDaemon())
                t.setDaemon(false)
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY)
            return t
        }
    }

    // 配置开启isolateDispatcher时使用独立的线程池
    private val dispatchers by lazy {
        var dispatcher: CoroutineDispatcher
        // A missing config object yields null from the safe call, which the == true comparison
        // treats as false.
        if (AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optBoolean("isolateDispatcher", false) == true) {
            // The pool is capped at 24 threads, e.g. 8 cores give 8 core and 8 maximum threads.
            // The unbounded queue makes extra tasks wait instead of adding threads.
            val corePoolSize = minOf(24, processorCount)
            val tp = ThreadPoolExecutor(
                corePoolSize,
                corePoolSize,
                0L,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory("SM")
            )
            dispatcher = tp.asCoroutineDispatcher()
        } else {
            dispatcher = Dispatchers.Default
        }
        dispatcher
    }

    val dispatcher: CoroutineDispatcher
        get() = dispatchers
}
