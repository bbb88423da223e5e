package com.dorvarex.velsanor.revenue.api.broadcast

import android.widget.FrameLayout

/** A screen (or view) that can show global broadcasts: its [filter] and the [container] they go in. */
interface IBroadcastFinder {
    fun filter(): IShowFilter

    fun container(): FrameLayout?
}
