/*
 * Hosts one child image view that fills the frame. The child's type is picked at construction from
 * the showAliOssImage flag in GlideUtilsKt and the round_corner attribute. showImage reads the
 * same flag again rather than caching it. It either builds an OSS URL that asks for corner or
 * circle rounding, or passes the raw URL and size to loadImage.
 */
package com.dorvarex.velsanor.framework.widget.image

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.isTrue

class OssImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var TAG = "OssImageView"

    private var commonImageView : ImageView? = null

    private var cornerRadius = 0

    private var mRoundCorner = false

    init {
        attrs?.also {
            // Attributes are read only when attrs is present; otherwise there is no corner
            // rounding and the radius stays 0.
            val a = context.obtainStyledAttributes(it, R.styleable.OssImageView, defStyleAttr, 0)
            mRoundCorner = a.getBoolean(R.styleable.OssImageView_round_corner, false)
            cornerRadius = a.getDimensionPixelSize(R.styleable.OssImageView_round_border_radius, 0)
            a.recycle()
        }
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // With the flag on, a plain FIT_XY ImageView is used and any rounding comes from the built
        // URL; otherwise the rounded or circle view gets attrs to apply its own styling.
        if(GlideUtilsKt.showAliOssImage.isTrue()){
            commonImageView = ImageView(context).also {
                it.scaleType = ImageView.ScaleType.FIT_XY
            }
        }else {
            if(mRoundCorner){
                commonImageView = RoundCornerImageView(context, attrs, defStyleAttr)
            }else{
                commonImageView = CircleImageView(context, attrs, defStyleAttr)
            }
        }
        addView(commonImageView, params)
    }

    /**
     * A size of -1 is passed on unchanged, and a null useOssLinkSplicing is treated as true.
     */
    fun showImage(imageUrl: String?, imageWidth: Int = -1, imageHeight: Int = -1, useOssLinkSplicing:Boolean? = true) {
        Log2.info(TAG, "showImage $imageUrl $imageWidth $imageHeight")
        with(GlideUtilsKt) {
            if(showAliOssImage.isTrue()){
                // Without round_corner the image is requested as a circle, so a view with default
                // attributes shows a circular image.
                if(mRoundCorner){
                    commonImageView.loadImage(buildImageUrl(imageUrl, imageWidth, imageHeight, rounded = cornerRadius, useOssLinkSplicing = useOssLinkSplicing?:true))
                }else{
                    commonImageView.loadImage(buildImageUrl(imageUrl, imageWidth, imageHeight, isCircle = true, useOssLinkSplicing = useOssLinkSplicing?:true))
                }
            }else{
                commonImageView.loadImage(imageUrl, imageWidth, imageHeight)
            }
        }
    }
}
