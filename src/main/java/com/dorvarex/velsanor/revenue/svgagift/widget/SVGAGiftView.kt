/*
 * Plays big-gift animations taken from a queue held by SVGAManager. setup builds an SVGAImageView
 * and a hidden surprise banner inside a container found by view id, then registers a BIG_GIFT
 * callback. Each popped BigGiftInfo goes to playBigGift, which either hands confession-type gifts
 * to showConfessionGift or downloads the gift's svga URL with SVGAParser. The parse callback then
 * calls showGiftSvga to size the animation, play it and, for some gifts, caption it. The manager's
 * canShowNext flag is cleared while a download is pending and set again, followed by popQueue,
 * when playback finishes or parsing fails, so gifts play one after another.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.BigGiftInfo
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import log.Logger
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URL
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

class SVGAGiftView(mManager: SVGAManager?) : BaseSVGAGiftView(mManager) {
    companion object {
        private const val TAG = "SVGAGiftView"

        /**
         * Holds the view only through a WeakReference, so a download that completes after the view
         * is gone does nothing and does not keep the view alive.
         */
        private class GiftParseCallback(svgaGiftView: SVGAGiftView, val info: GiftBroInfo) :
            SVGAParser.ParseCompletion {
            private val viewRef = WeakReference(svgaGiftView)
            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger.info(
                    TAG, "parse complete,view:${viewRef.get()}," +
                            "animate:${viewRef.get()?.svgaView?.isAnimating}"
                )
                viewRef.get()?.let {
                    if (it.svgaView?.isAnimating == true) {
                        //目前只有一个svgaView，所以只有在停止动画的时候才需要设置新的配置
                        return
                    }
                    it.showGiftSvga(videoItem, info)
                }

            }

            override fun onError() {
                Logger.info(TAG, "parse error,view:${viewRef.get()}")
                viewRef.get()?.let {
                    Logger.info(TAG, "parse svga error")
                    // Setting canShowNext before popQueue lets the manager hand over the next
                    // queued item after a failed parse, the same two steps onFinished takes after
                    // a played animation.
                    it.manager?.canShowNext = true
                    it.manager?.popQueue()
                }
            }
        }
    }

    private var descView: TextView? = null
    private var surpriseView: View? = null

    /**
     * Example: a 750x2000 animation has a ratio of about 2.67. On a 1080x1920 screen, whose ratio
     * is about 1.78, the view becomes 1080 wide and 2880 high. A relatively wider animation leaves
     * the screen-sized params from setup as they are.
     */
    private fun scaleToScreen(videoItem: SVGAVideoEntity, params: ViewGroup.LayoutParams) {
        val ratio = videoItem.videoSize.height / (videoItem.videoSize.width * 1.0F)
        // Taller than the screen: match the screen width and keep the animation's aspect ratio
        if (ratio > ScreenUtils.getScreenHeight() / (ScreenUtils.getScreenWidth() * 1.0F)) {
            params.width = ScreenUtils.getScreenWidth()
            params.height = (params.width * ratio).toInt()
        }
    }

    private fun showGiftSvga(videoItem: SVGAVideoEntity, info: GiftBroInfo) {
        if (svgaView == null) {
            return
        }

        // The params are changed in place and then assigned back, because assigning layoutParams
        // is what makes the view request a new layout.
        svgaView?.layoutParams?.let {
            scaleToScreen(videoItem, it)
            svgaView?.layoutParams = it
        }
        svgaView?.setVideoItem(videoItem)
        svgaView?.startAnimation()
        // Reads sendGiftType from the JSON in info.expend. A missing key, or text that fails to
        // parse, counts as 0, so the caption appears only when the value is 15.
        if (runCatching { JSONObject(info.expend).optInt("sendGiftType", 0) }.getOrDefault(0) == 15) {
            val context = BasicConfig.appContext
            val head = context.getString(
                com.dorvarex.velsanor.framework.R.string.x_send_gift_for_y,
                info.sendernickname,
                info.recvernickname
            )
            val giftName = info.giftInfo?.name
            val desc = context.getString(
                com.dorvarex.velsanor.framework.R.string.send_surprise_gift_for_y,
                giftName
            )
            // The span runs from head.length to the end, so only the desc part is coloured and the
            // sender and receiver text keeps its default colour.
            val surpriseDesc = SpannableString(head + desc)
            surpriseDesc.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#FFEBBC")
                ), head.length,
                surpriseDesc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            descView?.text = surpriseDesc
            descView?.enableLinkMovement()
            // The banner stays visible until the animation's onFinished hides it again.
            surpriseView?.visibility = View.VISIBLE
        }
        Logger.info(tag, "show svga")
    }


    /**
     * playBigGift is reached only through the callback registered here, so nothing plays until
     * setup has run. Any views already in the container are removed first.
     */
    fun setup(context: Context, @IdRes viewId: Int) {
        svgaView = SVGAImageView(context)
        // This is only a starting value; playBigGift overwrites loops with the gift count for each
        // item.
        svgaView?.loops = 1
        svgaView?.callback = object : SVGACallback {
            override fun onFinished() {
                Logger.info(tag, "onFinished")
                surpriseView?.visibility = View.GONE
                manager?.canShowNext = true
                manager?.popQueue()
            }

            override fun onPause() {
                Logger.info(tag, "onPause")
            }

            override fun onRepeat() {
                Logger.info(tag, "onRepeat")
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
        // The animation view starts at full screen size; scaleToScreen may later make it taller
        // than the screen.
        container?.addView(
            svgaView,
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()
        )
        // Inflated without a parent, so its placement comes from the params below, which put it
        // 140dp below the top of the container.
        surpriseView =
            LayoutInflater.from(context).inflate(R.layout.layout_svga_surprise_gift, null)
        descView = surpriseView?.findViewById(R.id.tv_surprise_desc)
        surpriseView?.visibility = View.GONE
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = SizeUtils.dp2px(140F)
        }
        container?.addView(surpriseView, params)

        manager?.registerCallback(object : SVGAManager.Callback {
            override val dataType: SVGAType
                get() = SVGAType.BIG_GIFT

            override fun onPopQueue(bean: SVGABean) {
                // The cast relies on every BIG_GIFT bean carrying a BigGiftInfo; any other data
                // type throws ClassCastException here.
                playBigGift(context, bean.data as BigGiftInfo)
            }

            override fun onDestroy() {
                release()
            }

        })
    }

    /**
     * An Activity is searched by id. The Fragment branch matches only if the Context object is
     * itself a Fragment. Any other context yields null, and then setup creates its views but never
     * attaches them.
     */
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


    private fun playBigGift(context: Context, info: BigGiftInfo) {
        val giftBroInfo = info.giftBroInfo
        val giftInfo = giftBroInfo?.giftInfo
        // Confession gifts skip the SVGA download and go to showConfessionGift with the sender and
        // receiver ids. A missing giftInfo type counts as 0.
        if (isConfessionGiftType(giftInfo?.type ?: 0)) {
            if (giftBroInfo != null) {
                giftBroInfo.giftInfo?.let {
                    showConfessionGift(
                        it,
                        giftBroInfo.senderuid,
                        giftBroInfo.recveruid
                    )
                }
            }
            return
        }
        // The animation URL is the svga field of the gift's desc JSON. When giftInfo or desc is
        // missing, nothing is played and canShowNext is left unchanged.
        val svga = giftBroInfo?.giftInfo?.desc?.optString("svga")
        Logger.info(tag, "showBigGiftAnimator,svga:$svga")
        svga?.let {
            try {
                // canShowNext is cleared before the download so the manager waits. It is set again
                // by the parse callback, or by the catch below when URL creation or decoding
                // throws.
                manager?.canShowNext = false
                // The animation repeats once for each unit of the gift count.
                svgaView?.loops = giftBroInfo!!.count
                val parser = SVGAParser(context)
                parser.decodeFromURL(
                    URL(svga),
                    GiftParseCallback(this, giftBroInfo!!)
                )
            } catch (e: Exception) {
                Logger.errorWithThrowable(tag, "error", e)
                manager?.canShowNext = true
            }
        }
    }
}
