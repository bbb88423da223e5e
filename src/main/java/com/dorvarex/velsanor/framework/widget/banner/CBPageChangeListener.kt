package com.dorvarex.velsanor.framework.widget.banner

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager

/**
 * Moves the banner's indicator dots with the pages: on each page change the dot of the shown page
 * gets the selected picture ([indicatorIds] index 1), the others the normal one (index 0).
 * Positions reach [onPageSelected] already wrapped to the data's size.
 */
open class CBPageChangeListener(
    private val pointViews: List<ImageView>,
    private val indicatorIds: IntArray?
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val ids = indicatorIds ?: return
        if (ids.size < 2) return
        pointViews.forEachIndexed { index, view ->
            view.setImageResource(if (index == position) ids[1] else ids[0])
        }
    }
}
