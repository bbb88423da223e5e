/*
 * A row that inflates `layout_price_item_view`, writes price and time text into its child text
 * views and recolors the price text from the selected state.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.appResources

class PriceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_price_item_view, this)
    }

    /**
     * Selected shows the price in FEE440, unselected in white; the super call keeps the normal
     * selected state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        findViewById<TypeCompatTextView>(R.id.tv_price)?.setTextColor(appResources.getColor(if (selected) R.color.FEE440 else R.color.white))
    }

    /**
     * Looks the child up on each call, so a layout without `tv_price` makes this a no-op.
     */
    fun setPrice(price: String) {
        findViewById<TypeCompatTextView>(R.id.tv_price)?.text = price
    }
    fun setTimeSession(time: String) {
        findViewById<TypeCompatTextView>(R.id.tv_time_session)?.text = time
    }
}
