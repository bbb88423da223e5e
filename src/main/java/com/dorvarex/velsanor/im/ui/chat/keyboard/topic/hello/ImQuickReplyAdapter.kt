/*
 * Binds quick-reply rows of five kinds, and init registers a separate layout for each: text,
 * audio, picture, video, and a mixed row that can hold all four. convert first wires the click
 * listeners and sets the send, edit and audit state shared by every row. It then branches on the
 * item type and hands the mixed kind to setContent, which shows or hides each part on its own.
 * showSend selects between a sending mode and an editing mode and is read on every bind.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.audio.AudioView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData

/**
 * showSend is mutable and only read while binding, so a change shows only in rows bound after it.
 * context supplies the send button's string resources.
 */
class ImQuickReplyAdapter(
    var showSend: Boolean = false,
    val context: Context,
) : BaseMultiItemQuickAdapter<ImQuickReplyMultiData, BaseViewHolder>(null) {

    // Fills the mixed layout; the divider shows only when text or audio and also a picture or video are present
    fun setContent(holer: BaseViewHolder, data: FindYouYrpcNotice.ImTopicWrapperModel) {
        // Each view is looked up lazily, so a lookup happens only when a branch touches it.
        val titleTv by lazy { holer.getView<TextView>(R.id.tv_top_title) }
        val contentTv by lazy { holer.getView<TextView>(R.id.tv_top_content) }
        val audioFl by lazy { holer.getView<AudioView>(R.id.ll_record_audio) }
        val lineVw by lazy { holer.getView<View>(R.id.v_line) }
        val picIv by lazy { holer.getView<ImageView>(R.id.iv_pic) }
        val picCv by lazy { holer.getView<CardView>(R.id.cv_pic) }
        val videoIv by lazy { holer.getView<ImageView>(R.id.iv_video) }
        val videoFl by lazy { holer.getView<FrameLayout>(R.id.fl_video) }

        // Bit flags: 0x1 marks text or audio, and 0x10 marks a picture or video. OR leaves a flag
        // unchanged when both members of a pair are present.
        var addItems = 0
        // Every part sets its visibility in both branches because rows are recycled and may still
        // show a previous item's parts.
        if(data.topicName.isNullOrEmpty()){
            titleTv.setGone()
        }else {
            titleTv.setVisible()
            titleTv.text = data.topicName
        }
        if (data.textTopic?.textTopic.isNullOrEmpty()) {
            contentTv.setGone()
        }else{
            contentTv.setVisible()
            contentTv.text = data.textTopic?.textTopic ?: ""
            addItems = addItems or 1
        }
        if (data.audioTopic?.audioTopic.isNullOrEmpty()) {
            audioFl.setGone()
        }else{
            audioFl.setVisible()
            val audioPath = data.audioTopic?.audioTopic ?: ""
            val duration = data.audioTopic?.audioDuration ?: 0
            val audioView = holer.getView<AudioView>(R.id.ll_record_audio)
            // initView runs before setupData on each bind, so the recycled audio view is reset
            // before it gets this row's path and duration (0 when missing).
            audioView?.initView()
            audioView?.setupData(audioPath, duration)
            addItems = addItems or 1
        }
        if(data.picTopic?.picTopic.isNullOrEmpty()){
            picCv.setGone()
        }else{
            picCv.setVisible()
            // The 200 by 200 crop query is appended to the URL. A null URL yields an empty string
            // rather than the bare query.
            val picurl = data.picTopic?.picTopic?.plus("?x-oss-process=image/crop,w_200,h_200") ?: ""
            GlideImageLoader.with(picCv).load(picurl).into(picIv)
            addItems = addItems or 0x10
        }
        if(data.videoTopic?.videoCover.isNullOrEmpty()){
            videoFl.setGone()
        }else{
            videoFl.setVisible()
            val videoCover = data.videoTopic?.videoCover?.plus("?x-oss-process=image/crop,w_200,h_200") ?: ""
            GlideImageLoader.with(videoFl).load(videoCover).into(videoIv)
            addItems = addItems or 0x10
        }
        // Text plus a picture gives 0x11 and shows the line. Audio alone gives 0x01 and a video
        // alone gives 0x10, and both hide it.
        lineVw.visibility = if((addItems and 0x11) == 0x11) View.VISIBLE else View.GONE
    }

    /**
     * Each MediaItem type code maps to one layout, and an item's itemType must be one of these
     * five.
     */
    init {
        addItemType(MediaItem.TYPE_TEXT, R.layout.im_layout_qr_text_item)
        addItemType(MediaItem.TYPE_AUDIO, R.layout.im_layout_qr_audio_item)
        addItemType(MediaItem.TYPE_PIC, R.layout.im_layout_qr_pic_item)
        addItemType(MediaItem.TYPE_VIDEO, R.layout.im_layout_qr_video_item)
        addItemType(MediaItem.TYPE_MIX, R.layout.im_item_template_list_item)
    }

    /**
     * A null item leaves the holder as it was.
     */
    override fun convert(holder: BaseViewHolder, data: ImQuickReplyMultiData?) {
        data?.let {
            // The same child ids are registered for every row kind, so one item-child click
            // handler serves all five layouts.
            holder.addOnClickListener(R.id.tv_topic_send)
            holder.addOnClickListener(R.id.iv_top)
            holder.addOnClickListener(R.id.iv_edit)
            holder.addOnClickListener(R.id.qr_item_content)
            holder.addOnClickListener(R.id.ll_record_audio)
            holder.addOnClickListener(R.id.cv_pic)
            holder.addOnClickListener(R.id.fl_video)
            holder.setVisible(R.id.tv_topic_send, showSend)
            // Sending is enabled only for auditType 2. Values 0 and 1 label the button as under
            // review, and any other value shows the send label on a disabled button.
            holder.setEnabled(R.id.tv_topic_send, data.data.auditType == 2)
            holder.setVisible(R.id.ll_edit, !showSend)
            holder.setText(R.id.tv_topic_name, data.data.topicName)
            // Both branches set the color and weight of the title and content, so a recycled row
            // never keeps the other mode's styling. Sending mode mutes the title and bolds the
            // content, and editing mode does the reverse.
            if (showSend) {
                holder.getView<View>(R.id.tv_topic_send)?.let { sendView ->
                    if (sendView is TextView) {
                        if (data.data.auditType == 0 || data.data.auditType == 1) {
                            sendView.text = context.getString(com.dorvarex.velsanor.framework.R.string.Reviewing)
                        } else {
                            sendView.text = context.getString(com.dorvarex.velsanor.framework.R.string.send)
                        }
                    }
                }
                holder.getView<View>(R.id.tv_topic_name)?.let { titleView ->
                    if (titleView is TextView) {
                        titleView.setTextColor(Color.parseColor("#999999"))
                        titleView.setTypeface(titleView.typeface, Typeface.NORMAL)
                    }
                }
                holder.getView<View>(R.id.tv_topic_content)?.let { contentView ->
                    if (contentView is TextView) {
                        contentView.setTextColor(Color.parseColor("#333333"))
                        contentView.setTypeface(contentView.typeface, Typeface.BOLD)
                    }
                }
            }else{
                // The audit label appears for the same auditType values 0 and 1 that read as under
                // review in sending mode.
                val shouldAuditShow = data.data.auditType == 0 || data.data.auditType == 1
                holder.setVisible(R.id.tv_template_audit, shouldAuditShow)
                holder.getView<View>(R.id.tv_topic_name)?.let { titleView ->
                    if (titleView is TextView) {
                        titleView.setTextColor(Color.parseColor("#333333"))
                        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
                    }
                }
                holder.getView<View>(R.id.tv_topic_content)?.let { contentView ->
                    if (contentView is TextView) {
                        contentView.setTextColor(Color.parseColor("#666666"))
                        contentView.setTypeface(contentView.typeface, Typeface.NORMAL)
                    }
                }
            }
            when (data.itemType) {
                (MediaItem.TYPE_MIX) -> {
                    setContent(holder, data.data)
                }
                MediaItem.TYPE_TEXT -> {
                    holder.setText(R.id.tv_topic_content, data.data.textTopic?.textTopic?:"")
                }
                MediaItem.TYPE_AUDIO -> {
                    val audioPath = data.data.audioTopic?.audioTopic ?: ""
                    val duration = data.data.audioTopic?.audioDuration ?: 0
                    val audioView = holder.getView<AudioView>(R.id.ll_record_audio)
                    audioView?.initView()
                    audioView?.setupData(audioPath, duration)
                }
                MediaItem.TYPE_PIC -> {
                    // In the picture and video layouts the tv_topic_content id is looked up as an
                    // ImageView, and the image is cropped the same way as in the mixed row.
                    GlideImageLoader.with(holder.itemView)
                        .load(data.data.picTopic?.picTopic?.plus("?x-oss-process=image/crop,w_200,h_200") ?: "")
                        .into(holder.getView<ImageView>(R.id.tv_topic_content))
                }
                MediaItem.TYPE_VIDEO -> {
                    GlideImageLoader.with(holder.itemView)
                        .load(data.data.videoTopic?.videoCover?.plus("?x-oss-process=image/crop,w_200,h_200") ?: "")
                        .into(holder.getView<ImageView>(R.id.tv_topic_content))
                }
                else -> {}
            }
        }
    }
}
