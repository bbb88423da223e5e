/*
 * Shows a tip popup built from layout_age_not_match_tip and drops it below an anchor view, aligned
 * to the anchor's right edge through PopupWindowCompat. The arrow position can be shifted before
 * showing.
 */
package com.dorvarex.velsanor.profile.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.widget.PopupWindowCompat

import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.personal.R

class AgeNotMatchTipDialog(context: Context) : BasePopupWindow(context) {
    val TAG = "AgeNotMatchTipDialog"


    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_age_not_match_tip, null)
        // The popup is told about touches outside its window instead of ignoring them.
        isOutsideTouchable = true
    }


    /**
     * Puts the arrow image at a 100 dp left margin, converted to pixels. This works at any time
     * after construction because init has already set the content view.
     */
    fun setArrowLeft() {
        RecyclerUtils.setLeftMargin(
                contentView.findViewById<ImageView>(R.id.age_not_match_tip_triangle),
                ScreenUtils.dipToPx(100f)
        )
    }

    override fun showAsDropDown(
            anchor: View,
            xoff: Int,
            yoff: Int
    ) {
        // Always passes Gravity.RIGHT, so the popup's right edge lines up with the anchor's and
        // the offsets apply from there.
        PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, Gravity.RIGHT)
    }

}
