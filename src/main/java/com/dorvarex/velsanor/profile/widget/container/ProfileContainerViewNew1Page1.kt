/*
 * A scrolling container holding the first profile page; scrollToTop animates back to the origin,
 * and the toolbar listener is accepted but ignored.
 */
package com.dorvarex.velsanor.profile.widget.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.NestedScrollView
import com.dorvarex.velsanor.personal.R

/**
 * @des  第一页
 */
class ProfileContainerViewNew1Page1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs), IProfileContainerView {

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_container_new1_page1, this, true)

    }

    override fun scrollToTop() {
        smoothScrollTo(0, 0)
    }

    /**
     * This page does not report toolbar changes, so the listener is discarded.
     */
    override fun setProfileToolbarChargeListen(listen: IProfileToolbarChargeListen) {

    }
}
