package com.dorvarex.velsanor.home.quick.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The tapping-finger hint over the female "start" button: while shown, the finger view nods up
 * and down; hiding it stops the animation and hides the view. The animation stops by itself
 * when [lifecycleScope] ends.
 */
class FingerGuideAnim(private val distancePx: Float = 24f, private val periodMillis: Long = 600L) {

    private var animator: ObjectAnimator? = null
    private var job: Job? = null

    /** Whether the finger is currently shown. */
    var isShowing: Boolean = false
        private set

    /** Shows ([show] = true) or hides the finger on [view]; a null view only stops the animation. */
    fun start(view: View?, show: Boolean, lifecycleScope: LifecycleCoroutineScope) {
        stop(view)
        if (!show || view == null) {
            return
        }
        isShowing = true
        view.visibility = View.VISIBLE
        job = lifecycleScope.launch {
            try {
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distancePx).apply {
                    duration = periodMillis
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
                // keeps the job alive so that cancelling the scope ends the animation
                while (true) delay(Long.MAX_VALUE)
            } finally {
                animator?.cancel()
                animator = null
                view.translationY = 0f
            }
        }
    }

    /** Same as [start]; kept for callers that toggle the hint on tab changes. */
    fun toggle(view: View?, show: Boolean, lifecycleScope: LifecycleCoroutineScope) =
        start(view, show, lifecycleScope)

    private fun stop(view: View?) {
        isShowing = false
        job?.cancel()
        job = null
        animator?.cancel()
        animator = null
        view?.let {
            it.translationY = 0f
            it.visibility = View.GONE
        }
    }
}
