/*
 * A ViewPager whose swiping can be turned off: while enabledSwipe is false, both touch overrides
 * return false without calling super, so user drags never move pages.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class StaticViewPager: ViewPager {

    var enabledSwipe = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent) = if (enabledSwipe)  super.onInterceptTouchEvent(event) else false

    override fun onTouchEvent(event: MotionEvent)  = if (enabledSwipe)  super.onTouchEvent(event) else false


}
