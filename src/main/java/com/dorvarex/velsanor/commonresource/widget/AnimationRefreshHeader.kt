/*
 * Pull-to-refresh header for SmartRefreshLayout that scrubs an SVGA animation in step with the
 * drag. onInitialized starts decoding an asset, and the load callback attaches the decoded
 * animation to the svga_icon view, holding the header only weakly. onMoving steps the animation to
 * the drag percentage unless the last state from onStateChanged is RefreshFinish. onStartAnimator
 * plays the animation from the start, and onFinish rewinds it.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import java.lang.ref.WeakReference
import tv.athena.util.common.SizeUtils

class AnimationRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Holds the last state passed to onStateChanged. onMoving reads it to stop scrubbing once the
     * refresh has finished.
     */
    private var refreshState = RefreshState.None

    init {
        LayoutInflater.from(context).inflate(R.layout.common_refresh_header, this, true)
        // The minimum height is 80dp, converted to pixels for the device density.
        minimumHeight = SizeUtils.dp2px(80f)
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // Any exception raised while starting the decode is caught, so the header is still
        // created, only without an animation.
        try {
            val start = System.currentTimeMillis()
            SVGAParser.apply {
                SVGAParser(context!!).decodeFromAssets("pull_refresh_loading.svga", SvgaLoadCallback(this@AnimationRefreshHeader))
            }
        } catch (e: Exception) {

        }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (refreshState != RefreshState.RefreshFinish) {
            // The drag fraction picks a frame without playing. For example, 0.5 shows the
            // animation's midpoint frame.
            view.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(percent.toDouble(), false)
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        refreshState = newState
        when (newState) {
            else -> {}
        }
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate style moves the header together with the content instead of stretching it.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this;
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // This rewinds the icon to its first frame. Returning 0 asks the layout to close the
        // header without any extra delay.
        view.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(0.0, false)
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Starts playback from the beginning (play = true) while the refresh runs.
        view.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(0.0, true)
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    companion object {
        /**
         * Holding the header through a WeakReference lets it be collected if decoding finishes
         * later. In that case onComplete does nothing, and it also skips a header that is no
         * longer attached to a window.
         */
        class SvgaLoadCallback(header: AnimationRefreshHeader): SVGAParser.ParseCompletion {
            val headerRef = WeakReference(header)
            override fun onComplete(videoItem: SVGAVideoEntity) {
                headerRef.get()?.apply {
                    if (!isAttachedToWindow) {
                        return
                    }
                    findViewById<SVGAImageView>(R.id.svga_icon).setVideoItem(videoItem)
                    // The first frame is shown until the user drags.
                    findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(0.0, false)
                }
            }

            override fun onError() {
            }

        }
    }
}
