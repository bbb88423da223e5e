/*
 * Shows the empty-filter tip as item type 13 by handing the item's emptyTips markup to the
 * rich-text service, which renders it into tv_filter_empty_tip.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.richtext.api.IRichTextService
import app.home.item.EmptyTipsItem
import service.ServiceLocator

class FilterEmptyTipViewHolder : SimpleItemHolder<EmptyTipsItem>() {

    override fun layoutId(): Int = R.layout.home_recommend_filter_empty

    override fun itemType(): Int = 13

    override fun bindItem2(item: ItemHelper, data: EmptyTipsItem, payloads: List<Any>?) {
        val textView = item.getView(R.id.tv_filter_empty_tip) as TextView
        // When no rich-text service is registered the call is skipped and the text view keeps its
        // previous content.
        ServiceLocator.getService(IRichTextService::class.java)?.showRichText(
            context = item.context,
            textView = textView,
            xmlStr = data.emptyTips
        )
    }
}
