/*
 * Turns a CountDownTask's remaining-count callbacks into elapsed-second ticks for a TickCallback,
 * and reports a timeout when the count runs out or a stop threshold is reached. The task counts
 * 600 ticks at 1000 ms, so elapsed equals 600 minus remaining. Set the callback and any threshold
 * before start.
 */
package com.dorvarex.velsanor.mediaservice.audio

import com.dorvarex.velsanor.framework.util.CountDownTask
import com.dorvarex.velsanor.mediaservice.api.TickCallback

class CountDownTicker: CountDownTask.Callback {

    private var callback: TickCallback? = null
    private val maxTicks = 600   //最大计数 10min
    private val intervalMillis = 1000L
    private val countDownTask: CountDownTask = CountDownTask(maxTicks, intervalMillis)
    // 单位 秒
    private var stopThreshold = -1
    init {
        // The task holds this ticker only through a weak reference, so it does not keep the ticker
        // alive.
        countDownTask.callback = java.lang.ref.WeakReference(this)
    }

    fun setCallback(callback: TickCallback?) {
        this.callback = callback
    }

    fun setStopThreshold(second: Int) {
        stopThreshold = second
    }

    override fun countDownStart(taskName: String?) {

    }

    override fun countDown(remainingCount: Int, taskName: String?) {
        val currentTicks = maxTicks - remainingCount
        // A threshold of -1 disables the early stop; otherwise, for example, remaining 595 with
        // threshold 5 gives 5 elapsed, zeroes the task's count and reports timeout instead of a
        // tick.
        if(stopThreshold != -1 && currentTicks >= stopThreshold) {
            countDownTask.remainingCount = 0
            countDownFinish(taskName)
        } else {
            callback?.onTick(Math.max(currentTicks,0))
        }
    }

    override fun countDownFinish(taskName: String?) {
        callback?.isTimeout(true)
    }

    fun start() {
        countDownTask.start()
    }

    fun restart() {
        countDownTask.clearCallback()
        countDownTask.detach()
    }

    fun pause() {
        countDownTask.reset()
    }

}
