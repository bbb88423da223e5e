/*
 * Reruns an IRetry: runNow calls it at once, and tryAgain reposts it on the main looper after
 * retryInterval until MAX_RETRY retries are used, then calls fail. The target is held weakly, so
 * once it is collected both calls do nothing.
 */
package com.yy.certify.aliyun

import android.os.Handler
import android.os.Looper
import com.yy.certify.utils.YYSDKLog
import java.lang.ref.WeakReference

class RetryTask(private val iRetry: WeakReference<IRetry>?) {

    private var retry = 0
    private val maxRetryTime = MAX_RETRY
    private var retryInterval = RETRY_INTERVAL
    private val retryTask = Runnable {
        iRetry?.get()?.run()
    }
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val RETRY_INTERVAL = 100L
        const val MAX_RETRY = 3
    }

    fun tryAgain(fail: () -> Unit) {
        YYSDKLog.info("AliyunFaceHelper tryAgain=$retry")
        // Removing before posting keeps at most one queued attempt. The count is never reset, so
        // each task allows three retries over its whole life.
        if (retry < maxRetryTime && maxRetryTime != 0) {
            retry++
            handler.removeCallbacks(retryTask)
            handler.postDelayed(retryTask, retryInterval)
        } else {
            fail()
        }
    }

    fun runNow() {
        iRetry?.get()?.run()
    }

    fun setRetryInterval(retryInterval: Long) {
        this.retryInterval = retryInterval
    }

    fun release() {
        handler.removeCallbacks(retryTask)
    }
}
