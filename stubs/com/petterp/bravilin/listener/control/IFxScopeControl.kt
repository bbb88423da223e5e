// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): control of one float.
package com.petterp.bravilin.listener.control

import android.view.View
import android.widget.FrameLayout
import com.petterp.bravilin.view.FxViewHolder

/** Controls a float shown inside a host of type [F] (an activity). */
interface IFxScopeControl<F> {
    /** The inflated float layout, or null before the first show / after cancel. */
    val view: View?

    /** The frame that carries [view] in the host's content; its layout params place the float. */
    val managerView: FrameLayout?

    /** Adds the float to its host (once) and makes it visible. */
    fun show()

    /** Hides the float, keeping it attached. */
    fun hide()

    /** Removes the float from its host for good. */
    fun cancel()

    /** Runs [provider] on the float's views (at once when shown, else right after the next show). */
    fun updateViewContent(provider: (FxViewHolder) -> Unit)
}
