package com.norvino.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Fades pages as they slide: a page off to the side shows at [minAlpha], the centred one opaque. */
class AlphaPageTransformer(private val minAlpha: Float = 0.5f) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position < -1f || position > 1f) minAlpha else minAlpha + (1f - minAlpha) * (1f - abs(position))
    }
}
