/*
 * Loads an SVGA entity from the given URL and plays it in the svga_intimate view; nothing plays
 * when loading returns null.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.im.R
import com.opensource.svgaplayer.SVGAImageView

internal suspend fun ChatFragment.loadIntimateSvga(url: String) {
    SvgaUtil.loadEntity(url)?.let {
        val svgView = requireView().findViewById<SVGAImageView>(R.id.svga_intimate)
        SvgaUtil.play(svgView, entity = it)
    }
}
