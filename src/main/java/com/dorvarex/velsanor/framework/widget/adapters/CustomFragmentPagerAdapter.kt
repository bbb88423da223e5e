package com.dorvarex.velsanor.framework.widget.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

/**
 * <p> Fragment + ViewPager 的通用适配器类
 */
class CustomFragmentPagerAdapter protected constructor() : FragmentPagerAdapter(noFragmentManager()) {

  var fragments: List<Fragment>? = null
  private var titles: Array<String>? = null

  /**
   * fragments must be set before the pager queries the adapter, or this throws.
   */
  override fun getCount(): Int = fragments!!.size

  override fun getItem(position: Int): Fragment {
    return fragments!![position]
  }

  override fun getPageTitle(position: Int): CharSequence? {
    // No titles give an empty title; an index past the array still throws.
    return titles?.get(position) ?: ""
  }
}

// The super constructor is given no FragmentManager; this hands null through its non-null parameter.
@Suppress("UNCHECKED_CAST")
private fun <T> noFragmentManager(): T = null as T
