/*
 * Plays one queued SVGA gift at a time in an SVGAImageView that subclasses assign, and reports the
 * end of each play back to the SVGAManager. Every play goes through playSvga, which hands
 * playCallback to SvgaUtil.play. A finished or failed result, an invalid URL or view, and any
 * exception all end the same way: canShowNext is set to true and popQueue is called. The
 * confession path first looks up both users, then builds a dynamic entity on the main thread with
 * their names and avatars, and starts the animation itself once decoding is done.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import com.dorvarex.velsanor.framework.svga.SVGAConfigStore
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.lorranex.turnover.gift.bean.GiftInfo
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaLogger
import service.AxisService

/**
 * <p>
 *  SVGA礼物播放的基类
 */
abstract class BaseSVGAGiftView(
    val manager: SVGAManager?
) {

    open val tag: String = "BaseSVGAGiftView"
    protected var svgaView: SVGAImageView? = null

    /**
     * Shared end-of-play handler: it acts only on the failed and finished results, and any other
     * result value is just logged.
     */
    private var playCallback: ((result: Int) -> Unit)? = { result ->
        SvgaLogger.info(tag, "svgaPlayCallback result = $result.")

        // 结果为 -1 或 2 时结束本次播放，取队列中的下一个
        if (result == SvgaUtil.RESULT_FAILED || result == SvgaUtil.RESULT_FINISHED) {
            // When the store's cleanAfterFinish flag is set, the finished frame is dropped so it
            // does not stay on screen.
            if (SVGAConfigStore.cleanAfterFinish.get()) {
                svgaView?.setVideoItem(null)
            }
            // Reopens the queue before popping it; the error branches of playSvga use the same
            // pair of calls.
            manager?.canShowNext = true
            manager?.popQueue()
        }
    }

    /**
     * Only onFinished is forwarded, as RESULT_FINISHED. This callback is attached to the view only
     * by the confession path's decode callback.
     */
    private var svgaCallback: SVGACallback? = object : SVGACallback {
        override fun onStart() = Unit
        override fun onPause() = Unit
        override fun onResume() = Unit
        override fun onRepeat() = Unit
        override fun onFailure() = Unit

        override fun onFinished() {
            SvgaLogger.info(tag, "svga play finished.")
            playCallback?.invoke(SvgaUtil.RESULT_FINISHED)
        }

        override fun onStep(frame: Int, percentage: Double) {

        }
    }

    /**
     * Closes the queue until the play ends. A missing user, nickname or avatar becomes an empty
     * string, so the dynamic text and images can still be built.
     */
    fun showConfessionGift(info: GiftInfo, userIdLeft: Long, userIdRight: Long) {
        manager?.canShowNext = false
        SvgaLogger.info(tag, "showConfessionGift with info = $info.")
        val svgaUrl = info.desc?.optString("svga") ?: ""


        val userInfo = AxisService.getService(IUserService::class.java)?.getUserInfo(userIdLeft)
        val senderNickName = userInfo?.nickName?:""
        val senderAvatar = userInfo?.avatarUrl?:""

        val userInfoRight = AxisService.getService(IUserService::class.java)?.getUserInfo(userIdRight)
        val receiverNickName = userInfoRight?.nickName?:""
        val receiverAvatar = userInfoRight?.avatarUrl?:""

        // The view and drawable setup are posted to the main thread because they touch the
        // SVGAImageView.
        MainThreadExecutor.runOnMainThread {
            setupConfessionItem(senderNickName, receiverNickName, senderAvatar, receiverAvatar, svgaUrl)
        }

    }

    /**
     * After release, playCallback is null, so end results are ignored, and svgaView is null, so
     * any later playSvga call takes the invalid-data branch and pops the queue.
     */
    open fun release() {
        playCallback = null
        svgaCallback = null
        svgaView = null
    }

    /**
     * Truncates to maxLength characters plus an ellipsis, e.g. "abcdefg" becomes "abcde...", while
     * "abcde" stays unchanged.
     */
    protected fun subNameString(text: String, maxLength: Int = 5): String = if (text.length > maxLength) {
        "${text.substring(0, maxLength)}..."
    } else {
        text
    }


    protected fun playSvga(
        url: String,
        decodeCallback: ((SVGAVideoEntity) -> Unit)? = null,
        useCache: Boolean? = false,
        autoPlay: Boolean? = true,
        dynamicItem: SVGADynamicEntity = SVGADynamicEntity()
    ) {
        // An empty URL or a missing view skips playback but still pops the queue, so the queue
        // does not stall.
        if (!TextUtils.isEmpty(url) && svgaView != null) {
            try {
                // Clears the previous item before a new one is loaded, under the same flag used at
                // the end of a play.
                if (SVGAConfigStore.cleanAfterFinish.get()) {
                    svgaView?.setVideoItem(null)
                }
                SvgaUtil.play(svgaView!!, url, playCallback, decodeCallback, useCache, autoPlay, dynamicItem)
            } catch (e: Exception) {
                // A thrown exception is treated like a failed play, so the next queued item still
                // gets shown.
                SvgaLogger.errorWithThrowable(tag, "error", e)
                manager?.canShowNext = true
                SvgaLogger.info(tag, "play svga failed, pop queue.")
                manager?.popQueue()
            }
        } else {
            manager?.canShowNext = true
            SvgaLogger.info(tag, "svga data invalid, pop queue.")
            manager?.popQueue()
        }
    }


    protected fun isConfessionGiftType(giftType: Int): Boolean =
        giftType == 27 || giftType == 26

    /**
     * Fills the slots nick_1 and nick_2 with the shortened nicknames, and avator_1 and avator_2
     * with the avatars.
     */
    private fun setupConfessionItem(
        nicknameLeft: String,
        nicknameRight: String,
        headIconLeft: String,
        headIconRight: String,
        svgaUrl: String
    ) {
        val dynamicItem = SVGADynamicEntity()

        val textPaint = TextPaint().apply {
            textSize = 24.0F
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        dynamicItem.setDynamicText(subNameString(nicknameLeft), textPaint, "nick_1")
        dynamicItem.setDynamicText(subNameString(nicknameRight), textPaint, "nick_2")

        // Avatar slots are filled only for non-empty URLs, so a missing avatar leaves that slot as
        // the file's own image.
        if (headIconLeft.isNotEmpty()) {
            dynamicItem.setDynamicImage(headIconLeft, "avator_1")
        }
        if (headIconRight.isNotEmpty()) {
            dynamicItem.setDynamicImage(headIconRight, "avator_2")
        }
        // With autoPlay false, the decode callback builds a drawable from the entity and the
        // dynamic item, attaches svgaCallback and starts the animation, so the end is reported
        // through onFinished.
        playSvga(svgaUrl,
            decodeCallback = { entity ->
                val drawable = SVGADrawable(entity, dynamicItem)

                svgaView?.setImageDrawable(drawable)
                svgaView?.callback = svgaCallback
                svgaView?.startAnimation()
            },
            autoPlay = false, /* 这里改我们自己来播放 */
            dynamicItem = dynamicItem
        )
    }

}
