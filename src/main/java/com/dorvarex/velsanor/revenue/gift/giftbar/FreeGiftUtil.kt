/*
 * Runs one shared five-minute countdown and passes each tick to the registered listeners as mm:ss
 * text. The timer starts through startTimer or onCreate, when this object observes a lifecycle.
 * Each tick stores the remaining milliseconds, so getTimeLeftText and later restarts carry on from
 * that point. When time runs out, the remaining time becomes zero, every listener gets onFinish,
 * and the listener list is emptied. onDestroy detaches, drops the listeners and rewinds to five
 * minutes.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.log2.Log2
import com.lorranex.turnover.gift.bean.GiftInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object FreeGiftUtil : LifecycleObserver {

    private var hostActivity:FragmentActivity? = null
    private var countDownTimer:CountDownTimer? = null

    /**
     * Remaining time in milliseconds. Each new CountDownTimer starts from this value, so stopping
     * and starting again resumes unless resetTimeLeft runs first.
     */
    private var timeLeftMillis = 60 * 5 * 1000L
    private var callbacks = arrayListOf<TimeLeftCallback>()
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * UTC keeps the millisecond count formatting as a plain duration; for example 65000 ms gives
     * "01:05".
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("mm:ss",Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    interface TimeLeftCallback {
        fun onTick(timeLeft:String)
        fun onFinish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        startTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        hostActivity?.lifecycle?.removeObserver(this)
        hostActivity = null
        clearCallbacks()
        resetTimeLeft()
    }

    fun resetTimeLeft() {
        timeLeftMillis = 60 * 5 * 1000L
        // Cancelling does not call onFinish, so listeners are not told about a reset.
        countDownTimer?.cancel()
    }

    fun isFreeGift(giftInfo: GiftInfo?):Boolean {
        return giftInfo?.type == 19
    }

    fun getTimeLeftText():String {
        calendar.timeInMillis = timeLeftMillis
        return timeFormat.format(calendar.time)
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    fun hasTimeLeft():Boolean {
        return timeLeftMillis > 0
    }

    fun addCallback(callback: TimeLeftCallback) {
        // The duplicate guard means each listener gets every tick once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun startTimer() {
        // The previous timer is cancelled so that two timers never write timeLeftMillis together.
        countDownTimer?.cancel()
        countDownTimer =
            object : CountDownTimer(timeLeftMillis, 1000) {
                override fun onFinish() {
                    Log2.info("FreeGiftUtil","count down start finish")
                    timeLeftMillis = 0
                    for (callback in callbacks) {
                        callback.onFinish()
                    }
                    // Listeners are one-shot and must be added again after a finish.
                    clearCallbacks()
                }

                override fun onTick(millisUntilFinished: Long) {
                    Log2.info("FreeGiftUtil","count down start tick,millisUntilFinished:$millisUntilFinished")
                    timeLeftMillis = millisUntilFinished
                    calendar.timeInMillis = millisUntilFinished
                    val timeLeftText = timeFormat.format(calendar.time)
                    for (callback in callbacks) {
                        callback.onTick(timeLeftText)
                    }
                }
            }
        countDownTimer?.start()
    }

    fun restartTimer() {
        // Resetting first makes the new timer start from the full five minutes.
        resetTimeLeft()
        startTimer()
    }

}
