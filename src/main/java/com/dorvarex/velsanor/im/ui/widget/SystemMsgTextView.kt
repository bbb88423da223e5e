/*
 * A text view that logs clicks and long clicks, and catches and logs any exception thrown while
 * handling a long click.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import log.Logger

/**
 * 记录点击日志，并拦截长按时抛出的异常
 */
class SystemMsgTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : TypeCompatTextView(context, attrs) {

    private val TAG = "SystemMsgTextView"

    override fun performClick(): Boolean {
        Logger.info(TAG, "performClick")
        return super.performClick()
    }


    override fun performLongClick(): Boolean {
        Logger.info(TAG, "performLongClick")
        // Starts true so that, if the super call throws, the long press is still reported as
        // consumed.
        var handled = true
        try {
            handled = super.performLongClick()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception ${e.message}")
        }

        return handled
    }

}
