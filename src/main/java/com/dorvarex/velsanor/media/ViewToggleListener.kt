/*
 * Animator listener that swaps two views: showView becomes visible when the animation starts and
 * hideView becomes invisible when it ends.
 */
package com.dorvarex.velsanor.media

import android.animation.Animator
import android.view.View
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible

class ViewToggleListener : Animator.AnimatorListener {
    var showView: View? = null
    var hideView: View? = null
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        hideView.setInvisible()
    }

    /**
     * Nothing runs on cancel, so hiding hideView is left entirely to onAnimationEnd.
     */
    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
        showView.setVisible()
    }

}
