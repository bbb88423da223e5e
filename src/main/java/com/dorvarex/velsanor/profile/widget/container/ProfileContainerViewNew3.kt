/*
 * Same scroll-to-flag behaviour as the other container, built on its own new3 layout and able to
 * smooth-scroll back to the top.
 */
package com.dorvarex.velsanor.profile.widget.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.NestedScrollView
import com.dorvarex.velsanor.personal.R

class ProfileContainerViewNew3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): NestedScrollView(context, attrs), IProfileContainerView {

    /**
     * Stays null until a listener is registered, and scrolling before that reports nothing.
     */
    private var listen: IProfileToolbarChargeListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_container_new3, this, true)
        // Reports true below a scrollY of 710 px; for example, 709 gives true and 800 gives false.
        setOnScrollChangeListener (NestedScrollView.OnScrollChangeListener
        { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            listen?.toolbarCharge(scrollY < 710)
        })
    }

    override fun scrollToTop() {
        smoothScrollTo(0, 0)
    }

    override fun setProfileToolbarChargeListen(listen: IProfileToolbarChargeListen) {
        this.listen = listen
    }
}
