// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): touch/drag callbacks.
package com.petterp.bravilin.listener

import android.view.MotionEvent

interface IFxScrollListener {
    /** A finger went down on the float. */
    fun down()

    /** The finger was lifted (or the gesture cancelled). */
    fun up()

    /** The float is being dragged; [moveX]/[moveY] are its new left/top in the parent. */
    fun dragIng(event: MotionEvent, moveX: Float, moveY: Float)

    /** Every touch event the float receives. */
    fun eventIng(event: MotionEvent)
}
