/*
 * Holds a builder of optional view callbacks; the onResult and onClose setter functions let
 * callers assign handlers with trailing-lambda syntax.
 */
package app.touch

import android.view.MotionEvent
import android.view.View

class ViewEventConfig {
    /**
     * lateinit: reading builder before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var builder: ViewEventBuilder

    inner class ViewEventBuilder {
        var onTouchEvent: ((View, MotionEvent) -> Unit)? = null
        var onClose: (() -> Unit)? = null
        var onClick: ((View) -> Unit)? = null
        var onResult: ((Boolean, String, View) -> Unit)? = null
        var onLongClick: ((View) -> Unit)? = null
        var onHover: ((View) -> Unit)? = null
        var onTouch: ((View, MotionEvent) -> Unit)? = null

        fun onResult(action: (Boolean, String, View) -> Unit) {
            onResult = action
        }

        fun onClose(action: () -> Unit) {
            onClose = action
        }
    }
}
