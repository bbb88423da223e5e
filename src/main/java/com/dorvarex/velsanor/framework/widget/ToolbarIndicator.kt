package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots under a pager, one per page; the dot of the shown page is dark, the others light.
 * [setViewPager] builds the dots from the pager's adapter and follows its page changes.
 */
class ToolbarIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var pager: ViewPager? = null
    private val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(viewPager: ViewPager?) {
        pager?.removeOnPageChangeListener(listener)
        pager = viewPager
        removeAllViews()
        val count = viewPager?.adapter?.count ?: 0
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            }, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        viewPager?.addOnPageChangeListener(listener)
        select(viewPager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            ((getChildAt(i).background) as? GradientDrawable)?.setColor(
                if (i == position) Color.parseColor("#333333") else Color.parseColor("#CCCCCC")
            )
        }
    }
}
