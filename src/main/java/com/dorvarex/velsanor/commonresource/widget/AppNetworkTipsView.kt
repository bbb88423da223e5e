/*
 * Banner view that inflates the network-tips layout into itself, applies its own background, and
 * makes the tips text fill the whole banner with the text centred.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dorvarex.velsanor.commonresource.R

class AppNetworkTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val attachedView: View

    init {
        attachedView = LayoutInflater.from(context).inflate(R.layout.layout_app_network_tips_view, this, true)
        setBackgroundResource(R.drawable.bg_app_network_tips_view)
        initTipsLayout()
    }

    /**
     * Replaces the text view's inflated layout params with MATCH_PARENT in both directions, so
     * CENTER gravity centres the text within the entire banner.
     */
    fun initTipsLayout() {
        findViewById<TypeCompatTextView>(R.id.app_network_tips).apply {
            this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            this.gravity = Gravity.CENTER
        }
    }
}
