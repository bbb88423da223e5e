/*
 * Renders an audio message row in a chat list and styles the voice bubble differently for sent and
 * received messages. Each bind first resets the recycled view by stopping its animation and
 * clearing its click listener, and only then fills in the URL and duration. A tap goes through
 * updatePlayStatus, which stops audio that is playing, refuses while the video chat service
 * reports a 1v1 feature or a joined room, and otherwise loads and plays the audio. Only for
 * received messages does a true result mark the audio as played, send the message through
 * IMDataRepository and hide the unread dot.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.FrameLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.VoiceView
import log.Logger
import service.ServiceLocator

class AudioHolder : AbsMsgHolder<MsgWithUser>() {

    companion object {}

    override fun itemType() = MsgType.AUDIO.ordinal

    override fun getContentLayoutId() = R.layout.im_row_received_audio

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, extras: List<Any>?) {
        super.bindItem2(item, data, extras)
        setIMTextOrderUI(item, data.msg)
        // 长按时，透传给内容布局
        item.getView<VoiceView>(R.id.voice_view).setOnLongClickListener {
            item.getView<FrameLayout>(R.id.contentFrameLayout).performLongClick()
            true
        }
    }

    override fun onViewDetached(item: ItemHelper) {
        super.onViewDetached(item)
        // A row scrolled off screen can be reused for another message, so its animation is stopped
        // here.
        item.getView<VoiceView>(R.id.voice_view).stopVoiceAnimation()
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        val voiceView = item.getView<VoiceView>(R.id.voice_view)
        // The row may be reused from one whose audio was animating, so the animation stops before
        // restyling.
        voiceView.stopVoiceAnimation()
        voiceView.isSend = true
        voiceView.color = item.context.resources.getColor(R.color.im_bg_row_send_text)
        voiceView.initView()
        item.setTextColor(R.id.tv_chat_row_voice_content, ResourceUtil.getColor(R.color.im_bg_row_send_text))
        voiceView.setBackgroundResource(R.drawable.im_row_bg_send)
        // Android uses 1 for right-to-left layout direction, which mirrors the bubble for own
        // messages. Received rows use 0, left-to-right.
        voiceView.setLayoutDirection(1)
        //fill data
        val audioInfo = data.msg.audioInfo
        // Own messages never show the unread dot, whatever hasPlay holds.
        item.setViewGone(R.id.ivUnreadDot)
        // The listener is cleared before the null check so that a row without audioInfo does not
        // keep the previous message's tap handler.
        voiceView.setOnClickListener(null)
        audioInfo?: return
        var voiceUrl = audioInfo.url
        var voiceDuration = audioInfo.duration
        Logger.info("AudioViewHolder","voiceUrl:$voiceUrl,voiceDuration:$voiceDuration")
        voiceView.initData(voiceUrl, voiceDuration)
        // The Boolean result is ignored here, so playing one's own audio records no played state.
        voiceView.setOnClickWithNetworkCheck { updatePlayStatus(voiceView, voiceUrl) }
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        val voiceView = item.getView<VoiceView>(R.id.voice_view)
        voiceView.isSend = false
        // A null color, unlike the send color used for own rows, is what initView receives for
        // received rows.
        voiceView.color = null
        voiceView.initView()
        item.setTextColor(R.id.tv_chat_row_voice_content,
                ResourceUtil.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
        voiceView.setBackgroundResource(R.drawable.im_row_bg_received)
        voiceView.setLayoutDirection(0)
        //fill data
        val audioInfo = data.msg.audioInfo
        // The dot stays until hasPlay is true, whether stored or set by the tap below.
        item.setVisibleOrGone(R.id.ivUnreadDot) { !data.msg.audioInfo?.hasPlay.isTrue() }
        voiceView.setOnClickListener(null)
        audioInfo?: return
        var voiceUrl = audioInfo.url
        var voiceDuration = audioInfo.duration
        Logger.info("AudioViewHolder","voiceUrl:$voiceUrl,voiceDuration:$voiceDuration")
        voiceView.initData(voiceUrl, voiceDuration)
        voiceView.setOnClickWithNetworkCheck {
            // Stopping playback or being blocked by a call or room returns false, so the message
            // stays unplayed and the dot stays visible.
            if (updatePlayStatus(voiceView, voiceUrl)) {
                // 点击后修改本地播放状态，并发送播放信令
                data.msg.audioInfo?.hasPlay = true
                IMDataRepository.sendMsg(data.msg)
                // The dot is hidden directly rather than waiting for a rebind to re-evaluate
                // hasPlay.
                item.setViewGone(R.id.ivUnreadDot)
            }
        }
    }

    /**
     * 更新播放状态
     */
    private fun updatePlayStatus(voiceView: VoiceView, voiceUrl: String?): Boolean {
        // A tap on a playing view acts as stop. It returns false so the caller treats it as no new
        // play.
        if (voiceView.isPlaying) {
            voiceView.stop()
            voiceView.stopVoiceAnimation()
            return false
        }

        if (ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
            ToastUtil.showShortToast(getStringById(com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable))
            return false
        }
        if (ServiceLocator.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_feature_unavailable)
            return false
        }

        //下载音频资源
        voiceView.loadVoice(voiceUrl.orEmpty()) {
            voiceView.play(it)
        }

        return true
    }
}
