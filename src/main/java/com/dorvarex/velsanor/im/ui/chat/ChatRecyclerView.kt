/*
 * Reports a tap on the chat list as a click: a down event arms a flag, and the next up event
 * clears it and calls the stored listener.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads

class ChatRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var clickListener : OnClickListener? = null
    private var clickDownEvent = false

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        when(e?.action) {
            MotionEvent.ACTION_DOWN -> {
               clickDownEvent = true
            }
            MotionEvent.ACTION_UP -> {
               if(clickDownEvent) {
                   clickDownEvent = false
                   clickListener?.onClick(this)
               }
            }
        }
        // Every event is still passed on, so scrolling and item touches keep working.
        return super.onTouchEvent(e)
    }

    /**
     * The listener is kept here rather than given to the base View, so only onTouchEvent calls it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
