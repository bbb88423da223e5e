/*
 * Pages a fixed list of PhotoViews in a ViewPager, loading each page's image from the url at the
 * same position when the page is created. The caller builds the views and they are reused, so
 * pages are only added to and removed from the container, and the view itself serves as the page
 * key. The count comes from photoViews alone, so urls needs an entry for every view.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.photoview.PhotoView

class DynamicPicAdapter(private val photoViews: List<PhotoView>, private val urls: List<String>) : PagerAdapter() {
    /**
     * Identity works because instantiateItem returns the view itself as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return photoViews.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(photoViews[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = photoViews[position]
        // The image is reloaded every time a page is recreated, requested at the full screen width
        // and height.
        loadImage(view, urls[position])
        view.enable()
        container.addView(view)
        return view
    }

    private fun loadImage(view: PhotoView, url: String) {
        GlideUtilsKt.loadImage(view, url, ScreenUtils.getWidthPixels(), ScreenUtils.getHeightPixels(), -1)
    }
}
