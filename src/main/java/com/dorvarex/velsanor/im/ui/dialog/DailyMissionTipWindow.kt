/*
 * Shows a tooltip-style popup with tip text and an optional triangle pointer, anchored below a
 * view. It closes when tapped or, if configured, after a timeout. The setters change the inflated
 * views directly and work before or after showing, except setAutoDismissTime, which is read only
 * when showAsDropDown runs.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.widget.PopupWindowCompat
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.im.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DailyMissionTipWindow(context: Context) : BasePopupWindow(context) {

    val TAG = "DailyMissionTipWindow"

    /**
     * -1 means no auto-dismiss; any other value is a delay in milliseconds.
     */
    private var dismissTime = -1L

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_daily_mission_tip, null)
        contentView = view

        setOutsideTouchable(true)

        with(contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)) {
            // Lets tip text longer than the view's bounds scroll inside it.
            this?.movementMethod = ScrollingMovementMethod()
        }

        contentView?.setOnClickListener {
            onContentClick(it)
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, 3)
        if(dismissTime != -1L) {
            // The delay runs in the content view's lifecycle scope. With setAutoDismissTime(3000),
            // the popup closes 3000 ms after being shown, and nothing is scheduled if no scope is
            // found.
            contentView?.getLifecycleScope()?.launch {
                delay(dismissTime)
                dismiss()
            }
        }
    }

    private fun onContentClick(view: View) {
        dismiss()
    }

    fun setAutoDismissTime(time: Long) {
        dismissTime = time
    }

    fun setMaxWidth(width: Float) {
        with(contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)) {
            // The float is truncated to whole pixels, so 120.7f gives a max width of 120.
            this?.maxWidth = width.toInt()
        }
    }

    fun setTextSize(size: Float) {
        with(contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)) {
            this?.textSize = size
        }
    }

    fun setNeedTriangle(need: Boolean) {
        with(contentView?.findViewById<ImageView>(R.id.img_triangle)) {
            // INVISIBLE rather than GONE keeps the triangle's space, so the surrounding layout
            // keeps the same size either way.
            this?.visibility = if (need) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setShowContent(content: String) {
        with(contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)) {
            this?.text = content
        }
    }
}
