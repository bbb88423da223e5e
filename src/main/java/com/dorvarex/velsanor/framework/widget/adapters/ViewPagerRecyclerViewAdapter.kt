/*
 * Pages a fixed list of already-built views: each page object is the view itself, added to the
 * container when instantiated and removed when destroyed, with optional titles looked up by
 * position.
 */
package com.dorvarex.velsanor.framework.widget.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPagerRecyclerViewAdapter(
  private val viewList: List<View>
) : PagerAdapter() {

  private var titles: List<String>? = null

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }

  override fun getCount(): Int {
    return viewList.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    container.addView(viewList[position])
    return viewList[position]
  }

  override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
    container.removeView(viewList[i])
  }

  fun setTitles(titles: List<String>?) {
    this.titles = titles
  }

  /**
   * Null when no titles are set; a titles list shorter than viewList throws for the missing
   * positions.
   */
  override fun getPageTitle(position: Int): CharSequence? {
    return titles?.get(position)
  }
}
