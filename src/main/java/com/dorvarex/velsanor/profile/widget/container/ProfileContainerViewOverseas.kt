/*
 * Profile container whose scrolling happens in the inner nsv_main view of its layout, not in this
 * frame. It passes that view's scroll position to the listener as a near-top flag and scrolls it
 * back to the top on request.
 */
package com.dorvarex.velsanor.profile.widget.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.dorvarex.velsanor.personal.R

class ProfileContainerViewOverseas @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs), IProfileContainerView {

    /**
     * Null until set, so scrolling before registration sends no flag.
     */
    private var listen: IProfileToolbarChargeListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_container_overseas, this, true)
        // The listener sits on the inner scroll view: a scrollY of 700 reports true and 710
        // reports false.
        findViewById<NestedScrollView>(R.id.nsv_main).setOnScrollChangeListener (NestedScrollView.OnScrollChangeListener
            { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            listen?.toolbarCharge(scrollY < 710)
        })
    }

    override fun scrollToTop() {
        // Looks up nsv_main on every call instead of keeping a reference.
        findViewById<NestedScrollView>(R.id.nsv_main).smoothScrollTo(0, 0)
    }

    override fun setProfileToolbarChargeListen(listen: IProfileToolbarChargeListen) {
        this.listen = listen
    }
}
