/*
 * FlowGradientLight is a rounded frame layout that keeps sliding one child view across its own
 * width, like a sweeping light. The child is picked by the fgl_anim_view_id attribute. The sweep
 * starts after inflation and whenever the layout becomes visible, and stops on any other
 * visibility. Each pass eases in and out over the configured duration, then waits one second and
 * replays the same AnimatorSet. The shared startAnim flag is checked by every callback, so
 * clearing it ends the loop.
 */
package com.dorvarex.velsanor.framework.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.dorvarex.velsanor.framework.R

class FlowGradientLight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RadiusFrameLayout(context, attrs, defStyleAttr) {
    /**
     * The set built in init only carries the configured duration, because startSweep replaces it
     * with a new set that copies that duration.
     */
    private var animatorSet: AnimatorSet? = null
    private var startAnim = false
    /**
     * Stays -1 when the attribute is absent, and View.findViewById returns null for -1, so no
     * sweep starts.
     */
    private var viewId = -1

    init {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowGradientLight, defStyleAttr, 0)
        viewId = ta.getResourceId(R.styleable.FlowGradientLight_fgl_anim_view_id, -1)
        // Duration is in milliseconds and defaults to 200.
        val duration = ta.getInt(R.styleable.FlowGradientLight_fgl_duration, 200).toLong()
        ta.recycle()
        animatorSet = AnimatorSet()
        animatorSet?.duration = duration
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val target = findViewById<View>(viewId)
        if (target != null) {
            startScanLight(target)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            val target = findViewById<View>(viewId)
            if (target != null) {
                startScanLight(target)
            }
        } else {
            stopScanLight()
        }
    }

    fun startScanLight(targetView: View) {
        startAnim = true
        // A zero width means layout has not happened yet, so the sweep is posted; otherwise its
        // translationX end value would be 0 and the child would not move.
        if (width == 0) {
            post { startSweepWhenLaidOut(this, targetView) }
        } else {
            startSweep(this, targetView)
        }
    }

    fun stopScanLight() {
        startAnim = false
        animatorSet?.end()
        animatorSet?.cancel()
    }

    companion object {

        private fun startSweep(view: FlowGradientLight, targetView: View) {
            if (view.startAnim) {
                // The child moves from its laid-out spot to one full parent width to the right,
                // for example 0 to 300 px in a 300 px wide layout.
                val anim = ObjectAnimator.ofFloat(targetView, "translationX", 0f, view.width.toFloat())
                val oldSet = view.animatorSet
                // Cancelling a set also reports its end, so the old listeners are removed first to
                // keep them from scheduling a restart.
                oldSet?.removeAllListeners()
                oldSet?.cancel()
                view.animatorSet = AnimatorSet().apply { duration = oldSet?.duration ?: 200L }
                view.animatorSet?.playTogether(anim)
                view.animatorSet?.interpolator = AccelerateDecelerateInterpolator()
                view.animatorSet?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!view.startAnim) return
                        // After a one-second pause, restartSweep replays the same set, whose end
                        // fires this listener again and forms the loop.
                        view.postDelayed({ restartSweep(view) }, 1000)
                    }

                    private fun restartSweep(view: FlowGradientLight) {
                        if (!view.startAnim) return
                        view.animatorSet?.start()
                    }
                })
                view.animatorSet?.start()
            }
        }

        private fun startSweepWhenLaidOut(view: FlowGradientLight, targetView: View) {
            startSweep(view, targetView)
        }
    }
}
