/*
 * Turns a list of chat messages into rows for a dialog, all using one row layout, and fills each
 * row with the send time, the sender's name and avatar, and one content widget picked by message
 * type. The bind step first hides every content widget and then shows the one that fits text,
 * image, audio, video or gift. Image and video rows open the shared preview screen when tapped.
 * Audio rows start or stop playback through the voice view, but playback will not start while the
 * user is in a 1v1 function or has joined a room.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import auth.AccountUtil
import app.vip2.getCurrentUserInfo
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.setViewSize
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.RoundedMaskImageView
import com.dorvarex.velsanor.im.ui.widget.VoiceView
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import tv.athena.util.FP
import tv.athena.util.common.FileUtils

class ChatRecordDialogListAdapter(context: Context?) : BaseRecycleAdapter<MsgWithUser>(context) {

    /**
     * Only one view type exists, so every row inflates the same layout. Passing the parent with
     * attachToRoot false applies the parent's layout params and leaves attaching the row to the
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_chat_record, parent, false))
    }

    /**
     * The holder is inner so that it can read the adapter's context and mData. Each view is looked
     * up once when the holder is created and then reused on every bind.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        private val timeView = itemView.findViewById<TypeCompatTextView>(R.id.tv_time)
        private val avatarView = itemView.findViewById<ImageView>(R.id.cv_avatar)
        private val nicknameView = itemView.findViewById<TypeCompatTextView>(R.id.tv_nickname)
        private val contentView = itemView.findViewById<TypeCompatTextView>(R.id.tv_content)
        private val voiceView = itemView.findViewById<VoiceView>(R.id.voiceView)
        private val imageView = itemView.findViewById<RoundedMaskImageView>(R.id.iv_image)


        private val videoLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_video)
        private val videoCoverView = itemView.findViewById<RoundCornerImageView>(R.id.rciv_video)

        private val giftView = itemView.findViewById<ImageView>(R.id.iv_gift)

        /**
         * 图片消息点击事件
         */
        private fun onImageClick(adapter: ChatRecordDialogListAdapter, img: String, originUrl: String, v: View) {
            // The preview gets a single entry and a start index of 0, so it opens on this image.
            // The thumbnail is the display path, the origin URL is the full-size source, and the
            // field between them is left empty.
            PreviewActivity.startPreview(
                adapter.context,
                // 0 表示图片
                listOf(MediaEntry(MediaEntry.TYPE_PHOTO, img, "", originUrl)),
                0
            )
        }

        /**
         * 点击了视频消息
         */
        private fun onVideoClick(item: MsgWithUser, adapter: ChatRecordDialogListAdapter, v: View) {
            var map = HashMap<String, String>()
            // Before opening the preview, an analytics event is sent with the current user's
            // gender under key2. If the user info or gender is null, Kotlin's nullable toString
            // puts the text "null" in the map. If the IWellato service is missing, no event is
            // sent.
            map["key2"] = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender.toString()
            AxisService.getService(IWellato::class.java)?.sendEvent("20603", "0013", map)

            // If videoInfo is missing, all three values are null and the preview entry still gets
            // built with them.
            val coverUrl1 = item.msg?.videoInfo?.coverThumbUrl
            val srcUrl1 = item.msg?.videoInfo?.videoUrl
            val coverUrl2 = item.msg?.videoInfo?.coverUrl
            // 1 表示视频
            var datas = listOf(MediaEntry(MediaEntry.TYPE_VIDEO, coverUrl1, srcUrl1, coverUrl2))
            PreviewActivity.startPreview(adapter.context, datas, 0)
        }

        /**
         * 点击语音播放和暂停,返回当前的播放状态
         */
        private fun togglePlayback(voiceView: VoiceView, url: String): Boolean {
            // The return value is the new playing state, and it is true only when a load was
            // requested. The stop branch comes first, so a clip that is playing can still be
            // stopped during a 1v1 function or a room session.
            if (voiceView.isPlaying) {
                voiceView.stop()
                voiceView.stopVoiceAnimation()
                return false
            }
            // Starting playback is refused while the video chat service reports an active 1v1
            // function. A toast explains why, and the result is false.
            if (AxisService.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
                ToastUtil.showShortToast(
                    getStringById(
                        com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable
                    )
                )
                return false
            }
            if (AxisService.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_feature_unavailable)
                return false
            }
            // Playback starts in the load callback. So true means loading has begun, not that
            // sound is already playing.
            voiceView.loadVoice(url) {
                voiceView.play(it)
            }
            return true
        }


        override fun bind(position: Int) {
            val item = mData[position]
            // A null entry skips binding completely, so the row keeps whatever its previous bind
            // showed.
            item?.let { message ->
                timeView.text = TimeUtils.formatRelativeTime(message.msg.insertTime)
                // Messages sent by the logged-in account take their name and avatar from the
                // current user info. All other messages use the joined user record. In both cases
                // the avatar is requested at 40dp square.
                if (message.msg.senderUid == AccountUtil.getLoggedInUserId()) {
                    nicknameView.text = getCurrentUserInfo()?.nickName
                    GlideUtilsKt.loadHead(avatarView, getCurrentUserInfo()?.avatarUrl, dpToPx(40), dpToPx(40))
                } else {
                    nicknameView.text = message.user?.nickname
                    GlideUtilsKt.loadHead(avatarView, message.user?.avatarUrl, dpToPx(40), dpToPx(40))
                }
                // Holders are recycled, so every content widget is hidden first. Without this, a
                // text row reused from an image row would show both the text and the old image.
                contentView.setGone()
                voiceView.setGone()
                imageView.setGone()
                videoLayout.setGone()
                giftView.setGone()
                // Message types other than the five listed leave all content widgets hidden, so
                // the row shows only the time, name and avatar.
                when (message.msg.msgType) {
                    MsgType.TEXT -> {
                        contentView.setVisible()
                        contentView.text = message.msg.textInfo?.content
                    }
                    MsgType.IMAGE -> {
                        imageView.setVisible()
                        val thumbPath = message.msg.imageInfo?.thumbUrl ?: ""
                        val originPath = message.msg.imageInfo?.originUrl ?: ""
                        // The fitted size is expected as width then height. Resizing and loading
                        // happen only when at least two values come back. Otherwise the view keeps
                        // the size and image from its last bind, but it still gets the click
                        // listener.
                        val fitSize = IMChatUtils.getFitImageSize(
                            message.msg.imageInfo?.width ?: 0,
                            message.msg.imageInfo?.height ?: 0
                        )
                        if (fitSize.size >= 2) {
                            imageView.setViewSize(fitSize[0], fitSize[1])
                            // A local thumbnail file is used when its path is non-empty and the
                            // file exists. Otherwise the origin path is used. For example, an
                            // empty thumbUrl gives thumbPath "", so originPath is loaded.
                            imageView.loadImage(
                                if (!FP.empty(thumbPath) && FileUtils.isFileExists(thumbPath)) thumbPath else originPath,
                                fitSize[0],
                                fitSize[1]
                            )
                        }
                        imageView.setOnClickListener { v -> onImageClick(this@ChatRecordDialogListAdapter, thumbPath, originPath, v) }
                    }
                    MsgType.AUDIO -> {
                        voiceView.setVisible()
                        // Every audio row is styled as a received, left-to-right bubble with
                        // isSend false and no color, whoever sent it. These fields are set before
                        // initView.
                        voiceView.isSend = false
                        voiceView.color = null
                        voiceView.initView()
                        voiceView.setBackgroundResource(R.drawable.im_row_bg_received)
                        voiceView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                        val url = message.msg.audioInfo?.url ?: ""
                        val duration = message.msg.audioInfo?.duration ?: 0
                        voiceView.initData(url, duration)
                        // The tap first passes the network check. The playing state returned by
                        // togglePlayback is not used here.
                        voiceView.setOnClickWithNetworkCheck {
                            togglePlayback(voiceView, url)
                        }
                    }
                    MsgType.VIDEO -> {
                        videoLayout.setVisible()
                        // The cover uses coverThumbUrl unless it is empty, in which case it falls
                        // back to coverUrl. It is loaded at 44dp square.
                        GlideUtilsKt.loadHead(
                            videoCoverView,
                            if (FP.empty(message.msg.videoInfo?.coverThumbUrl)) message.msg.videoInfo?.coverUrl else message.msg.videoInfo?.coverThumbUrl,
                            dpToPx(44),
                            dpToPx(44)
                        )
                        videoLayout.setOnClickListener { v -> onVideoClick(message, this@ChatRecordDialogListAdapter, v) }
                    }
                    MsgType.GIFT -> {
                        giftView.setVisible()
                        // A gift is shown only as its icon, loaded at 40dp square. Bind sets no
                        // click listener for gift rows.
                        GlideUtilsKt.loadHead(giftView, message.msg.giftInfo?.icon, dpToPx(40), dpToPx(40))
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
