package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * The picture of an image message: drawn inside a rounded rectangle (corner [radius] px), sized
 * to the picture's fitted size before it loads.
 */
class RoundedMaskImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var radius: Float = 8 * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val clipPath = Path()
    private val rect = RectF()

    /** Sets the view's layout size to [width] x [height] px. */
    fun setViewSize(width: Int, height: Int) {
        val params = layoutParams ?: return
        params.width = width
        params.height = height
        layoutParams = params
    }

    /** Loads [url] (a local path or a URL) scaled to [width] x [height] px when both are positive. */
    fun loadImage(url: String?, width: Int, height: Int) {
        val request = Glide.with(this).load(url)
        if (width > 0 && height > 0) {
            request.override(width, height).centerCrop().into(this)
        } else {
            request.into(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
