/*
 * Lets a floating window be dragged vertically and, on release, either dismisses it or snaps it
 * back. Each ACTION_MOVE adds the raw-Y change since the previous event to layoutParams.y, caps
 * the result at 0, and applies it through the WindowManager. On up or cancel, an offset larger
 * than half the view's height reports an event, runs the optional callback and removes the float
 * view through FloatWindowParamManager. Otherwise x and y are reset to 0.
 */
package com.dorvarex.velsanor.commonresource.util

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator
import app.log2.Log2

class FloatWindowDragListener(
    val layoutParams: WindowManager.LayoutParams,
    val windowManager: WindowManager?,
    val touchCancelCallback: (() -> Unit)? = null
) : View.OnTouchListener {
    /**
     * These hold the screen coordinates of the previous touch event. Raw values stay stable while
     * the window itself moves under the finger.
     */
    private var lastRawX = 0
    private var lastRawY = 0

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = motionEvent.rawX.toInt()
                lastRawY = motionEvent.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = motionEvent.rawX.toInt()
                val nowY = motionEvent.rawY.toInt()
                // Only the vertical delta is applied. X is tracked, but horizontal movement never
                // changes the window.
                val moveY = nowY - lastRawY
                lastRawX = nowX
                lastRawY = nowY
                Log2.info("ItemViewTouchListener", "nowY $nowY y $lastRawY movedY $moveY view height ${view.height}")
                val height = 0
                // The window may only be dragged upwards from its resting position
                layoutParams.y = if (layoutParams.y + moveY > height) height else layoutParams.y + moveY
                // For example, with y at -30 and moveY of 50, -30+50=20 exceeds 0, so y becomes 0;
                // with moveY of -20, y becomes -50. If windowManager is null, onTouch returns
                // false here without updating the layout.
                windowManager?.updateViewLayout(view, layoutParams) ?: return false
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // For example, with a view height of 200, y of -120 gives 120 > 100, so the window
                // is dismissed; y of -80 snaps it back to 0.
                if (Math.abs(layoutParams.y) > view.height / 2) {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("59006", "0002", "2", FloatWindowParamManager.instance.getTypeCode())
                    touchCancelCallback?.invoke()
                    FloatWindowParamManager.instance.removeFloatView()
                } else {
                    val width = 0
                    val height = 0
                    layoutParams.x = width
                    layoutParams.y = height
                    windowManager?.updateViewLayout(view, layoutParams)
                }
            }

        }

        // False is returned for every action, so the event is never reported as consumed.
        return false
    }

}
