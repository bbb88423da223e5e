/*
 * Shows one full-size, center-cropped background image and arbitrates between competing requests
 * by an integer priority. setBackgroundPriority replaces the image only when the requested
 * priority is at least the current one. setDefaultBackground clears it only for the priority that
 * currently owns it, which lets a lower-priority request win again afterwards. A listener is told
 * which priority is being displaced at each accepted replacement.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder

/**
 * 聊天背景View
 */
class ChatBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val TAG = "ChatBackgroundView"

    /**
     * A higher type wins: guard (1) outranks flipped chat (0), which outranks the default (-1).
     */
    enum class BackgroundPriority(val type: Int) {
        DEFAULT_PRIORITY(-1), // 默认优先级 -1
        FLIPPED_CHAT_PRIORITY(0), // 从背景优先级 0
        GUARD_PRIORITY(1) // 守护优先级 1
    }


    // 当前的优先级
    private var mCurrentBackgroundType = BackgroundPriority.DEFAULT_PRIORITY.type
    private var mBackgroundImageView: ImageView? = null

    /**
     * Receives the old priority value just before an accepted request overwrites it.
     */
    private var previousPriorityListener: ((priority: Int) -> Unit)? = null

    init {
        // Created in init so that it exists before any setter runs; the setters use it through
        // safe calls.
        mBackgroundImageView = ImageView(context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

    }


    /**
     * 设置背景
     */
    fun setBackgroundPriority(
        bgkUrl: String? = null,
        resourceId: Int = 0,
        priorityType: Int = BackgroundPriority.DEFAULT_PRIORITY.type
    ): Boolean {

        Log2.info(
            TAG,
            "setBackgroundPriority bgkUrl $bgkUrl resourceId $resourceId priorityType $priorityType mCurrentBackgroundType $mCurrentBackgroundType"
        )

        // Equal priority also replaces. For example, with current 0, a new 0 or 1 is accepted and
        // returns true, while -1 is rejected and returns false with nothing loaded.
        if (priorityType >= mCurrentBackgroundType) {
            // Called before the overwrite, so the listener sees the displaced priority, not the
            // new one.
            previousPriorityListener?.invoke(mCurrentBackgroundType)
            mCurrentBackgroundType = priorityType
            // A positive resourceId takes precedence, and bgkUrl is ignored in that case.
            if (resourceId > 0) {
                GlideUtilsKt.loadResource(mBackgroundImageView, resourceId)
            } else {
                GlideUtilsKt.loadImage(mBackgroundImageView, bgkUrl)
            }
            return true
        }
        return false
    }

    /**
     *  设置默认背景
     */
    fun setDefaultBackground(priorityType: Int) {
        Log2.info(
            TAG,
            "setDefaultBackground priorityType $priorityType mCurrentBackgroundType $mCurrentBackgroundType"
        )
        // Only the priority that currently owns the background can reset it; a stale call from
        // another priority does nothing.
        if (mCurrentBackgroundType == priorityType) {
            mBackgroundImageView?.setImageDrawable(null)
            mBackgroundImageView?.setBackgroundColor(AppContextHolder.getColor(R.color.bg_26_f1f1f1))
            // Resetting to -1 means any later request, even a default-priority one, is accepted.
            mCurrentBackgroundType = BackgroundPriority.DEFAULT_PRIORITY.type
        }
    }


    /**
     * 设置优先级变化监听
     */
    fun setPreviousPriorityListener(listener: (priority: Int) -> Unit) {
        previousPriorityListener = listener
    }

}
