/*
 * Hosts a single charge header chosen once at construction from the configured header style.
 * STYLE_1 gets ChargeHeaderStyleOneView and any other value gets the default view, and balance
 * refreshes are forwarded to whichever one was added.
 */
package com.dorvarex.velsanor.revenue.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dorvarex.velsanor.revenue.FlavorDiffConfigUtils
import com.dorvarex.velsanor.revenue.views.header.ChargeHeaderDefaultView
import com.dorvarex.velsanor.revenue.views.header.ChargeHeaderStyleOneView
import com.dorvarex.velsanor.revenue.views.header.IChargeHeaderView

class ChargeHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var header: IChargeHeaderView? = null

    init {
        header = if (FlavorDiffConfigUtils.getChargeHeaderStyle2() == FlavorDiffConfigUtils.ChargeHeaderStyle.STYLE_1.style) {
            ChargeHeaderStyleOneView(context)
        } else {
            ChargeHeaderDefaultView(context)
        }
        // The cast relies on each IChargeHeaderView implementation here also being a View, which
        // becomes this FrameLayout's only child.
        addView(header as View)
    }

    fun updateBalance() {
        header?.updateBalance()
    }

}
