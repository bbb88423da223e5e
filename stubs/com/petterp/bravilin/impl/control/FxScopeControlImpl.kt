// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): a float inside one activity.
package com.petterp.bravilin.impl.control

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.petterp.bravilin.listener.control.IFxScopeControl
import com.petterp.bravilin.view.FxViewHolder
import floathelper.BasisHelper

/**
 * Shows [helper]'s layout in [host]'s content frame: the layout is inflated into an
 * [FxManagerView] that is added with a copy of the helper's layout params, placed by its gravity,
 * above the screen's own views.
 */
class FxScopeControlImpl(private val helper: BasisHelper, private val host: Activity) : IFxScopeControl<Activity> {
    override var managerView: FxManagerView? = null
        private set
    override var view: View? = null
        private set
    private val pending = ArrayList<(FxViewHolder) -> Unit>()

    override fun show() {
        val frame = managerView ?: attach() ?: return
        frame.visibility = View.VISIBLE
        val holder = FxViewHolder(view ?: return)
        val todo = ArrayList(pending)
        pending.clear()
        todo.forEach { it(holder) }
    }

    override fun hide() {
        managerView?.visibility = View.GONE
    }

    override fun cancel() {
        managerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        managerView = null
        view = null
        pending.clear()
    }

    override fun updateViewContent(provider: (FxViewHolder) -> Unit) {
        val current = view
        if (current != null) provider(FxViewHolder(current)) else pending.add(provider)
    }

    /** The activity this float lives in. */
    fun host(): Activity = host

    private companion object {
        const val FLOAT_Z_DP = 64f
    }

    private fun attach(): FxManagerView? {
        if (host.isFinishing || helper.layoutId == 0) return null
        val content = host.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val frame = FxManagerView(host, helper)
        val child = LayoutInflater.from(host).inflate(helper.layoutId, frame, false)
        frame.addView(child)
        val lp = helper.layoutParams?.let { FrameLayout.LayoutParams(it) }
            ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY || lp.gravity == Gravity.NO_GRAVITY) {
            lp.gravity = helper.gravity.value
        }
        // First child, raised above the others: drawn and touched on top of the screen, and the
        // first match when the activity looks the float's views up by id.
        frame.translationZ = FLOAT_Z_DP * host.resources.displayMetrics.density
        content.addView(frame, 0, lp)
        managerView = frame
        view = child
        return frame
    }
}
