/*
 * Top-of-screen guard banner: an SVGA animation with a MarqueeTextView over it that scrolls
 * colored text. onViewAdded creates the marquee, and configureDynamic fills the image layers and
 * restarts the marquee. adjustLayout scales the video and text margins by screen width over video
 * width. On skip, a URL whose host is the open-gift-bar host enters a live room; any other URL
 * goes to IUriService.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.FrameLayout
import app.log2.Log2
import com.duowan.voice.videochat.api.IMediaCenter
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.GuardInfo
import com.dorvarex.velsanor.revenue.svgagift.widget.SVGAGuardView
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.simpleui.util.SpannableUtil
import service.ServiceLocator
import tv.athena.live.utils.DimensUtils
import tv.athena.util.common.ScreenUtils
import trycatch.TryCatchUtils

class CustomSVGATopGuardView(mManager: SVGAManager?) : SVGAGuardView(mManager) {

    /**
     * Created in onViewAdded and set to null in release. The room branch of onSkip and the width
     * call in adjustLayout use !! on it, so onViewAdded must run before either.
     */
    private var marqueeTextView: MarqueeTextView? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onSkip(url: String) {

        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30400", "0001")

        val uri = Uri.parse(url)
        if (uri.getHost() == ServiceLocator.getService(IUriService::class.java)?.openGiftBarHost) {
            //跳转房间
            val sid = uri.getQueryParameter("sid")?.toLong()
            Log2.info(
                "SVGAGuardView",
                "jump sid:$sid and openGiftBar"
            )
            ServiceLocator.getService(IMediaCenter::class.java)
                ?.toLiveRoom(marqueeTextView!!.context, "", sid = sid)
        } else {
            ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(url)
        }
    }

    override fun configureDynamic(info: GuardInfo, dynamicItem: SVGADynamicEntity) {

        info.urlMap?.let { urlMap ->
            urlMap.keys.forEach {
                val url = urlMap[it] ?: ""
                Log2.info("svga", url)
                dynamicItem.setDynamicImage(url, it)
            }
        }
        startMarquee(info)
    }

    override fun onViewAdded(context: Context, parent: ViewGroup?) {
        marqueeTextView = MarqueeTextView(context)
        marqueeTextView?.setScrollMode(101)
        parent?.addView(marqueeTextView)
    }

    override fun release() {
        super.release()
        marqueeTextView?.run {
            // Cancels the fade-in before the view is dropped. The delayed reset on handler reads
            // the field only when it runs, so after this it finds null and does nothing.
            animate()?.cancel()
        }
        marqueeTextView = null
    }

    /**
     * 显示顶部飘斜动画
     */
    @SuppressLint("CheckResult")
    private fun startMarquee(info: GuardInfo) {
        // Clearing the handler first keeps a previous run's delayed reset from blanking the new
        // text. The view is stopped, put back at translation 0 and hidden before the fade-in.
        handler.removeCallbacksAndMessages(null)
        marqueeTextView?.stopScroll()
        marqueeTextView?.translationX = 0f
        marqueeTextView?.alpha = 0f
        val spanny = SpannableUtil.newInstance()
        // Segments are appended in the map's value order. A segment whose color fails to parse is
        // left out entirely, because the append is in the same tryCatch.
        info.textMap?.values?.forEach { text ->
            TryCatchUtils.tryCatch({
                spanny.append(text.text, ForegroundColorSpan(Color.parseColor(text.color)))
            })
        }

        marqueeTextView?.text = spanny.build()
        marqueeTextView?.animate()?.setStartDelay(300)?.setDuration(500)?.alpha(1f)?.start()

        //滚动时的速度
        val duration = info.duration
        marqueeTextView?.scrollFirstDelay = 300
        marqueeTextView?.setRndDuration(duration)
        marqueeTextView?.startScroll()
        // The reset fires 1100 ms before duration ends; a duration of 5000 clears the text at 3900
        // ms.
        handler.postDelayed({
            // 重置，恢复初始状态
            marqueeTextView?.stopScroll()
            marqueeTextView?.text = ""
        }, duration - 1100)
    }

    override fun provideDataType(): SVGAType {
        return SVGAType.GUARD_TOP
    }

    override fun adjustLayout(videoItem: SVGAVideoEntity, info: GuardInfo, videoParams: FrameLayout.LayoutParams) {
        // Scale maps video pixels to screen pixels by width: a 750-wide video on a 1080 px screen
        // gives 1.44. With no width the scale is 1.0, and the height falls back to 100 dp.
        val scale = if (videoItem.videoSize.width > 0) ScreenUtils.getScreenWidth() / videoItem.videoSize.width else 1.0
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (videoItem.videoSize.width > 0 && videoItem.videoSize.height > 0) {
            videoParams.height =
                (videoItem.videoSize.height * scale).toInt()
        } else {
            videoParams.height = DimensUtils.dp2px(100f)
        }
        videoParams.topMargin = DimensUtils.dp2px(45f)

        //显示文字时的起始位置
        val layoutParams = marqueeTextView?.layoutParams as FrameLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.topMargin = videoParams.topMargin + (info.textMarginTop * scale).toInt()
        }
        layoutParams?.marginStart = (info.textMarginStart * scale).toInt()
        layoutParams?.marginEnd = (info.textMarginEnd * scale).toInt()
        layoutParams?.width = -1
        layoutParams?.height = -2
        if (layoutParams != null) {
            marqueeTextView?.layoutParams = layoutParams
        }
        // The scroll width is the screen width minus both scaled margins minus 20 dp. For example,
        // margins of 30 at scale 1.44 are 43 each, so at density 3 this gives 1080-43-43-60 = 934.
        marqueeTextView?.setViewWidth(ScreenUtils.getScreenWidth() - (layoutParams?.marginStart!!) - (layoutParams.marginEnd) - DimensUtils.dp2px(20f))
    }
}
