/*
 * Shows a fixed list of prebuilt views as ViewPager pages. Each view is its own page object, so
 * isViewFromObject matches a page by equality.
 */
package com.dorvarex.velsanor.revenue.giftbar.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class GiftPagerAdapter(viewList: List<View>): PagerAdapter() {
    var viewList: List<View>? = viewList

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Skips removal when the position is past the current list, for example after viewList is
        // swapped for a shorter list or null.
        if (position < (viewList?.size ?: 0)) {
            container.removeView(viewList?.get(position))
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = viewList?.get(position)
        when (view) {
            is RecyclerView -> {
                // A RecyclerView page redraws all its items each time it is attached.
                view.adapter?.notifyDataSetChanged()
            }
        }
        container.addView(view)
        return view!!
    }

    override fun getCount(): Int {
        return viewList?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
