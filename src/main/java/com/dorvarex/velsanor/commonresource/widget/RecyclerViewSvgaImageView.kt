/*
 * An SVGA view that can replay a cached animation when it is attached to a window again. The
 * caller supplies cacheEntity, assetName and the autoplay flag. On attach, the view replays the
 * entity only when both the flag and the entity are set.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import app.log2.Log2

class RecyclerViewSvgaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : SVGAImageView(context, attrs, defStyleAttr) {
    var cacheEntity: SVGAVideoEntity? = null
    var isAutoPlayWhenAttach2Window : Boolean = false

    /**
     * Compares the new name with the stored assetName. Storing the new name is left to the caller.
     */
    fun shouldReplaceCacheEntity(newAssetName: String) = assetName != newAssetName

    var assetName: String = ""


    public override fun onAttachedToWindow() {
        Log2.info(TAG, "onAttachedToWindow")
        super.onAttachedToWindow()
        // This runs after super, so the view is already attached when playback starts.
        if (isAutoPlayWhenAttach2Window) {
            cacheEntity?.let {
                setVideoItem(it)
                startAnimation()
            }
        }
    }

    public override fun onDetachedFromWindow() {
        Log2.info(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

    companion object {
        private val TAG = "RecyclerViewSvgaImageView"
    }
}
