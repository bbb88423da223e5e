/*
 * A banner that slides in from the left to near the center, waits 2 seconds, then slides off to
 * the right and becomes invisible. startAni sets the tip text, measures its width and rebuilds
 * both animators from it. This view listens to both animators. The slide-in's end posts
 * slideOutRunnable after 2000 ms, and the slide-out's end hides the view. Detaching cancels both
 * animators and removes any pending slide-out.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.ScreenUtils
import kotlin.math.max
import kotlin.math.min

/**
 *
 * @ClassName:      FaceMaskStartView
 * @Description:     Face Mask Show Notification View
 */
class FaceMaskStartView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), Animator.AnimatorListener {

    val mRootView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.layout_face_mask_view, this) as ViewGroup

    /**
     * Empty animators let cancelAnimators run safely before the first initAnimator replaces them.
     */
    var animationLeftToMid: ObjectAnimator = ObjectAnimator()
    var animationMidToRight: ObjectAnimator = ObjectAnimator()
    /**
     * True from the start to the end of either animation; cancel also ends an animator, which
     * clears it.
     */
    var isAnimating: Boolean = false

    private val slideOutRunnable = Runnable {
        animationMidToRight.start()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        isAnimating = false
        // Animators are matched by reference to tell the slide-in from the slide-out.
        if (animationLeftToMid == animation) {
            mRootView.postDelayed(slideOutRunnable, 2000)
        } else if (animationMidToRight == animation) {
            visibility = View.INVISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
        isAnimating = true
        if (animation ==  animationLeftToMid) {
            visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
        cancelAnimators()
    }

    /**
     * Animator.cancel on a running slide-in fires onAnimationEnd, which posts slideOutRunnable.
     * removeCallbacks therefore has to come after the cancels.
     */
    private fun cancelAnimators() {
        animationLeftToMid.cancel()
        animationMidToRight.cancel()
        mRootView.removeCallbacks(slideOutRunnable)
    }

    fun startAni(tips: String, isCall: Boolean, playType: Int?) {
        // The body runs later on the UI thread, not inside the caller's frame.
        post {
            mRootView.findViewById<TypeCompatTextView>(R.id.face_mask_tips).text = tips
            // Pixel width of the tip text from the view's paint; it sets both the off-screen start
            // and the centering.
            val width = mRootView.findViewById<TypeCompatTextView>(R.id.face_mask_tips).paint.measureText(tips, 0, tips.length)
            initAnimator(width)
            animationLeftToMid.start()
        }
    }

    fun initAnimator(width: Float) {
        // Stops any earlier run and its pending slide-out before the animator fields are replaced.
        cancelAnimators()
        val totalWidth = ScreenUtils.getWidthPixels()
        // For example, on a 1080-pixel screen with 400 pixels of text and 30dp equal to 90 pixels,
        // the target is 540 − 200 − 90 = 250. Text wider than the screen counts as screen width,
        // and a negative result clamps to 0.
        val midX = max(0.0f, (totalWidth / 2.0f) - min(width, totalWidth.toFloat()) / 2.0f - ScreenUtils.dpToPx(30))
        // left start to mid
        Log2.info(TAG, "initAnimator with width $width, targetMid = $midX, width = $width")
        // Starting at −width puts the banner one text-width to the left of its resting place.
        animationLeftToMid = ObjectAnimator.ofFloat(this, "translationX", -width, midX)
        animationLeftToMid.duration = 1500
        animationLeftToMid.addListener(this)

        // mid to right end
        animationMidToRight = ObjectAnimator.ofFloat(this, "translationX", midX, totalWidth * 1.0f)
        // The slide-out ends at a translation equal to the screen width, which pushes the view
        // past the right edge.
        animationMidToRight.duration = 1000
        animationMidToRight.addListener(this)
    }

    companion object {
        private val TAG = "FaceMaskStartView"
    }
}
