/*
 * Shows a vertical list of plain-text tips, each row being a TextView built in code rather than
 * inflated from a layout. Text comes from the public items list. setData only appends to that list
 * and calls no notify method, so the shown code does not redraw the rows itself.
 */
package com.dorvarex.velsanor.im.ui.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.util.ScreenUtils

class AnitFraudTipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items = ArrayList<String>()

    /**
     * Every row is a grey 14dip wrap-content TextView. The 5dip top margin is converted to pixels
     * through ScreenUtils, and it spaces each tip from the one above it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context)
        textView.setTextColor(Color.parseColor("#677998"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = ScreenUtils.dipToPx(5f)
        textView.layoutParams = layoutParams
        return TipViewHolder(textView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * If the holder or its view is not of the expected type, the row is left unchanged instead of
     * throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TipViewHolder)?.itemView?.let { (it as? TextView)?.text = items[position] }
    }

    /**
     * The list is never cleared here, so entries build up. For example, calling setData(["a"])
     * twice leaves items as ["a","a"].
     */
    fun setData(d : ArrayList<String>){
        items.addAll(d)
    }

    class TipViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
