/*
 * Binds topic rows for one item type. Send and preview actions show for auditType 2 or -1, and an
 * audit label shows for any other value.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.graphics.Color

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.TopicMultiData

class TopicAdapter protected constructor() : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    companion object {
        const val TYPE_TOPIC = 5
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Only items of type 5 are bound, and a null item or any other type leaves the row
        // unchanged.
        when (item?.itemType) {
            TYPE_TOPIC -> {
                // An item reporting type 5 must be a TopicMultiData, or the cast throws.
                bindTopic(helper, item as TopicMultiData)
            }

            else -> {
            }
        }
    }

    fun bindTopic(helper: BaseViewHolder, item: TopicMultiData) {
        helper.setText(R.id.tv_name, item.data.topicName)
        // Value 2 colors send orange and -1 colors it gray. Other values, such as 0, hide the
        // action row and show the audit label.
        when (item.data.auditType) {
            2 -> {
                helper.setVisible(R.id.ll_fun, true)
                helper.setVisible(R.id.tv_audit, false)
                helper.getView<TypeCompatTextView>(R.id.tv_send)
                    .setTextColor(Color.parseColor("#FF7333"))
            }
            -1 -> {
                helper.setVisible(R.id.ll_fun, true)
                helper.setVisible(R.id.tv_audit, false)
                helper.getView<TypeCompatTextView>(R.id.tv_send)
                    .setTextColor(Color.parseColor("#BBBBBB"))
            }
            else -> {
                helper.setVisible(R.id.ll_fun, false)
                helper.setVisible(R.id.tv_audit, true)
            }
        }
        // Clicks on preview and send go to the adapter's item-child click handler.
        helper.addOnClickListener(R.id.tv_preview)
        helper.addOnClickListener(R.id.tv_send)
    }
}
