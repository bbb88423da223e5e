/*
 * Passes itself to callback, which can therefore cancel this task directly.
 */
package app.task

import java.util.TimerTask

class CallbackTimerTask : TimerTask() {
    lateinit var callback: (timerTask: TimerTask) -> Unit

    override fun run() {
        callback(this)
    }
}
