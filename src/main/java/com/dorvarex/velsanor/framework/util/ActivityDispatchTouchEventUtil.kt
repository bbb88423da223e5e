/*
 * Keeps one shared, process-wide list of touch listeners, each given an activity name and a
 * possibly null event, handed out through getListeners.
 */
package com.dorvarex.velsanor.framework.util

import android.view.MotionEvent
import java.util.concurrent.CopyOnWriteArrayList

object ActivityDispatchTouchEventUtil {

    /**
     * Copy-on-write, so iterating while a listener is added or removed doesn't throw.
     */
    private val listeners  = CopyOnWriteArrayList<ActivityDispatchTouchListen>()

    fun getListeners(): CopyOnWriteArrayList<ActivityDispatchTouchListen> = listeners

    interface ActivityDispatchTouchListen{
        fun dispatchTouchEvent(activityName: String, ev: MotionEvent?)
    }
}
