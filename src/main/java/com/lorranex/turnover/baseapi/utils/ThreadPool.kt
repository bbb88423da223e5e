package com.lorranex.turnover.baseapi.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.Executor

/**
 * The turnover SDK's threads: [mainThread] runs on the main looper, [getShortThread] on one
 * background thread for the SDK's short tasks (billing results, retries, timeouts).
 */
class ThreadPool private constructor() {

    /** One thread to run, post and delay tasks on. */
    class Worker(private val handler: Handler) : Executor {
        override fun execute(command: Runnable) {
            handler.post(command)
        }

        fun postDelay(task: Runnable, delayMs: Long) {
            handler.postDelayed(task, delayMs)
        }

        fun removeCallback(task: Runnable) {
            handler.removeCallbacks(task)
        }
    }

    private val main by lazy { Worker(Handler(Looper.getMainLooper())) }

    private val short by lazy {
        val thread = HandlerThread("turnover-short").apply { start() }
        Worker(Handler(thread.looper))
    }

    fun mainThread(): Worker = main

    fun getShortThread(): Worker = short

    companion object {
        private val instance by lazy { ThreadPool() }

        @JvmStatic
        fun getDefault(): ThreadPool = instance
    }
}
