/*
 * Backs a ViewPager with one fragment per TabInfo, creating each fragment by reflection from its
 * class and arguments on first request and caching it in the TabInfo so later requests reuse it. A
 * tab view can also be mapped back to its index through the view's tag, which must hold that tab's
 * tab string.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * By default only the current page's fragment is resumed; the others stay started.
 */
class TabPageAdapter(
    private val context: Context, fragmentManager: FragmentManager,
    private val tabs: ArrayList<TabInfo>, behavior: Int = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fragmentManager, behavior), ViewPager.OnPageChangeListener {

    @DontProguardClass
    class TabInfo(
        val title: String,
        val tabSelectedColor: Int,
        var tabSelectedNumColor : Int = 0,
        val tabUnSelectColor: Int,
        val tabUnSelectNumColor : Int = 0,
        val cls: Class<out Fragment>?,
        val args: Bundle?,
        var fragment: Fragment? = null,
        val tab: String,
        @DrawableRes
        val tabIndicatorResId: Int? = null,
        @DrawableRes val tabNumUnSelectedBgResId : Int = 0,
        @DrawableRes val tabNumSelectedBgResId: Int = 0,
        @LayoutRes val tabLayoutResId: Int = R.layout.tab_with_unreadnum_item,
        val name: String = ""
    ) {

        val realTitle: String
            get() = title

        /**
         * Two TabInfo values are equal when their tab strings match, whatever their titles,
         * colours or fragments.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? TabInfo)?.let { it.tab == this.tab } ?: false
        }

    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        var ret: Fragment? = tabs[position].fragment
        tabs[position].run {
            Log2.info("Fragment instantiate", "Fragment instantiate" + this.cls?.name)
            if (ret == null) {
                // A null cls passes an empty class name to Fragment.instantiate.
                ret = Fragment.instantiate(context, this.cls?.name ?:"", this.args)
                tabs[position].fragment = ret
            }
        }
        return ret!!
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager
     * removes and re-adds each page it holds.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].realTitle
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    /**
     * Returns the index of the first tab whose tab string equals view.tag; for example, tag "b"
     * with tabs a and b gives 1, while a null tag or no match gives -1.
     */
    fun findTabPosition(view: View): Int {
        tabs.forEachIndexed { index, tabInfo ->
            if (view.tag != null && view.tag == tabInfo?.tab) {
                return index
            }
        }

        return -1
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

}
