/*
 * Serves a fixed list of fragments to a ViewPager: a position indexes the list directly and the
 * count is its size. By default only the visible fragment is resumed.
 */
package com.dorvarex.velsanor.ktv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimpleFragmentPagerAdapter(
        private var mFragments: List<Fragment>,
        fm: FragmentManager,
        behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fm, behavior) {

    companion object {}

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

}
