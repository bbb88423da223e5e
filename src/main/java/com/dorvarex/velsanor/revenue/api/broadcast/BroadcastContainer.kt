/*
 * A FrameLayout that is its own broadcast finder: container() returns itself, and filter() returns
 * one lazily built BroadcastContainerFilter that reads the mutable type and scene fields.
 */
package com.dorvarex.velsanor.revenue.api.broadcast

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 广播容器，通过 filter() 提供按场景和类型的展示过滤
 */
class BroadcastContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IBroadcastFinder {
    private val filter by lazy { BroadcastContainerFilter(this) }
    var type:Int = 0

    var scene:String = ""


    override fun filter(): IShowFilter {
        return filter
    }

    override fun container(): FrameLayout? {
        return this
    }
}
