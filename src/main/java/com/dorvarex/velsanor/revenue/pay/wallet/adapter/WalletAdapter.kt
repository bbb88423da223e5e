/*
 * Serves a fixed list of fragments to a pager, with optional tab titles. fragments must be set
 * before the pager asks for a count or a page, since both use !!, while a missing titles array
 * gives empty titles.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WalletAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var fragments: List<Fragment>? = null
    var titles: Array<String>? = null
    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position) ?: ""
    }
}
