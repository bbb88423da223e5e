/*
 * Builds a solid-color rectangular GradientDrawable whose four corners each take their own radius.
 * The caller gives the radii clockwise from the top left, along with an ARGB color int.
 */
package com.ixnezo.richtextparser.richtext

import android.graphics.drawable.GradientDrawable

object GradientDrawableFactory {

    fun createGradientDrawable(
        topLeftRadius: Int,
        topRightRadius: Int,
        bottomRightRadius: Int,
        bottomLeftRadius: Int,
        color: Int
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(color)
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // cornerRadii takes eight floats, an x and y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left. Each corner gets equal x and y, so it is circular:
        // topLeftRadius 8 gives 8f, 8f.
        gradientDrawable.cornerRadii = floatArrayOf(
            topLeftRadius.toFloat(), topLeftRadius.toFloat(),
            topRightRadius.toFloat(), topRightRadius.toFloat(),
            bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
            bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
        )
        return gradientDrawable
    }
}
