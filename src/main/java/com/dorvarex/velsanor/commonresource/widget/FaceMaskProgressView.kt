/*
 * Shows a countdown as text plus a percentage progress bar. init caches the text view and progress
 * bar and loads the format string once. Each updateData call rewrites both from the elapsed and
 * total seconds.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.TimeUtils

/**
 *
 * @ClassName:      FaceMaskProgressView
 * @Description:     倒计时 progress 进度条
 */
class FaceMaskProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * inflate with a non-null root attaches the layout to this view and returns that root, so
     * mRootView is this view itself.
     */
    val mRootView: View = LayoutInflater.from(context).inflate(R.layout.face_mask_progress_view, this)
    var mCountDownTv: TextView? = null
    var mCountDownProgress: ProgressBar? = null
    var freeTimeStr = ""

    init {
        mCountDownTv = mRootView.findViewById(R.id.face_mask_progress_count_down)
        mCountDownProgress = mRootView.findViewById(R.id.face_mask_progress)

        freeTimeStr = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_show_face_time)
    }

    fun updateData(curSecond: Int, totalSeconds: Int) {

        if (mCountDownTv != null) {
            // Remaining time is totalSeconds minus curSecond. For example, a total of 30 and a
            // current value of 10 leaves 20 seconds, which formatShortClock formats and
            // freeTimeStr wraps.
            val text = String.format(freeTimeStr, TimeUtils.formatShortClock((totalSeconds - curSecond).toInt()))
            mCountDownTv?.setText(text)
        }

        // Float arithmetic keeps the fraction: 10 of 30 gives 33.33, and the bar gets 33. With
        // totalSeconds 0 the result is Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0,
        // and ProgressBar clamps the value to its range.
        val progress = 1.0F * curSecond/ totalSeconds * 1.0f * 100
        Log2.info(TAG, "updateData curSecond = $curSecond, totalSeconds = $totalSeconds , progress = $progress.")

        mCountDownProgress?.progress = progress.toInt()
    }

    companion object {
        private val TAG = "FaceMaskProgressView"
    }
}
