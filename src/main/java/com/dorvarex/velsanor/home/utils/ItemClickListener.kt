package com.dorvarex.velsanor.home.utils

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A list item click listener that drops repeated taps: a tap within [interval] ms of the one
 * before goes to [onRepeatClick] instead of [onItemClick].
 */
abstract class ItemClickListener(private val interval: Long = 800L) : BaseQuickAdapter.OnItemClickListener {

    private var lastClick = 0L

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) {
            onRepeatClick()
            return
        }
        lastClick = now
        onItemClick(view, position)
    }

    abstract fun onItemClick(view: View?, position: Int)

    abstract fun onRepeatClick()
}
