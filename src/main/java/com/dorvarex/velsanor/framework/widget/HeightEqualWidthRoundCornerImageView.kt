package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.util.AttributeSet
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView

/** A [RoundCornerImageView] that is always square: its height is measured to equal its width. */
class HeightEqualWidthRoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundCornerImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
