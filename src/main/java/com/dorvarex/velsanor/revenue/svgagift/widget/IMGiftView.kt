/*
 * Shows chat-room gifts that the SVGAManager pops from its IM_GIFT queue. attach must run first:
 * it creates the full-screen SVGAImageView and the gift icon overlay inside the given container,
 * and it registers the queue callback. Each popped item takes one of three paths: a confession
 * gift goes to the base class, an SVGA-only item plays at once, and any other gift first loads its
 * static icon and animates it. The SVGA plays after the icon animation ends, or straight away if
 * the icon fails to load. The manager's onDestroy callback calls release.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGAImageView
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaLogger
import tv.athena.util.common.ScreenUtils

/**
 * <p>
 *  聊天室礼物播放显示
 */
class IMGiftView(mManager: SVGAManager?) : BaseSVGAGiftView(mManager) {

    override val tag: String = "IMGiftView"

    private var giftIcon: ImageView? = null
    private var giftLayout: LinearLayout? = null
    private var giftCountLayout: LinearLayout? = null
    private var giftCountView: TextView? = null

    /**
     * The flow ends in playSvga or showConfessionGift, and both of them report back to the
     * manager.
     */
    private fun showGiftAnimator(info: IMGiftSvgaInfo) {
        val giftInfo = info.giftInfo
        // A null giftInfo yields type 0, which is not a confession type, so the giftInfo!! below
        // only runs when giftInfo is non-null.
        val isConfession = isConfessionGiftType(giftInfo?.type ?: 0)

        if (isConfession) {
            // Missing user ids fall back to 0 before the user lookup.
            val userIdLeft = info.senderUid ?: 0
            val userIdRight = info.receiverUid ?: 0
            showConfessionGift(giftInfo!!, userIdLeft, userIdRight)
        } else {
            // This path skips the icon and the count and calls playSvga directly with the item's
            // own svgaUrl, not the one in the gift description.
            if (info.isOnlySvga == true) { // 不显示icon和动画，只显示svga
                playSvga(info.svgaUrl ?: "")
                return
            }

            // The count badge is shown only for more than one gift, e.g. a count of 3 shows the
            // badge with "3", while a count of 1 or null hides it.
            giftCountLayout?.visibility = if ((info.giftCount ?: 0) > 1) View.VISIBLE else View.GONE
            giftCountView?.text = "${info.giftCount}"

            val svga = giftInfo?.desc?.optString("svga")
            SvgaLogger.info(tag, "showBigGiftAnimator svga:$svga")
            // Closes the queue while the icon is loading and animating, so the next item waits for
            // this gift.
            manager?.canShowNext = false
            SvgaLogger.info(tag, "showBigGiftAnimator staticIcon:${giftInfo?.staticIcon}")
            // The icon is requested at 108dp square. The listener decides when the SVGA starts.
            giftIcon.loadImage(giftInfo?.staticIcon ?: "", dpToPx(108), dpToPx(108), listener = object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed icon load skips the animation, so a broken icon does not block the
                    // gift.
                    playSvga(svga ?: "")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    giftLayout?.visibility = View.VISIBLE
                    // Moves the overlay down to 41% of the window height, back up to 31%, and down
                    // to 41% again within 1000 ms. For example, with a height of 2000 px the stops
                    // are 820, 620 and 820 px.
                    val translateAnim = ObjectAnimator.ofFloat(giftLayout, "translationY", 0f, scaleByHeight(0.41f), scaleByHeight(0.31f), scaleByHeight(0.41f)).setDuration(1000)

                    val scaleXAnim = ObjectAnimator.ofFloat(giftLayout, "scaleX", 0.9f, 1.2f, 1f, 1f).setDuration(1300)
                    val scaleYAnim = ObjectAnimator.ofFloat(giftLayout, "scaleY", 0.9f, 1.2f, 1f, 1f).setDuration(1300)

                    // The scale starts only after the translation has ended, and this delay adds
                    // 700 ms. The whole sequence therefore takes about 1000 + 700 + 1300 = 3000
                    // ms.
                    scaleXAnim.startDelay = 700
                    scaleYAnim.startDelay = 700

                    val animatorSet = AnimatorSet()
                    animatorSet.play(scaleXAnim).with(scaleYAnim).after(translateAnim)
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // Hides the overlay before the SVGA begins, so the two do not overlap.
                        override fun onAnimationEnd(animation: Animator) {
                            SvgaLogger.info(tag, "onAnimationEnd svga$svga")
                            giftLayout?.visibility = View.GONE
                            playSvga(svga ?: "")
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    animatorSet.start()
                    // Returning false lets Glide put the drawable into the ImageView itself.
                    return false
                }
            })
        }
    }


    /**
     * Reads the decor view's measured height through svgaView's context, so that context must be
     * an Activity and svgaView must already be set by attach.
     */
    private fun getScreenHeight(): Int {
        return (svgaView?.context as Activity).window.decorView.measuredHeight
    }

    /**
     * 聊天室的礼物区域，初始化时调用
     *
     * @param context       上下文
     * @param giftContainer 礼物区域rootContainer id
     */
    fun attach(context: Context, giftContainer: Int) {
        svgaView = SVGAImageView(context)
        // A single loop makes the animation end after one play, which allows the finish callback
        // to advance the queue.
        svgaView?.loops = 1

        val container = findGiftContainer(context, giftContainer)
        // The container's old children are removed first, so a repeated attach replaces earlier
        // views. The SVGA view is added first, and the gift overlay is added after it, so the
        // overlay is drawn on top.
        container?.removeAllViews()
        container?.addView(
            svgaView,
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()
        )

        // The layout is inflated without a parent, and it is only added when the container is
        // found.
        val giftView= LayoutInflater.from(context).inflate(R.layout.layout_im_gift, null)
        giftIcon = giftView.findViewById<ImageView>(R.id.iv_gift)
        giftLayout = giftView.findViewById<LinearLayout>(R.id.ll_gift)
        giftCountLayout = giftView.findViewById<LinearLayout>(R.id.ll_gift_num)
        giftCountView = giftView.findViewById<TextView>(R.id.tv_gift_num)
        container?.addView(giftView)

        // Routes IM_GIFT items popped by the manager into this view. This assumes each item's data
        // is an IMGiftSvgaInfo, so the cast throws otherwise.
        manager?.registerCallback(object : SVGAManager.Callback {

            override val dataType get() = SVGAType.IM_GIFT

            override fun onPopQueue(bean: SVGABean) {
                showGift(bean.data as IMGiftSvgaInfo)
            }

            override fun onDestroy() {
                release()
            }
        })
    }

    private fun showGift(info: IMGiftSvgaInfo) {
        showGiftAnimator(info)
    }


    /**
     * Looks up the container by id. When the lookup yields null, the code above skips the remove
     * and add calls.
     */
    private fun findGiftContainer(context: Context, giftContainer: Int) =
        if (context is Activity) {
            context.findViewById<ViewGroup>(giftContainer)
        } else if (context is Fragment) {
            context.view?.findViewById<ViewGroup>(giftContainer)
        } else {
            null
        } as? ViewGroup

    /**
     * Converts a fraction of the window height into pixels for the translation.
     */
    private fun scaleByHeight(percent: Float) = percent * getScreenHeight()

}
