package com.dorvarex.velsanor.framework.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager the app's tabbed dialogs use. Pages keep the adapter's order in every layout
 * direction, so page 0 is always the first tab.
 */
open class RtlViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
