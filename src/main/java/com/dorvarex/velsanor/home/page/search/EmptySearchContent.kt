/*
 * Inflates the search empty-state layout into this LinearLayout and lets callers show or hide its
 * text and icon together.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.home.R

class EmptySearchContent @JvmOverloads constructor(context: Context) : LinearLayout(context, null, 0) {

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.home_search_empty_content, this, true)
    }


    /**
     * Both views are looked up on each call and switched between VISIBLE and GONE, so hiding them
     * frees their space rather than leaving a gap.
     */
    fun showEmpty(show: Boolean) {
        (findViewById<View>(R.id.tv_empty_text) as TypeCompatTextView).visibility = if (show) VISIBLE else GONE
        (findViewById<View>(R.id.tv_empty_iv) as ImageView).visibility = if (show) VISIBLE else GONE
    }

}
