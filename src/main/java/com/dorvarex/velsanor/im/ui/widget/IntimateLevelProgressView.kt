/*
 * Shows intimacy-level progress as a percentage bar computed from the current and next-level
 * values, and switches the bar's drawable when the percentage is low.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.im.R

class IntimateLevelProgressView: FrameLayout {

    var mTv: TextView? = null

    var mProgressbar: ProgressBar? = null

    val mRootView: View

    constructor(context: Context, attr: AttributeSet?): super(context, attr) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.im_intimate_level_progress, this)

        mProgressbar = mRootView.findViewById(R.id.intimate_level_progress)
    }

    /**
     * The percentage is cur/next times 100 in float, truncated by toInt: cur 30 and next 120 give
     * 25, while cur 99 and next 1000 give 9.9, which is applied as 9.
     */
    fun updateData(cur: Long, next: Long) {
        var progress = (cur * 1.0f/ next * 1.0f) * 100

        Log2.info(TAG, "updateData cur = $cur, next = $next , progress = $progress.")
        mProgressbar?.setProgress(progress.toInt())

        // Any value that truncates below 10 gets the clip variant of the progress drawable, so 9.9
        // counts as 9 and uses the clip one.
        mProgressbar?.progressDrawable = if (progress.toInt() < 10) AppContextHolder.getDrawable(R.drawable.bg_intimate_level_progress_clip) else
            AppContextHolder.getDrawable(R.drawable.bg_intimate_level_progress)
    }

    companion object {
        private val TAG = "IntimateLevelProgressView"
    }
}
