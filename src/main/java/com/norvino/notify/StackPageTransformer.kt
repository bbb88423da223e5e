package com.norvino.notify

import android.view.View

/**
 * The stack's page transformer: a page [depth] pages under the top one is scaled by
 * [scale]^depth and faded by [alpha]^depth; only the top [visibleCount] pages show.
 */
class StackPageTransformer(private val scale: Float, private val alpha: Float, private val visibleCount: Int) {

    fun transformPage(page: View, depth: Int) {
        val factor = Math.pow(scale.toDouble(), depth.toDouble()).toFloat()
        page.scaleX = factor
        page.scaleY = factor
        page.alpha = Math.pow(alpha.toDouble(), depth.toDouble()).toFloat()
        page.visibility = if (depth < visibleCount) View.VISIBLE else View.INVISIBLE
    }
}
