/*
 * Binds report option strings to item_report rows and marks a row selected when its string appears
 * in the given list.
 */
package com.duowan.voice.videochat.end

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R

open class ReportListGridAdapter(val currentSelectedItems: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_report) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_content)?.text = item
        // Checked on every bind, so list changes show only after rows rebind.
        val isSelected = currentSelectedItems.contains(item)
        helper.getView<TextView>(R.id.tv_content).isSelected = isSelected
    }
}
