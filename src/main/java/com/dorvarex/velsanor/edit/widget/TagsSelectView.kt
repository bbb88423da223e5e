/*
 * Shows a vertical list of TagInfo items, each row with a radio-style icon chosen from isSelect
 * and the tag name. A row click never changes selection itself; it hands the clicked ViewHolder to
 * onSelectListner. getSelectData reads the isSelect flags as they stand when it is called.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R

import kotlin.jvm.JvmOverloads

/**
 * When non-zero, selectResId replaces the default selected icon; it is read at bind time, so
 * changes reach only rows bound afterward.
 */
class TagsSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var selectResId: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var tagsSelectAdapter = TagsSelectAdapter(context)
    var maxSelectNum = -1
    init {
        adapter = tagsSelectAdapter
        // LinearLayoutManager(context) stacks rows vertically.
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * Any toggling of isSelect or limit check has to happen in this callback, since the view only
     * forwards the click.
     */
    interface OnSelectMaxLimitListner {
        fun onSelect(viewHolder: TagsSelectAdapter.ViewHolder)
    }

    var onSelectListner: OnSelectMaxLimitListner? = null
        set(value) {
            field = value
        }

    /**
     * For example, three items with only the second selected yield a one-item list.
     */
    fun getSelectData(): List<TagInfo>? {
        return tagsSelectAdapter.data?.filter {
            it.isSelect
        }
    }
    fun getData(): List<TagInfo> {
        return tagsSelectAdapter.data
    }

    fun updateData(data: List<TagInfo>) {
        tagsSelectAdapter.setData(data)
    }

    inner class TagsSelectAdapter(context: Context) : BaseRecycleAdapter<TagInfo>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tags_select, parent, false)
            return ViewHolder(view)
        }



        /**
         * Keeps the bound item in tagInfo so the click callback can reach it.
         */
        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            var tagInfo: TagInfo? = null
            override fun bind(i: Int) {
                tagInfo = dataList[i]

                // If the tag is selected and selectResId is set, that icon is used; if selected
                // without it, radio_sel; otherwise radio_def, whatever selectResId is.
                itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(
                    if(tagInfo!!.isSelect&&selectResId!=0)
                        selectResId
                    else if(tagInfo!!.isSelect)
                            com.dorvarex.velsanor.commonresource.R.drawable.radio_sel
                    else com.dorvarex.velsanor.commonresource.R.drawable.radio_def
                )

                itemView.findViewById<TypeCompatTextView>(R.id.tv_tag_name).text = tagInfo!!.name

                // Reattached on every bind so the click refers to this holder and its current
                // tagInfo.
                itemView.setOnClickListener {
                    handleItemClick(this@TagsSelectView,this, it)
                }
            }

            /**
             * Does nothing when no listener is set.
             */
            private fun handleItemClick(tagsSelectView: TagsSelectView,viewHolder: ViewHolder, view: View) {
                if (tagsSelectView.onSelectListner != null)
                    tagsSelectView.onSelectListner?.onSelect(viewHolder)

            }
        }

    }

}
