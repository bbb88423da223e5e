/*
 * Plays a VIP entrance animation inside a container view, one entrance at a time, using the SVGA
 * player library. initView must run first: it creates a single-loop SVGAImageView, puts it in the
 * container and registers with the SVGAManager, so queued VIP_ENTRANCE beans reach showAnimator.
 * showAnimator sets the manager's shared canShowNext flag to false and parses the entrance URL
 * asynchronously. The parse completion fills in the name, text and avatar through buildDrawable
 * and starts playback. onFinished sets the flag back to true and pops the next queued item.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import app.log2.Log2

import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.lang.ref.WeakReference
import java.net.URL

import tv.athena.util.AppContext
import tv.athena.util.FP

abstract class SvgaVipEntranceView(val manager: SVGAManager?) {

    private var svgaView: SVGAImageView? = null

    /**
     * Only an Activity context is searched; any other context returns null, and initView then
     * leaves the animation view unattached.
     */
    fun findViewGroup(context: Context, @IdRes viewId: Int): ViewGroup? {
        return when (val target: Any = context) {
            is Activity -> target.findViewById<View>(viewId) as? ViewGroup
            is Fragment -> target.view?.findViewById<ViewGroup>(viewId) as? ViewGroup
            else -> null
        }
    }

    /**
     * After this, parse completions return early because svgaView is null; the manager's onDestroy
     * callback calls it.
     */
    fun release() {
        stopAnimation()
        svgaView = null
    }

    abstract fun onViewReady()

    /**
     * A null URL returns before the flag is touched. Otherwise canShowNext goes false before the
     * parse starts, so it stays false until playback finishes or fails.
     */
    fun showAnimator(context: Context, info: VipEntranceInfo) {
        val svga = info.entranceEffectsUrl
        Log2.info("SVGAVipView", "showAnimator,svga:$svga")
        if (svga == null) {
            return
        }
        try {
            manager?.canShowNext = false
            SVGAParser(context).decodeFromURL(URL(svga),
                VipSvgaParseCompletion(this, info))
        } catch (e: Exception) {
            // Exceptions thrown before the parse starts, such as a malformed URL, get no
            // completion callback, so the flag is reset here.
            Log2.errorWithThrowable("SVGAVipView", "error", e)
            // 释放canShowNext
            manager?.canShowNext = true
        }
    }

    fun initView(context: Context, @IdRes viewId: Int) {
        val svgaView = SVGAImageView(context)
        this.svgaView = svgaView
        // A single loop makes onFinished fire after one play, which is what releases the queue.
        svgaView.loops = 1
        svgaView.callback = object : SVGACallback {
            override fun onPause() {
                Log2.info("SVGAVipView", "onPause")
            }

            override fun onFinished() {
                Log2.info("SVGAVipView", "onFinished")
                manager?.canShowNext = true
                manager?.popQueue()
            }

            override fun onRepeat() {
                Log2.info("SVGAVipView", "onRepeat")
            }

            override fun onFailure() {
            }

            override fun onStart() {
            }

            override fun onResume() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
        // Clearing the container first leaves only this animation view in it, so repeated initView
        // calls do not stack views.
        findViewGroup(context, viewId)?.apply {
            removeAllViews()
            addView(svgaView)
        }

        manager?.registerCallback(object : SVGAManager.Callback {
            override val dataType: SVGAType get() {
                return SVGAType.VIP_ENTRANCE
            }

            override fun onPopQueue(bean: SVGABean) {
                // The cast requires that VIP_ENTRANCE beans carry VipEntranceInfo.
                showAnimator(context, bean.data as VipEntranceInfo)
            }

            override fun onDestroy() {
                release()
            }
        })
        onViewReady()
    }

    /**
     * Binds the name and entrance text as StaticLayouts and the avatar as an image to the keys
     * "username", "Entertext" and "toux", which the player matches against the animation's named
     * images.
     */
    fun buildDrawable(entranceInfo: VipEntranceInfo): SVGADynamicEntity? {
        val builder = SVGADynamicEntity()
        val textPaint = TextPaint().apply {
            textSize = 18f
            textAlign = Paint.Align.LEFT
            typeface = Typeface.DEFAULT_BOLD
            color = Color.parseColor("#FFFFFF")
        }
        val textPaint2 = TextPaint().apply {
            textSize = 16f
            textAlign = Paint.Align.LEFT
            typeface = Typeface.DEFAULT_BOLD

            try {
                // Any exception from parseColor, such as an unparsable or missing string, falls
                // back to the fixed colour below.
                color = Color.parseColor(entranceInfo.entranceEffectTextColor)
            } catch (ex: Exception) {
                color = Color.parseColor("#FEC4B2")
            }
        }
        // A 12-character name becomes its first 8 characters plus "...", 11 in total; a name of
        // exactly 8 characters is kept whole.
        val userName =
            if (entranceInfo.userName.length > 8) {
                entranceInfo.userName.substring(
                    0,
                    8
                )
                    .plus("...")
            } else {
                entranceInfo.userName
            }
        val nameLayout = StaticLayout(
            userName,
            0,
            userName.length,
            textPaint,
            0,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        builder.setDynamicText(
            nameLayout,
            "username"
        )
        val enterName = entranceInfo.entranceText
        // Only the entrance text follows RTL and switches to ALIGN_OPPOSITE; the name always uses
        // ALIGN_NORMAL.
        val contentLayout = StaticLayout(
            enterName,
            0,
            enterName.length,
            textPaint2,
            0,
            if (RtlSupport.isRtl()) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        builder.setDynamicText(
            contentLayout,
            "Entertext"
        )
        val icon = BitmapFactory.decodeResource(
            AppContext.getContext().resources,
            R.drawable.icon_default_avatar
        )
        // An empty avatar uses the bundled default bitmap; otherwise the avatar string is handed
        // to the library as an image URL.
        if (FP.empty(entranceInfo.avatar)) {
            builder.setDynamicImage(icon, "toux")
        } else if (!entranceInfo.avatar.isNullOrEmpty()) {
            builder.setDynamicImage(entranceInfo.avatar, "toux")
        }
        return builder
    }

    fun stopAnimation() {
        svgaView?.stopAnimation(true)
    }


    companion object {
        class VipSvgaParseCompletion(
            svgaGiftView: SvgaVipEntranceView,
            val entranceInfo: VipEntranceInfo
        ) : SVGAParser.ParseCompletion {
            /**
             * The weak reference lets a parse that outlives the view avoid keeping it alive; both
             * callbacks return early once it is collected.
             */
            private val viewRef: WeakReference<SvgaVipEntranceView> = WeakReference(svgaGiftView)

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val giftView = viewRef.get() ?: return
                // If an entrance is already playing or the view was released, this parsed item is
                // dropped without playback.
                if (giftView.svgaView?.isAnimating == true) {
                    return
                }
                if (giftView.svgaView == null) {
                    return
                }
                val builder = giftView.buildDrawable(entranceInfo)
                builder?.run {
                    Log2.info("SVGAVipView", "play svga ${videoItem.source}")
                    val drawable = SVGADrawable(videoItem, this)
                    giftView.svgaView?.setImageDrawable(drawable)
                    giftView.svgaView?.startAnimation()
                }
            }

            /**
             * Resets the flag so a failed download or parse does not block later entrances; no
             * queued item is popped here.
             */
            override fun onError() {
                val giftView = viewRef.get() ?: return
                Log2.info("SVGAVipView", "parse svga error")
                giftView.manager?.canShowNext = true
            }

        }
    }
}
