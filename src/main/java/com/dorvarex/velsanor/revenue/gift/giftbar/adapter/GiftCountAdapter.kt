/*
 * Supplies the rows of a count picker to an AdapterView. Each row shows a price from prices as its
 * count text, and the string at the same index of descriptionIds as its description. getCount
 * takes its size from prices, while getView indexes both lists, so useDefaultItems and
 * useShortItems always replace the two lists as a pair. A theme of 1 turns the description text
 * white; any other value, including null, keeps the layout's colour.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.getStringById
import tv.athena.util.AppContext

class GiftCountAdapter constructor(context: Context, var theme: Int? = 0
) : BaseAdapter() {

    /**
     * Parallel to descriptionIds: index i of each list describes the same row, so descriptionIds
     * must hold at least prices.size entries.
     */
    var prices = listOf<Int>(999, 188, 99, 10, 1)
    var descriptionIds = listOf<Int>(R.string.everlasting, R.string.to_hug, R.string.long_time, R.string.perfection, R.string.love_at_first_sight)
    var layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view = layoutInflater?.inflate(com.dorvarex.velsanor.revenue.R.layout.layout_gift_count_item, parent, false)
        val countView = view?.findViewById<TypeCompatTextView>(com.dorvarex.velsanor.revenue.R.id.tv_gift_count)
        val countDesc = view?.findViewById<TypeCompatTextView>(com.dorvarex.velsanor.revenue.R.id.tv_gift_count_desc)
        countView?.text = getItem(position).toString()
        countDesc?.text = descriptionIds[position].getStringById()

        if(theme == 1) {
            countDesc?.setTextColor(ContextCompat.getColor(AppContext.context, com.dorvarex.velsanor.commonresource.R.color.white))
        }
        return view
    }

    /**
     * Neither this method nor useShortItems notifies observers, so an attached list shows the new
     * items only after notifyDataSetChanged is called.
     */
    fun useDefaultItems() {
        prices = listOf<Int>(999, 188, 99, 10, 1)
        descriptionIds = listOf<Int>(R.string.everlasting, R.string.to_hug, R.string.long_time,
                R.string.perfection, R.string.love_at_first_sight)
    }

    fun useShortItems() {
        prices = listOf<Int>(10, 1)
        descriptionIds = listOf<Int>(R.string.perfection, R.string.love_at_first_sight)
    }

    /**
     * Returns the boxed price, e.g. 999, which getView turns into the text "999".
     */
    override fun getItem(position: Int): Any {
        return prices[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return prices.size
    }
}
