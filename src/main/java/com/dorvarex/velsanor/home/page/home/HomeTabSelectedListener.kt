/*
 * Forwards TabLayout selection and reselection to HomeFragment, and both also call
 * dispatchShortVideoTab. Reselection re-applies the tab only when its position is below the
 * adapter's count.
 */
package com.dorvarex.velsanor.home.page.home

import com.google.android.material.tabs.TabLayout

class HomeTabSelectedListener(val fragment: HomeFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab ?: return
        // A null adapter counts as zero, so nothing is re-selected.
        if (tab.position < (fragment.getTabAdapter()?.count ?: 0)) {
            fragment.setSelectedTab(tab.position)
        }
        HomeFragment.dispatchShortVideoTab(fragment, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab ?: return

        fragment.dispatchTabSelected(tab)
        HomeFragment.dispatchShortVideoTab(fragment, tab)
    }
}
