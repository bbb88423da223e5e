/*
 * Draws a level progress bar made of a track view, a gradient bar for current progress and a
 * second bar for current plus added progress, along with level labels and a current/total ratio
 * text. Both bars are scaled from the track's measured width, which is read in a post after attach
 * and whenever the view becomes visible. A setData call made before that measurement only stores
 * the values, and the bars are drawn once the width is known.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.revenue.R

import kotlinx.android.synthetic.main.layout_wealth_progress.view.*

import app.log2.Log2

import tv.athena.util.common.SizeUtils

class WealthProgress  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "WealthProgress"
        /**
         * The two gradient stops for the current-progress bar, in left-to-right order.
         */
        private val color = listOf(Color.parseColor("#FFB751"), Color.parseColor("#FFDF88"))
    }

    private var currentLevel: String = ""
    private var nextLevel: String = ""
    private var currentProgress = 0L
    private var addProgress = 0L
    private var totalProgress = 0L


    /**
     * Measured width of view_down_progress, which both bars scale against. It stays 0 until the
     * first post runs, and updateProgressBars does nothing while it is 0.
     */
    private var downWidth = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_wealth_progress, this)
        currentLevel = ""
        nextLevel = ""
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyGradientBackground()
    }

    /**
     * This also fires when an ancestor's visibility changes, so the width is read again each time
     * the bar becomes visible.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Log2.debug(TAG, "onVisibilityChanged $visibility")
        if (visibility == VISIBLE) {
            getViewDownWidth()
        }
    }

    fun setData(
        currentLevel: Long,
        nextLevel: Long,
        currentProgress: Long,
        totalProgress: Long,
        addProgress: Long
    ) {
        Log2.debug(
            TAG,
            "setData currentLevel = $currentLevel,nextLevel = $nextLevel,currentProgress = $currentProgress" +
                    ",totalProgress = $totalProgress,addProgress = $addProgress"
        )
        this.currentLevel = "Lv${currentLevel}"
        this.nextLevel = "Lv${nextLevel}"
        this.currentProgress = currentProgress
        this.totalProgress = totalProgress
        this.addProgress = addProgress
        // When progress has reached the total and this is not the top level, the fields are stored
        // but the labels, ratio text and bars are left unchanged.
        if (currentProgress >= totalProgress && nextLevel != currentLevel) {
            return
        }
        tv_current_level.text = this.currentLevel
        tv_next_level.text = this.nextLevel
        // Equal levels mark the top level. The next label shows the full-level text, and the
        // stored progress is set to the total so the current bar fills the track. The ratio text
        // still shows the progress that was passed in.
        if (nextLevel == currentLevel) {
            tv_next_level.text = getStringById(com.dorvarex.velsanor.framework.R.string.full_level)
            this.currentProgress = totalProgress
        }
        val text = "$currentProgress/$totalProgress"
        // The span covers the first occurrence of the total's digits. For "30/300" that is index 3
        // to 6, so "300" is drawn white.
        val startIndex = text.indexOf(totalProgress.toString())
        var endIndex = startIndex + totalProgress.toString().length

        try {
            val style = SpannableStringBuilder(text)
            style.setSpan(
                ForegroundColorSpan(Color.WHITE),startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv_progress_ratio.text = style
        } catch (e: Exception) {
            Log2.info("setSpan", "tv_progress_ratio$e")
        }

        updateProgressBars()
    }

    fun updateProgressBars() {
        if (downWidth == 0) return

        // Example: current 30, added 60, total 300 and a 200 px track give a 20 px current bar and
        // a 60 px second bar. A non-positive sum gives a 1 px bar. Only the second bar is clamped
        // to the track width.
        val currentParam = view_current_progress.layoutParams as ConstraintLayout.LayoutParams
        currentParam.width =
            if (currentProgress > 0) (currentProgress / totalProgress.toFloat() * downWidth).toInt() else 1
        view_current_progress.layoutParams = currentParam

        val addParam = view_add_progress.layoutParams as ConstraintLayout.LayoutParams
        addParam.width =
            if (currentProgress + addProgress > 0) (((currentProgress + addProgress) / totalProgress.toFloat()).coerceAtMost(
                1f
            ) * downWidth).toInt() else 1
        view_add_progress.layoutParams = addParam
    }

    fun applyGradientBackground() {
        // Rebuilt on every attach. Under RTL the direction is flipped, so the second color stays
        // at the end toward which the bar grows.
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color.toIntArray())
        drawable.cornerRadius = SizeUtils.dp2px(2f).toFloat()
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        if (RtlSupport.isRtl()) {
            drawable.orientation = GradientDrawable.Orientation.RIGHT_LEFT
        }
        view_current_progress.background = drawable
        getViewDownWidth()
    }

    private fun getViewDownWidth() {
        // Posting defers the read until after the queued layout pass, then redraws the bars with
        // the new width.
        view_down_progress.post {
            downWidth = view_down_progress.measuredWidth
            Log2.debug(TAG, "downWidth = $downWidth")
            updateProgressBars()
        }
    }

    /**
     * Both setters act on the inflated wealth_progress_root, not on this FrameLayout itself.
     */
    fun setRootViewBg(drawable: Drawable?) {
        wealth_progress_root.background = drawable
    }

    fun setRootViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        wealth_progress_root.setPadding(left, top, right, bottom)
    }

}
