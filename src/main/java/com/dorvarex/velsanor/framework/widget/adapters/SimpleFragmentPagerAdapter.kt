/*
 * Serves a fixed list of fragments to a ViewPager through the given FragmentManager, indexing
 * pages straight into that list; by default only the fragment of the current page is resumed.
 */
package com.dorvarex.velsanor.framework.widget.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimpleFragmentPagerAdapter(
  private val mFragments: List<Fragment>,
  fm: FragmentManager,
  behavior: Int = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fm, behavior) {

  companion object {}

  override fun getCount(): Int {
    return mFragments.size
  }

  override fun getItem(i: Int): Fragment {
    return mFragments[i]
  }

  override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
    super.destroyItem(container, i, `object`)
  }
}
