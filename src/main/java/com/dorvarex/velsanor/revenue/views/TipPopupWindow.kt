/*
 * Shows tip text in a popup inflated from layout_tip_popup, and tapping the content dismisses it.
 * The setters all look up the same tv_tips view to change its text, max width and size.
 * setAutoDismissTime has to be called before showAsDropDown, because the delay is read only at
 * show time.
 */
package com.dorvarex.velsanor.revenue.views

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.PopupWindowCompat
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.revenue.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TipPopupWindow(context: Context) : BasePopupWindow(context) {

    // Delay in milliseconds before the popup dismisses itself; -1 disables auto-dismiss.
    private var dismissTime = -1L

    val TAG = "TipPopupWindow"


    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tip_popup, null)
        setOutsideTouchable(true)
        // A scrolling movement method lets a long tip scroll inside the text view when its height
        // is limited.
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.movementMethod =
            ScrollingMovementMethod()
        contentView?.setOnClickListener {
            dismiss()
        }
    }


    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, 3);
        if (dismissTime == -1L) {
            return
        }
        // The delayed dismiss runs in the content view's lifecycle scope, so no timer starts when
        // that scope is unavailable. Each call to show schedules its own dismiss.
        contentView?.getLifecycleScope()?.launch {
            delay(dismissTime)
            dismiss()
        }

    }

    fun setAutoDismissTime(time: Long) {
        dismissTime = time
    }

    fun setShowContent(content: String) {
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.text = content
    }

    fun setMaxWidth(width: Float) {
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.setMaxWidth(width.toInt())
    }

    fun setTextSize(textSize: Float) {
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.setTextSize(textSize)
    }


}
