/*
 * Shows a list of quick-reply strings. It inflates item_quick_reply for each row and writes the
 * row's string into the root view when that root is a TextView.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.im.R

class QuickReplyAdapter: BaseRecycleAdapter<String>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_quick_reply, parent, false)
        return QuickReplayViewHolder(view)
    }

    /**
     * Inner, so the holder can read the adapter's items.
     */
    inner class QuickReplayViewHolder(itemView: View): BaseViewHolder(itemView) {
        /**
         * If the inflated root is not a TextView, the as? cast gives null and the row is left
         * unchanged; position indexes dataList directly, so it must be within its bounds.
         */
        override fun bind(position: Int) {
            (itemView as? TextView)?.text = dataList[position]
        }
    }
}
