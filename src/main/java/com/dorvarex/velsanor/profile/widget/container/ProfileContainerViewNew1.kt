/*
 * Builds a coordinator layout with a collapsing app bar, a tab toolbar and a two-page ViewPager.
 * The tab toolbar and the pager drive each other: a tab tap changes the page and a page change
 * moves the tab indicator. App bar offsets are turned into a boolean for the registered toolbar
 * listener.
 */
package com.dorvarex.velsanor.profile.widget.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.setLayoutHeight
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.adapter.ProfileContainerViewNew1Adapter
import com.dorvarex.velsanor.profile.widget.ProfileTabToolbarNew1
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class ProfileContainerViewNew1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CoordinatorLayout(context, attrs), IProfileContainerView {

    private var listen: IProfileToolbarChargeListen? = null

    /**
     * The adapter and both pages are created lazily, on first access inside initViewPager during
     * init.
     */
    private val viewPageAdapter by lazy { ProfileContainerViewNew1Adapter() }
    private val page1 by lazy { ProfileContainerViewNew1Page1(context) }
    private val page2 by lazy { ProfileContainerViewNew1Page2(context) }

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_container_new1, this, true)

        // The toolbar height is the status bar height plus 94 dp, both converted through
        // DimenUtil.
        findViewById<Toolbar>(R.id.fl_tab_toolbar).setLayoutHeight(DimenUtil.getStatusBarHeight(context) + DimenUtil.dipToPx(94f))

        findViewById<AppBarLayout>(R.id.abl_appbar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // For example, an offset of -650 gives abs 650 < 700 and reports true, while -800
                // reports false; before a listener is set, the offsets are dropped.
                listen?.toolbarCharge(abs(verticalOffset) < 700)
            }

        })

        initViewPager()
    }


    /**
     * The app bar offset is reset only if its layout params carry an AppBarLayout.Behavior;
     * otherwise that step is skipped silently, and the page is still switched to the first one and
     * scrolled.
     */
    override fun scrollToTop() {

        ((findViewById<AppBarLayout>(R.id.abl_appbar).layoutParams as? CoordinatorLayout.LayoutParams)
            ?.behavior as? AppBarLayout.Behavior)?.also {
            it.setTopAndBottomOffset(0)
        }
        findViewById<ViewPager>(R.id.vp_new1).currentItem = 0
        page1.scrollToTop()
    }


    fun initViewPager() {
        viewPageAdapter.setViews(listOf(page1, page2))
        findViewById<ViewPager>(R.id.vp_new1).also {
            it.adapter = viewPageAdapter
            // A limit of 2 keeps both pages attached when the other one is shown, so their scroll
            // state is kept.
            it.offscreenPageLimit = 2
        }
        // The tab toolbar reports a selected index, which is applied directly as the pager's
        // current item.
        findViewById<ProfileTabToolbarNew1>(R.id.tt_tab_toolbar).toolbarScrollListen = {
            findViewById<ViewPager>(R.id.vp_new1).currentItem = it
        }

        findViewById<ViewPager>(R.id.vp_new1).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab toolbar in step when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                findViewById<ProfileTabToolbarNew1>(R.id.tt_tab_toolbar).setScroll(position)
            }
        })
    }

    /**
     * Only the most recent listener is kept; each call replaces the previous one.
     */
    override fun setProfileToolbarChargeListen(listen: IProfileToolbarChargeListen) {
        this.listen = listen
    }
}
