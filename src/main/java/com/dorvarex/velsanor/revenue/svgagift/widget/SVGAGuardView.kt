/*
 * Base class for queue-driven SVGA animations shown in a container. Subclasses pick which SVGAType
 * they take from SVGAManager and may adjust layout, fill dynamic content, add views once the
 * container is ready, and handle taps. setup builds the SVGAImageView, attaches it and registers
 * the callback. Each popped GuardInfo goes to playGuard, which downloads its svga URL, and the
 * parse callback hands the result to showSvga. canShowNext is cleared during a download and set
 * again on a parse error or, together with popQueue, when playback finishes, so animations play
 * one at a time.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.GuardInfo
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.URL
import log.Logger

abstract class SVGAGuardView(val manager: SVGAManager?) {

    /**
     * Set by setup and cleared by release. Every use goes through a safe call, so calls made after
     * release do nothing.
     */
    private var svgaView: SVGAImageView? = null

    /**
     * init view
     */
    open fun setup(context: Context, @IdRes viewId: Int) {
        svgaView = SVGAImageView(context).apply {
            loops = 1
        }
        svgaView?.callback = object : SVGACallback {
            override fun onFinished() {
                Logger.info(TAG, "${this@SVGAGuardView},onFinished")
                // The tap handler is removed when playback ends, so a finished animation no longer
                // triggers onSkip.
                svgaView?.setOnTouchListener(null)
                manager?.canShowNext = true
                manager?.popQueue()
            }

            override fun onPause() {
                Logger.info(TAG, "${this@SVGAGuardView},onPause")
            }

            override fun onRepeat() {
                Logger.info(TAG, "${this@SVGAGuardView},onRepeat")
            }

            override fun onResume() {
            }

            override fun onStart() {
            }

            override fun onStep(p0: Int, p1: Double) {
            }

            override fun onFailure() {
            }

        }
        val container = findContainer(context, viewId)
        container?.removeAllViews()
        // FIT_XY stretches the animation to fill the view whatever its aspect ratio; subclasses
        // change the size through adjustLayout.
        svgaView?.scaleType = ImageView.ScaleType.FIT_XY

        // Added without explicit params, so the container supplies default ones. showSvga casts
        // them to FrameLayout.LayoutParams, which holds when the container is a FrameLayout.
        container?.addView(svgaView)

        manager?.registerCallback(object : SVGAManager.Callback {
            override val dataType: SVGAType
                get() = provideDataType()

            override fun onPopQueue(bean: SVGABean) {
                playGuard(context, bean.data as GuardInfo)
            }

            override fun onDestroy() {
                release()
            }

        })

        // Runs last, after the animation view is in the container, so views a subclass adds here
        // come after it.
        onViewAdded(context, container)
    }

    private fun findContainer(context: Context, @IdRes viewId: Int): ViewGroup? {
        val container: ViewGroup? = when {
            context is Activity -> {
                context.findViewById<View>(viewId) as? ViewGroup
            }
            (context as Any) is Fragment -> {
                (context as Any as Fragment).view?.findViewById(viewId)
            }
            else -> {
                null
            }
        }
        return container
    }

    protected open fun onViewAdded(context: Context, container: ViewGroup?) {

    }

    /**
     * Called from the manager's onDestroy. It stops playback with clearing, drops the tap handler
     * and forgets the view, so later parse callbacks find null and do nothing to it.
     */
    open fun release() {
        stopAnimation()
        svgaView?.setOnTouchListener(null)
        svgaView = null
    }

    protected abstract fun onSkip(url: String)

    private fun stopAnimation() {
        svgaView?.stopAnimation(true)
    }

    protected abstract fun provideDataType(): SVGAType

    /**
     * Hook applied to the view's params before each playback; the default leaves them unchanged.
     */
    protected open fun adjustLayout(
        videoItem: SVGAVideoEntity,
        info: GuardInfo,
        params: FrameLayout.LayoutParams
    ) {
    }

    protected open fun configureDynamic(info: GuardInfo, dynamicItem: SVGADynamicEntity) {
    }

    private fun playGuard(context: Context, info: GuardInfo) {
        Logger.info(TAG, "$this,showGuardAnimator,info:$info")
        info.svga?.let {
            try {
                manager?.canShowNext = false
                val parser = SVGAParser(context)
                parser.decodeFromURL(
                    URL(it),
                    GuardParseCallback(this, info)
                )
            } catch (e: Exception) {
                Logger.errorWithThrowable(TAG, "$this,error", e)
                manager?.canShowNext = true
            }

        }
    }

    /**
     * Layout is adjusted even while an animation is running, but a new drawable is set and started
     * only when the view is idle. While a skipUrl is set, the listener returns true for every
     * event, so the view consumes all touches and onSkip fires once per ACTION_DOWN.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showSvga(videoItem: SVGAVideoEntity, info: GuardInfo) {

        svgaView?.layoutParams?.let {
            adjustLayout(videoItem, info, it as FrameLayout.LayoutParams)
            svgaView?.layoutParams = it
        }
        if (svgaView?.isAnimating == true) {
            return
        }
        // A fresh dynamic entity is built for each playback and filled by configureDynamic, so
        // content from a previous item does not carry over.
        val dynamicView = SVGADynamicEntity()
        configureDynamic(info, dynamicView)
        val drawable = SVGADrawable(videoItem, dynamicView)
        svgaView?.setImageDrawable(drawable)
        if (info.skipUrl.isNullOrEmpty()) {
            Logger.info(TAG, "$this,url is null")
            svgaView?.setOnTouchListener(null)
        } else {
            svgaView?.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    onSkip(info.skipUrl)
                }
                true
            }
        }
        svgaView?.startAnimation()
    }

    companion object {
        private const val TAG = "SVGAGuardView"

        private class GuardParseCallback(
            svgaGiftView: SVGAGuardView,
            val info: GuardInfo
        ) : SVGAParser.ParseCompletion {
            /**
             * Holds the view weakly, so a download that ends after the view is gone neither shows
             * anything nor keeps the view alive.
             */
            private val viewRef = WeakReference(svgaGiftView)
            override fun onComplete(videoItem: SVGAVideoEntity) {
                viewRef.get()?.let {
                    it.showSvga(videoItem, info)
                    Logger.info(TAG, "$it,show svga")
                }
            }

            override fun onError() {
                viewRef.get()?.let {
                    Logger.info(TAG, "$it,parse svga error")
                    it.manager?.canShowNext = true
                }
            }

        }
    }
}
