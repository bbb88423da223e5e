/*
 * Turns each emitted Boolean into the open or closed background-music drawable and sets it on the
 * tv_quick_match_bgm ImageView; requireView means emissions must arrive while the fragment's view
 * exists.
 */
package com.dorvarex.velsanor.home.quick.view

import android.widget.ImageView
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.home.R
import kotlinx.coroutines.flow.FlowCollector

internal class BgmIconCollector(private val host: QuickMatchSubFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateBgmIcon(value)
    }

    private suspend fun updateBgmIcon(isBgmOpen: Boolean) {
        val bgmIcon = ResourceUtil.getDrawable(if (isBgmOpen) R.drawable.home_icon_bgm_open_new else R.drawable.home_icon_bgm_close_new)
        host.requireView().findViewById<ImageView>(R.id.tv_quick_match_bgm).setImageDrawable(bgmIcon)
    }

}
