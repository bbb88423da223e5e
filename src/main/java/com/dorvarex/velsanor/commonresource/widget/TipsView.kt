/*
 * Shows a tip bubble made of a text view and an arrow, both inflated from a layout, and keeps it
 * hidden until asked to show. The arrow's placement comes from the gravity and margin attributes
 * read at inflation, or from the two setters. showTips writes the text, makes the view visible,
 * installs the click listener and calls updateArrow to rebuild the layout rules from the stored
 * gravity and margin. One main-thread handler holds the pending hide: each showTips clears it, and
 * when autoHide is set it posts a runnable that hides the view after the delay.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.layout_common_tips.view.*
import tv.athena.util.FP

/**
 * 万能的tips框
 */
open class TipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * These integer codes are matched against mGravity in updateArrow. The gravity attribute and
     * setArrowGravity supply the raw int, so a code outside 0 to 5 leaves the arrow rules
     * unchanged.
     */
    enum class Gravity(val value: Int) {
        TOP_START(0),
        TOP_CENTER(1),
        TOP_END(2),
        BOTTOM_START(3),
        BOTTOM_CENTER(4),
        BOTTOM_END(5)
    }

    /**
     * The handler is bound to the main looper, so the auto-hide runnable runs on the UI thread
     * whichever thread posts it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mGravity = Gravity.TOP_START.value
    private var mMargin = 0
    /**
     * The attributes default to TOP_START and a zero margin. getDimension returns pixels, which
     * are truncated to Int. The view starts GONE and stays hidden until showTips is called.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_tips, this)
        val array = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TipsView)
        mGravity = array.getInteger(com.dorvarex.velsanor.framework.R.styleable.TipsView_gravity, Gravity.TOP_START.value)
        mMargin = array.getDimension(com.dorvarex.velsanor.framework.R.styleable.TipsView_margin, 0F).toInt()
        array.recycle()
        visibility = View.GONE
    }

    /**
     * Shows the tip without auto-hide, but it still cancels any hide posted by an earlier call.
     */
    fun showTips(tips: String, listener: OnClickListener?) {
        showTips(tips, listener, false, 0)
    }

    /**
     * Rewrites the layout rules of both children for the current gravity. TOP codes place the text
     * below an unrotated arrow. BOTTOM codes drop the text's BELOW rule and put the arrow below
     * the text, rotated 180 degrees. Each branch removes the other horizontal rules so that a
     * gravity change between calls leaves no stale alignment. For example, BOTTOM_END with mMargin
     * 24 aligns the arrow to the text's end edge, inset by 24px, below the text and flipped.
     * Reassigning layoutParams makes the change take effect.
     */
    fun updateArrow() {
        when(mGravity) {
            Gravity.TOP_START.value -> {
                val params = view_tips_arrow.layoutParams as LayoutParams
                params.addRule(RelativeLayout.ALIGN_START, R.id.tv_tips)
                params.removeRule(RelativeLayout.ALIGN_END)
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.removeRule(RelativeLayout.BELOW)
                params.marginStart = mMargin
                view_tips_arrow.layoutParams = params
                view_tips_arrow.rotation = 0F
                val params1 = tv_tips.layoutParams as LayoutParams
                params1.addRule(RelativeLayout.BELOW, R.id.view_tips_arrow)
                tv_tips.layoutParams = params1
            }
            Gravity.TOP_CENTER.value -> {
                val params = view_tips_arrow.layoutParams as LayoutParams
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.removeRule(RelativeLayout.ALIGN_END)
                params.removeRule(RelativeLayout.ALIGN_START)
                params.removeRule(RelativeLayout.BELOW)
                view_tips_arrow.layoutParams = params
                view_tips_arrow.rotation = 0F
                val params1 = tv_tips.layoutParams as LayoutParams
                params1.addRule(RelativeLayout.BELOW, R.id.view_tips_arrow)
                tv_tips.layoutParams = params1
            }
            Gravity.TOP_END.value -> {
                val params = view_tips_arrow.layoutParams as LayoutParams
                params.addRule(RelativeLayout.ALIGN_END, R.id.tv_tips)
                params.removeRule(RelativeLayout.ALIGN_START)
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.removeRule(RelativeLayout.BELOW)
                params.marginEnd = mMargin
                view_tips_arrow.layoutParams = params
                view_tips_arrow.rotation = 0F
                val params1 = tv_tips.layoutParams as LayoutParams
                params1.addRule(RelativeLayout.BELOW, R.id.view_tips_arrow)
                tv_tips.layoutParams = params1
            }
            Gravity.BOTTOM_START.value -> {
                val params = view_tips_arrow.layoutParams as LayoutParams
                params.addRule(RelativeLayout.ALIGN_START, R.id.tv_tips)
                params.addRule(RelativeLayout.BELOW, R.id.tv_tips)
                params.removeRule(RelativeLayout.ALIGN_END)
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.marginStart = mMargin
                view_tips_arrow.layoutParams = params
                view_tips_arrow.rotation = 180F
                val params1 = tv_tips.layoutParams as LayoutParams
                params1.removeRule(RelativeLayout.BELOW)
                tv_tips.layoutParams = params1
            }
            Gravity.BOTTOM_CENTER.value -> {
                val params = view_tips_arrow.layoutParams as LayoutParams
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.BELOW, R.id.tv_tips)
                params.removeRule(RelativeLayout.ALIGN_END)
                params.removeRule(RelativeLayout.ALIGN_START)
                view_tips_arrow.layoutParams = params
                view_tips_arrow.rotation = 180F
                val params1 = tv_tips.layoutParams as LayoutParams
                params1.removeRule(RelativeLayout.BELOW)
                tv_tips.layoutParams = params1
            }
            Gravity.BOTTOM_END.value -> {
                val params = view_tips_arrow.layoutParams as LayoutParams
                params.addRule(RelativeLayout.ALIGN_END, R.id.tv_tips)
                params.addRule(RelativeLayout.BELOW, R.id.tv_tips)
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.removeRule(RelativeLayout.ALIGN_START)
                params.marginEnd = mMargin
                view_tips_arrow.layoutParams = params
                view_tips_arrow.rotation = 180F
                val params1 = tv_tips.layoutParams as LayoutParams
                params1.removeRule(RelativeLayout.BELOW)
                tv_tips.layoutParams = params1
            }
        }
    }

    fun showTips(tips: String, listener: OnClickListener?, autoHide: Boolean, delay: Long) {
        // An empty string is shown when FP.empty reports true for tips.
        tv_tips.text = if(FP.empty(tips)) "" else tips
        visibility = View.VISIBLE
        setOnClickListener(listener)
        updateArrow()
        // Drops a hide posted by an earlier call, so an old timer cannot hide a tip that was shown
        // again. With autoHide false, the tip then stays until hideTips is called.
        mHandler.removeCallbacksAndMessages(null)
        if(autoHide) {
            // The delay is in milliseconds, as Handler.postDelayed expects.
            mHandler.postDelayed(HideTipsRunnable(this), delay)
        }
    }

    companion object {
        /**
         * Holds the view through a WeakReference so a queued hide does not keep the view
         * reachable. If the view has been collected, run does nothing.
         */
        class HideTipsRunnable(view: TipsView): Runnable {
            @JvmField
            val viewRef = WeakReference(view)
            override fun run() {
                viewRef.get()?.apply {
                    hideTips()
                }
            }
        }
    }

    /**
     * This does not cancel a pending auto-hide, which will later set GONE again unless showTips
     * clears it first.
     */
    fun hideTips() {
        visibility = View.GONE
    }

    /**
     * The value is only stored; the arrow moves on the next showTips or updateArrow call. It
     * expects a Gravity.value code.
     */
    fun setArrowGravity(gravity: Int) {
        mGravity = gravity
    }

    /**
     * The value is in pixels. It is used as the start or end margin, and only by the START and END
     * gravities, at the next updateArrow.
     */
    fun setArrowMargin(marginInPixel: Int) {
        mMargin = marginInPixel
    }
}
