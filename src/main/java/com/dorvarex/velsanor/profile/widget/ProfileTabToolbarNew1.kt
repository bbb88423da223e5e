/*
 * Shows a two-tab header. Tapping a tab reports index 0 or 1 through toolbarScrollListen.
 * setScroll moves the underline indicator to a given tab. Taps never move the indicator directly;
 * it changes only when setScroll is called.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R

class ProfileTabToolbarNew1 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * The listener is null by default, so taps are ignored until it is set. It is read at click
     * time, so it can be assigned after construction.
     */
    var toolbarScrollListen: ((tab: Int)->Unit)? = null

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_tab_toolbar_new1, this, true)
        layout.findViewById<View>(R.id.fl_tab1).setOnClick {
            toolbarScrollListen?.invoke(0)
        }
        layout.findViewById<View>(R.id.fl_tab2).setOnClick {
            toolbarScrollListen?.invoke(1)
        }
    }

    fun setScroll(tab: Int) {
        // Any tab value other than 0 or 1 leaves both indicator lines unchanged.
        when (tab) {
            0 -> {
                setVisible(findViewById(R.id.vw_line1))
                setGone(findViewById(R.id.vw_line2))
            }
            1 -> {
                setGone(findViewById(R.id.vw_line1))
                setVisible(findViewById(R.id.vw_line2))
            }
        }
    }
}
