package com.dorvarex.velsanor.framework.widget.banner.text

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * A one-line text carousel: [setDatas] fills it, [startViewAnimator] rotates the texts every
 * [intervalMillis] with a slide-up, [stopViewAnimator] holds the current one. A single text never
 * rotates.
 */
class TextBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    var intervalMillis: Int = 3000
        set(value) {
            field = value
            flipInterval = value
        }

    var textColor: Int = 0xFFFFFFFF.toInt()
    var textSizeSp: Float = 14f

    private val datas = ArrayList<String>()

    init {
        flipInterval = intervalMillis
        inAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply { duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong() }
        outAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        ).apply { duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong() }
    }

    /** The texts shown, in order. */
    fun getDatas(): List<String> = datas

    /** Replaces the texts; the carousel restarts from the first one. */
    fun setDatas(list: List<String>?) {
        stopFlipping()
        removeAllViews()
        datas.clear()
        list?.let { datas.addAll(it) }
        datas.forEach { text ->
            addView(TextView(context).apply {
                this.text = text
                setTextColor(textColor)
                textSize = textSizeSp
                maxLines = 1
                gravity = Gravity.CENTER
            })
        }
        displayedChild = 0
    }

    fun startViewAnimator() {
        if (datas.size > 1) {
            startFlipping()
        }
    }

    fun stopViewAnimator() {
        stopFlipping()
    }
}
