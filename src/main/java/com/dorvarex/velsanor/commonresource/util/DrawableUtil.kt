package com.dorvarex.velsanor.commonresource.util

import android.graphics.drawable.GradientDrawable

class DrawableUtil {

    companion object {
        fun build(
            cornerRadius: Float,
            color: Int,
            borderWidth: Float = 0f,
            borderColor: Int = -0x1
        ): GradientDrawable {
            val drawable = GradientDrawable()
            // The stroke is set only when the width is above zero and the color is not the
            // default -0x1. The width is truncated, so 1.9f gives 1.
            if (borderWidth > 0f && borderColor != -0x1) drawable.setStroke(
                borderWidth.toInt(),
                borderColor
            )
            drawable.cornerRadius = cornerRadius
            drawable.setColor(color)
            return drawable
        }

    }
}
