package com.dorvarex.velsanor.framework.widget.banner

import android.content.Context
import android.view.View

/** One page of a [ConvenientBanner]: [createView] makes its view, [updateUI] shows [data] in it. */
interface Holder<T> {
    fun createView(context: Context?): View?

    fun updateUI(context: Context?, position: Int, data: T?)
}
