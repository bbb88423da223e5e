package com.dorvarex.velsanor.revenue.gift.giftbar

import app.log2.Log2
import com.google.android.material.tabs.TabLayout

/**
 * The family gift panel's tab listener; the tab layout itself styles the tabs and turns the pager.
 * Written from FamilyGiftDialog's call.
 */
class GiftTabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        Log2.info("GiftTabSelectListener", "onTabSelected ${tab?.position}")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
