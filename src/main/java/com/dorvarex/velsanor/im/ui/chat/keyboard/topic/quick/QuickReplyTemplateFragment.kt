package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData
import com.velsanor.proto.nano.FindYouYrpcNotice

/**
 * The quick-reply dialog's tab of the user's templates (the list under key 1), each one whole in
 * ImQuickReplyAdapter's send mode: its Send (enabled only for a reviewed template) sends every part of
 * the template to the peer, then closes the dialog.
 */
class QuickReplyTemplateFragment : Fragment() {
    var targetUid: Long = 0
    var dismissDialog: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FunViewTopic(requireContext()).apply { initView(showSend = true) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view as FunViewTopic
        ChatRepository.allImTopListData().observe(viewLifecycleOwner) { list.updateData(false, it[1]?.topics?.toList().orEmpty()) }
        list.adapter?.setOnItemChildClickListener { adapter, child, position ->
            if (child.id == R.id.tv_topic_send) (adapter.getItem(position) as? ImQuickReplyMultiData)?.let { send(it.data) }
        }
    }

    private fun send(topic: FindYouYrpcNotice.ImTopicWrapperModel) {
        val chat = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
        val parts = listOfNotNull(
            topic.textTopic?.takeIf { !it.textTopic.isNullOrEmpty() }?.let { Msg(targetUid).apply { textInfo = TextInfo(it.textTopic) } },
            topic.audioTopic?.takeIf { !it.audioTopic.isNullOrEmpty() }?.let { Msg(targetUid).apply { audioInfo = AudioInfo(it.audioTopic, it.audioDuration, false) } },
            topic.picTopic?.takeIf { !it.picTopic.isNullOrEmpty() }?.let { Msg(targetUid).apply { imageInfo = ImageInfo(it.picTopic, it.picTopic, it.picWidth, it.picHeight) } },
            topic.videoTopic?.takeIf { !it.videoTopic.isNullOrEmpty() }?.let { Msg(targetUid).apply { videoInfo = VideoInfo(videoUrl = it.videoTopic, coverUrl = it.videoCover, coverWidth = it.videoWidth, coverHeight = it.videoHeight) } },
        )
        parts.forEach { chat.sendMessage(it.apply { isFromTopic = true }, true) }
        dismissDialog()
    }
}
