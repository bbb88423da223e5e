/*
 * Renders gift cells for one page of a paged gift bar and animates the selected cell. Each cell
 * shows a name, a value line (owned count with expiry, free-gift countdown, or price), a corner
 * badge and a static icon. The adapter holds the selection (page and position) and one shared
 * AnimatorSet and SVGA view. updateRange records the selection, and each holder's bindData reads
 * it and calls back into startIdleAnimation or showSVGAPreview. Both of those stop whatever
 * preview was running first. SVGA decoding reports through SvgaParseCallback, which plays the
 * result only if its view is still the adapter's svgaView; otherwise it restores the static icon.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.svga.SVGAConfigStore
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.FreeGiftUtil
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.lorranex.turnover.gift.bean.GiftInfo
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import service.ServiceLocator
import tv.athena.util.AppContext
import trycatch.TryCatchUtils
import java.lang.ref.WeakReference
import java.net.URL

/**
 * type picks the content mode: 1 shows the owned count and an expiry notice; 0 and 2 show
 * free-gift state or a price (2 with the gold icon and formatted amount, 0 with the diamond icon
 * and the raw number). theme 1 darkens the name and count text. In the value colour rule, theme 0
 * gives text_8_ffffff and any other value, null included, gives text_1_666666.
 */
class GiftItemAdapter(
    private var context: Context,
    giftInfos: List<GiftInfo>,
    currentPage: Int,
    private var type: Int,
    private var theme: Int? = 0
) : BaseItemAdapter<GiftInfo>(giftInfos, currentPage) {
    /**
     * The one running idle animation. updateRange, showSVGAPreview and startIdleAnimation each
     * cancel it before anything else happens.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * The view that currently owns the SVGA preview. showSVGAPreview sets it last,
     * startIdleAnimation clears it, and SvgaParseCallback compares against it to drop stale
     * decodes.
     */
    private var svgaView: SVGAImageView? = null
    /**
     * Both default to 0, so the first item of page 0 counts as selected until updateRange runs;
     * bindData also compares against currentPage from BaseItemAdapter.
     */
    private var selectedPosition = 0
    private var selectedPage = 0

    /**
     * Only records the new selection and cancels the idle animation; a running SVGA is not stopped
     * here. Highlights and previews change only when bindData next runs for the affected cells.
     */
    override fun updateRange(
        page: Int,
        position: Int,
    ) {
        Log2.info(TAG, "updateSelectPosition $page $position")
        animatorSet?.cancel()
        selectedPage = page
        selectedPosition = position
    }

    /**
     * Null until setLayoutParams is called; each holder captures whatever value this has when it
     * is created.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null

    /**
     * Holds one inflated cell and writes a GiftInfo into it, reading type, theme and the selection
     * from the adapter that created it.
     */
    class GiftItemViewHolder(
        itemView: View,
        private val adapter: GiftItemAdapter,
        private val layoutParams: ViewGroup.LayoutParams?,
    ) : BaseItemViewHolder<GiftInfo>(itemView) {
        /**
         * Created on the first countdown bind and reused afterwards, so later binds of this holder
         * hand the same object to FreeGiftUtil.
         */
        private var timeLeftCallback: FreeGiftUtil.TimeLeftCallback? = null
        /**
         * Reset to false on every current bind and set true only in the countdown branch. The
         * callbacks check it, so a reused holder now showing another gift ignores ticks.
         */
        private var showsTimeLeft = false

        /**
         * When isCurrent is false only the highlight and preview are refreshed; text, icons and
         * badges keep what the last current bind wrote.
         */
        override fun bindData(
            isCurrent: Boolean,
            any: GiftInfo?,
            position: Int,
        ) {
            // A null item leaves the cell exactly as it was.
            if (any == null) return

            // Only recolours text. For types 0 and 2, a current bind later sets the value colour
            // again in each branch.
            if (adapter.theme == 1) {
                itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_name)
                    ?.setTextColor(ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_19_333333))
                itemView.findViewById<TypeCompatTextView>(R.id.iv_gift_num)
                    ?.setTextColor(ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_19_333333))
                if (adapter.type == 0 || adapter.type == 2) {
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)
                        ?.setTextColor(ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_1_666666))
                }
            }

            // Applied on every bind because the cell is inflated without a parent and so has no
            // params of its own.
            layoutParams?.let {
                itemView.layoutParams = it
            }

            if (isCurrent) {
                // Restores full opacity because the countdown branch dims these views and the
                // holder may be reused for another gift.
                itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)?.alpha = 1f
                itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.alpha = 1f

                itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_name)?.text = any.name
                showsTimeLeft = false


                //在独立类型的gift type显示的时候与其他类型有稍微的差别
                // init content
                var iconStyleResId = 0
                if (adapter.type == 1) {
                    // Example: a config of 3 days counts items expiring within 259,200,000 ms. A
                    // value of 0 or less skips counting entirely.
                    val expireShowDays = AppConfigV2.getInt(AppConfigKey.PACKAGE_GIFT_EXPIRE_SHOW)
                    val expireCount = if (expireShowDays > 0) countExpiringItems(expireShowDays, any) else 0
                    // A null message clears the value text, so no stale notice stays from an
                    // earlier bind.
                    val msg = if (expireShowDays > 0 && expireCount > 0) {
                        String.format(
                            ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.revenue_package_gift_expire_show),
                            expireCount, expireShowDays
                        )
                    } else null
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.text = msg
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.setTextColor(Color.WHITE)
                    itemView.findViewById<TypeCompatTextView>(R.id.iv_gift_num)?.visibility = View.VISIBLE
                    // An item with count 5 shows "x5".
                    itemView.findViewById<TypeCompatTextView>(R.id.iv_gift_num)?.text = "x${any.count}"
                } else if (adapter.type == 0 || adapter.type == 2) {
                    val payInfo = FreeGiftUtil
                    if (payInfo.isFreeGift(any)) {
                        // While a countdown runs, the icon is dimmed to 0.6 and the value to 0.3,
                        // and the value shows the remaining time.
                        if (payInfo.hasTimeLeft()) {
                            showsTimeLeft = true
                            itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)?.alpha = 0.6f
                            itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.alpha = 0.3f
                            itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.text = payInfo.getTimeLeftText()
                            val tvGiftValue = itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)
                            if (tvGiftValue != null) {
                                tvGiftValue.setTextColor(
                                    ContextCompat.getColor(
                                        AppContext.getContext(),
                                        if (adapter.theme == null || adapter.theme != 0) com.dorvarex.velsanor.commonresource.R.color.text_1_666666 else com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                                    )
                                )
                            }
                            // Each holder keeps one callback (added again after a finished countdown
                            // clears them), and it writes into this item's views only while the bound
                            // gift shows time left.
                            payInfo.addCallback(timeLeftCallback ?: object : FreeGiftUtil.TimeLeftCallback {
                                // Puts the cell into the same state as the no-countdown branch:
                                // full opacity and the free label.
                                override fun onFinish() {
                                    if (!showsTimeLeft) return
                                    itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)?.alpha = 1f
                                    itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.alpha = 1f
                                    itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.text =
                                        getStringById(com.dorvarex.velsanor.framework.R.string.revenue_Live_gift_recharge_free)
                                    val tvGiftValue = itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)
                                    if (tvGiftValue != null) {
                                        tvGiftValue.setTextColor(
                                            ContextCompat.getColor(
                                                AppContext.getContext(),
                                                if (adapter.theme == null || adapter.theme != 0) com.dorvarex.velsanor.commonresource.R.color.text_1_666666 else com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                                            )
                                        )
                                    }
                                }

                                // Updates only the text and colour; the dimmed opacity set at bind
                                // time stays until onFinish.
                                override fun onTick(timeLeft: String) {
                                    if (!showsTimeLeft) return
                                    itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.text = timeLeft
                                    val tvGiftValue = itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)
                                    if (tvGiftValue != null) {
                                        tvGiftValue.setTextColor(
                                            ContextCompat.getColor(
                                                AppContext.getContext(),
                                                if (adapter.theme == null || adapter.theme != 0) com.dorvarex.velsanor.commonresource.R.color.text_1_666666 else com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                                            )
                                        )
                                    }
                                }
                            }.also { timeLeftCallback = it })
                        } else {
                            // A free gift with no countdown shows the free label at the full
                            // opacity restored earlier.
                            itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.text =
                                getStringById(com.dorvarex.velsanor.framework.R.string.revenue_Live_gift_recharge_free)
                            val tvGiftValue = itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)
                            if (tvGiftValue != null) {
                                tvGiftValue.setTextColor(
                                    ContextCompat.getColor(
                                        AppContext.getContext(),
                                        if (adapter.theme == null || adapter.theme != 0) com.dorvarex.velsanor.commonresource.R.color.text_1_666666 else com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                                    )
                                )
                            }
                        }
                    } else {
                        // Paid gifts get a currency icon: gold for type 2, diamond otherwise.
                        iconStyleResId = if (adapter.type == 2) {
                            com.dorvarex.velsanor.commonresource.R.drawable.icon_gold
                        } else {
                            com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond
                        }
                        itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)?.text =
                            if (adapter.type == 2) {
                                // Type 2 passes the amount scaled by 100 to MoneyUtil (5 becomes
                                // 500); type 0 shows the plain number, e.g. "5".
                                MoneyUtil.formatAmount(any.currencyAmount * 100)
                            } else {
                                any.currencyAmount.toString() + ""
                            }
                        val tvGiftValue = itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_value)
                        if (tvGiftValue != null) {
                            tvGiftValue.setTextColor(
                                ContextCompat.getColor(
                                    AppContext.getContext(),
                                    if (adapter.theme == null || adapter.theme != 0) com.dorvarex.velsanor.commonresource.R.color.text_1_666666 else com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                                )
                            )
                        }
                    }
                    // The owned count is type 1 only. Types outside 0, 1 and 2 leave the value and
                    // count views untouched.
                    itemView.findViewById<TypeCompatTextView>(R.id.iv_gift_num)?.visibility = View.GONE
                }
                // The type icon view is shown only when a drawable id was chosen above.
                if (iconStyleResId == 0) {
                    itemView.findViewById<ImageView>(R.id.iv_gift_type_icon)?.visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_gift_type_icon)?.visibility = View.VISIBLE
                    val icon = adapter.context.resources?.getDrawable(iconStyleResId)
                    itemView.findViewById<ImageView>(R.id.iv_gift_type_icon)?.setImageDrawable(icon)
                }

                // Each key falls back to an empty string when desc or the key is missing, which
                // the checks below treat as absent.
                val staticIcon = any.desc?.optString("staticIcon", "") ?: ""
                val svga = any.desc?.optString("svga", "") ?: ""
                val leftCornerMark = any.desc?.optString("leftCornerMark", "") ?: ""
                //先判断leftCornerMark，不为空显示图片，否则判断自定义特效
                if (!TextUtils.isEmpty(leftCornerMark)) {
                    Log2.info(TAG, "gift giftName = ${any.name}, leftCornerMark = $leftCornerMark.")
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_mark).loadImageSimple(leftCornerMark)
                } else if (!TextUtils.isEmpty(svga)) {
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.setImageResource(R.drawable.type_svga)
                } else if (any.type == 15) {
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.setImageResource(R.drawable.ico_surprise_gift)
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.GONE
                }
                // Reloaded at 56 dp on every current bind, with a placeholder, which also replaces
                // any SVGA frame left from a previous bind of this view.
                itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)?.loadImageSimple(
                    staticIcon,
                    dpToPx(56),
                    dpToPx(56),
                    com.dorvarex.velsanor.commonresource.R.drawable.img_gift_empty
                )
                //预览设置
                if (adapter.selectedPosition == position && adapter.currentPage == adapter.selectedPage) {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(svga)) {
                        adapter.startIdleAnimation(itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon))
                    } else {
                        adapter.showSVGAPreview(
                            itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon),
                            svga, staticIcon
                        )
                    }
                } else {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.INVISIBLE
                }
            } else {
                //预览设置
                if (adapter.selectedPosition == position && adapter.currentPage == adapter.selectedPage) {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.VISIBLE
                    val staticIcon = any.desc?.optString("staticIcon", "") ?: ""
                    val svga = any.desc?.optString("svga", "") ?: ""
                    if (TextUtils.isEmpty(svga)) {
                        adapter.startIdleAnimation(itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon))
                    } else {
                        adapter.showSVGAPreview(
                            itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon),
                            svga, staticIcon
                        )
                    }
                } else {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.INVISIBLE
                }
            }
        }

        //返回在过期时间内的gift数量count和
        private fun countExpiringItems(expireShowDays: Int, info: GiftInfo): Int {
            var count = 0
            info.expirePropList?.let { props ->
                val nowTime = ServiceLocator.get(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
                val expireShowTimeRange = expireShowDays * 24 * 60 * 60 * 1000L
                if (expireShowTimeRange == 0L) return 0
                for (expireProp in props) {
                    val delta = expireProp.expireTime - nowTime
                    // The range starts at 1, so an entry expiring exactly now is not counted.
                    if (delta in 1..expireShowTimeRange) {
                        count += expireProp.expireCount
                    }
                }
            }
            return count
        }
    }

    /**
     * Inflates without a parent, so the cell gets its LayoutParams from the adapter's stored value
     * in bindData.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GiftItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_gift_item, null, false)
        return GiftItemViewHolder(view, this, layoutParams)
    }

    /**
     * 展示预览特效
     */
    private fun showSVGAPreview(
        svgaImageView: SVGAImageView?,
        svgaUrl: String,
        giftStaticUrl: String,
    ) {
        Log2.info(TAG, "showSVGAPreview")
        svgaView?.stopAnimation()
        animatorSet?.cancel()
        TryCatchUtils.tryCatch(
            {
                if (!SVGAConfigStore.heapSufficient.get()) {
                    Log2.info(TAG, "低端设备不支持预览")
                    return@tryCatch
                }
                // A new parser is created for each preview request.
                val parser = SVGAParser(context)
                parser.decodeFromURL(
                    URL(svgaUrl),
                    SvgaParseCallback(this, svgaImageView!!, giftStaticUrl)
                )
            }, {
                Log2.errorWithThrowable(TAG, "error", it)
            }
        )
        // Plays once. onFinished then posts a reload of the static icon, so the cell ends on its
        // still image.
        svgaImageView?.loops = 1
        val finalSvgaImageView = svgaImageView
        svgaImageView?.callback = object : SVGACallback {
            override fun onPause() {
                Log2.info(TAG, "onPause")
            }

            override fun onFinished() {
                Log2.info(TAG, "onFinished")
                TryCatchUtils.tryCatch({
                    finalSvgaImageView?.post {
                        finalSvgaImageView.loadImageSimple(
                            giftStaticUrl,
                            dpToPx(56),
                            dpToPx(56),
                            com.dorvarex.velsanor.commonresource.R.drawable.img_gift_empty
                        )
                    }
                })
            }

            override fun onRepeat() {
                Log2.info(TAG, "onRepeat")
            }

            override fun onStep(
                frame: Int,
                percentage: Double,
            ) {}

            override fun onFailure() {
            }

            override fun onResume() {
            }

            override fun onStart() {
            }
        }
        // Recorded last; SvgaParseCallback plays its result only while this view is still the
        // recorded one.
        svgaView = svgaImageView
    }

    /**
     * 静态图先摆动一次，再循环缩放
     */
    private fun startIdleAnimation(view: ImageView) {
        svgaView?.stopAnimation()
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(view, "rotation", 10f, -8f, 0f)
        animator1.duration = 500
        val animator5 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f)
        val animator6 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f)
        animator5.duration = 1000
        animator6.duration = 1000
        animator5.repeatCount = Animation.INFINITE
        animator6.repeatCount = Animation.INFINITE
        // after() makes the scale pair wait for the rotation; with() runs X and Y together.
        animatorSet?.play(animator5)?.with(animator6)?.after(animator1)
        animatorSet?.interpolator = LinearInterpolator()
        animatorSet?.start()
        // Clearing this makes any pending SVGA decode load the static icon instead of playing.
        svgaView = null
    }

    companion object {
        private const val TAG = "GiftItemAdapter"

        /**
         * Holds the view and adapter only weakly, so a pending decode does not keep them alive. If
         * the view has been collected, the result is dropped.
         */
        class SvgaParseCallback(
            adapter: GiftItemAdapter,
            imageView: SVGAImageView,
            val giftStaticUrl: String,
        ) : SVGAParser.ParseCompletion {
            private val imageViewWeakReference: WeakReference<SVGAImageView> = WeakReference<SVGAImageView>(imageView)
            private val adapterWeakReference: WeakReference<GiftItemAdapter> = WeakReference<GiftItemAdapter>(adapter)
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val imageView = imageViewWeakReference.get()
                if (imageView != null) {
                    val adapter = adapterWeakReference.get()
                    // The decode is stale if the adapter is gone or another view, or none, now
                    // owns the preview; the cell then just gets its static icon.
                    if (adapter?.svgaView != imageView) {
                        imageView.loadImageSimple(
                            giftStaticUrl,
                            dpToPx(56),
                            dpToPx(56),
                            com.dorvarex.velsanor.commonresource.R.drawable.img_gift_empty
                        )
                    } else {
                        // A view that is already animating is left alone rather than restarted.
                        if (!imageView.isAnimating) {
                            Log2.info(TAG, "start show svga")
                            imageView.setVideoItem(videoItem)
                            imageView.startAnimation()
                            Log2.info(TAG, "show svga")
                        }
                    }
                }
            }

            /**
             * A failed parse falls back to the static icon if the view still exists.
             */
            override fun onError() {
                Log2.info(TAG, "parse svga error")
                imageViewWeakReference.get()?.loadImageSimple(
                    giftStaticUrl,
                    dpToPx(56),
                    dpToPx(56),
                    com.dorvarex.velsanor.commonresource.R.drawable.img_gift_empty
                )
            }
        }
    }

    /**
     * Holders keep the value they received at creation, so this reaches only holders created after
     * the call.
     */
    fun setLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        this.layoutParams = layoutParams
    }
}
