package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.DrawableSpan
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder

class SessionAdapter(holders: Array<SimpleItemHolder<*>>): SimplePagingAdapter(*holders) {

    var firstFlag = false
    var secondFlag = false
    var thirdFlag = false

    private var redBagIcon: DrawableSpan? = null

    /**
     * Built on first call and then reused, so every row shares one span and drawable, sized 14 dp
     * square in pixels.
     */
    fun getRedBagIcon(): DrawableSpan? {
        if (redBagIcon == null) {
            val drawable = ResourceUtil.getDrawable(com.dorvarex.velsanor.im.R.drawable.im_red_bag)
            drawable.setBounds(0, 0, ScreenUtils.dip2px(14), ScreenUtils.dip2px(14))
            redBagIcon = DrawableSpan(drawable)
        }
        return redBagIcon
    }

    private var goldIcon: DrawableSpan? = null

    /**
     * Same lazy caching as the red bag icon; after the first call this returns the cached span.
     */
    fun getGoldIcon(): DrawableSpan? {
        if (goldIcon == null) {
            val drawable = ResourceUtil.getDrawable(com.dorvarex.velsanor.commonresource.R.drawable.ic_gold)
            drawable.setBounds(0, 0, ScreenUtils.dip2px(14), ScreenUtils.dip2px(14))
            goldIcon = DrawableSpan(drawable)
        }
        return goldIcon
    }
}
