package com.dorvarex.velsanor.profile.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** The pages of profile style 2 (the profile page and the moments page), as plain views. */
class ProfileContainerViewNew1Adapter : PagerAdapter() {

    private val views = arrayListOf<View>()

    fun setViews(pages: List<View>) {
        views.clear()
        views.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
