/*
 * Shows setting entries as rows with a title and a divider, and reports a tapped row by its id
 * through itemClickListener. Rows come from the public data list, which the adapter reads on every
 * bind and count. Replacing or changing that list needs a notify call on the adapter before the
 * view refreshes.
 */
package com.dorvarex.velsanor.personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mine.SettingFunctionItem
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R

/**
 * 设置页面布局适配器
 */
class SettingAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * It is null by default, so taps do nothing until a listener is set.
     */
    var itemClickListener: ((id: String) -> Unit)? = null

    var data: ArrayList<SettingFunctionItem> = arrayListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SettingFunctionViewHolder) {
            holder.bind(data[position])
            // Only the last row passes true, which hides its divider; all other rows show it.
            holder.setLineVisible(position == data.size - 1)
            // The click listener is reattached on every bind and reads data at the position
            // captured at that bind.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(data[position].id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.personal_item_setting_function, parent, false)
        return SettingFunctionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class SettingFunctionViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * It is looked up once, on first use, and kept for the lifetime of this holder.
         */
        private val titleTv by lazy {
            itemView.findViewById<TextView>(R.id.tv_title)
        }

        private val lineVw by lazy {
            itemView.findViewById<View>(R.id.vw_line)
        }

        fun bind(item: SettingFunctionItem) {
            titleTv.setText(item.name)
        }

        fun setLineVisible(visible: Boolean) {
            if (visible) {
                lineVw.setGone()
            } else {
                lineVw.setVisible()
            }
        }
    }

}
