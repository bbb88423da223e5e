// Stand-in for the SVGA Glide integration (com.svga.glide), written from the app's callers: the
// drawable Glide shows an SVGA animation with. SVGA draws nothing here; it keeps its resource and
// whether its animation runs.
package com.svga.glide

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** The animation of [resource] as a drawable: started and stopped, drawn as nothing. */
class SVGAGlideDrawable(val resource: SVGAResource) : Drawable(), Animatable {
    private var running = false

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
