/*
 * A text view that shows itself and hides again after a delay. It keeps the pending hide runnable,
 * so a new show or detaching from the window cancels it.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import kotlin.jvm.JvmOverloads

class MatchMakerSettingTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private var task: Runnable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending hide here means it never runs after the view leaves the window.
        task?.let { removeCallbacks(it) }
    }

    /**
     * Each call replaces any pending hide with a new one, which detach removes.
     */
    fun show(millisDelay: Long) {
        task?.let { removeCallbacks(it) }
        visibility = View.VISIBLE
        val task = Runnable {
            visibility = View.GONE
        }.also { this.task = it }
        postDelayed(task, millisDelay)
    }
}
