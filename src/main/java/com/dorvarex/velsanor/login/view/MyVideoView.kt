/*
 * Measures a VideoView to the size its parent offers, ignoring the video's own proportions.
 */
package com.dorvarex.velsanor.login.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * @Description 自定义VideoView，按父布局给定的尺寸测量，不按视频宽高比例。
 */
class MyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(
    context, attrs, defStyleAttr
) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a minimum of 0, an UNSPECIFIED spec measures as 0, while AT_MOST and EXACTLY take
        // the spec size.
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
