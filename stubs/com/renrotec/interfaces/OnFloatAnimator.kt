// Stands in for the com.renrotec float-window library (not served by any registry): the animator hook of a system-window float.
package com.renrotec.interfaces

import android.animation.Animator
import android.view.View
import android.view.WindowManager

/** Builds a float's enter and exit animations; null means the float appears/leaves at once. */
interface OnFloatAnimator {
    fun enterAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, extra: Any?): Animator?

    fun exitAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, extra: Any?): Animator?
}
