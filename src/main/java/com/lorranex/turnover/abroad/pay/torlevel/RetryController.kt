/*
 * Schedules delayed re-runs of an IGpRetry until a retry budget is spent, then reports failure
 * through failCallback. The target is held weakly, so a pending retry does nothing once it has
 * been collected.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.lorranex.turnover.baseapi.utils.ThreadPool
import java.lang.ref.WeakReference

class RetryController(
    private val retryRef: WeakReference<IGpRetry>?,
    private val failCallback: (code: Int, msg: String) -> Unit
) {

    companion object {}

    private var retryCount = 0
    /**
     * Read once at construction, so a later setRetry on the service leaves existing controllers
     * unchanged. Null falls back to 3.
     */
    private var maxRetry: Int = TurnoverTorleVelService.retry ?: 3
    private var retryDelay: Long = 1000
    private var retryTask: Runnable = Runnable { retryRef?.get()?.run() }

    fun setRetryDelay(delay: Long) {
        retryDelay = delay
    }

    fun setMaxRetry(max: Int) {
        maxRetry = max
    }

    fun retryOrFail(status: BillingStatus? = null, code: Int = BillingStatus.UNKNOWN.code, msg: String = BillingStatus.UNKNOWN.msg) {
        LogUtils2.log("TurnoverTorleVelService", "tryAgain=$retryCount status=$status code=$code msg=$msg $retryTask")
        // retryCount is never reset, so with maxRetry 3 the first three calls each schedule
        // retryTask and the fourth calls failCallback. Removing the task before posting keeps at
        // most one pending.
        if (retryCount < maxRetry && maxRetry != 0) {
            retryCount++
            ThreadPool.getDefault().getShortThread()
                .removeCallback(retryTask)
            ThreadPool.getDefault().getShortThread()
                .postDelay(retryTask, retryDelay)
        } else {
            // A given status overrides the code and msg arguments.
            failCallback.invoke(status?.code ?: code, status?.msg ?: msg)
        }
    }

    fun runRetry() {
        retryRef?.get()?.run()
    }

    fun cancelRetry() {
        ThreadPool.getDefault().getShortThread()
            .removeCallback(retryTask)
    }
}
