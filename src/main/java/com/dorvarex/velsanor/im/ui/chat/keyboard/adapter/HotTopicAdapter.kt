/*
 * Binds each string of the list into an item_hot_topic row. One hideContent flag switches every
 * row between two forms: a compact one showing only the topic view, and a full one that also shows
 * the string, a divider view and a send icon. The flag is read only inside convert, so changing it
 * affects only rows bound afterwards.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R

class HotTopicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hot_topic) {

    /**
     * Checked on each bind; rows already on screen keep their old form until they are rebound or
     * the adapter is notified.
     */
    var hideContent = false

    override fun convert(helper: BaseViewHolder, s: String?) {
        val _12dp = DimenUtil.dpToPx(12)
        val _7dp = DimenUtil.dpToPx(7)
        val tvHotTopic = helper.getView<TextView>(R.id.tv_hot_topic)
        val viewInterval = helper.getView<View>(R.id.view_interval)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val ivSend = helper.getView<ImageView>(R.id.iv_hot_topic_send)
        // Registered on every bind so that taps on the topic, the content or the send icon reach
        // the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_hot_topic, R.id.tv_content, R.id.iv_hot_topic_send)

        if (hideContent) {
            tvContent.setGone()
            viewInterval.setGone()
            ivSend.setGone()
            // In the compact form the topic is the whole row, so it gets 12dp on both sides; the
            // full form drops the right padding so the divider sits close to it.
            tvHotTopic.setPadding(_12dp, _7dp, _12dp, _7dp)
        } else {
            tvContent.setVisible()
            viewInterval.setVisible()
            ivSend.setVisible()
            tvHotTopic.setPadding(_12dp, _7dp, 0, _7dp)
            tvContent.text = s
        }
    }
}
