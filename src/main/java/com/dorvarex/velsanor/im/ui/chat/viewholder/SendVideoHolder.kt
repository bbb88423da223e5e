/*
 * Binds an outgoing video message. The cover size is fitted from the video's cover dimensions and
 * applied to both the thumbnail and its frame before the image is loaded at that size. Send-status
 * views are then switched by message status. The base holder's media thumbnail and text-order
 * helpers run next. The last step shows a pay tip only for paid videos received from someone else.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.util.IMChatUtils
import tv.athena.util.FP

/**
 * @Description: 发送视频
 */
class SendVideoHolder : AbsMsgHolder<MsgWithUser>() {
    companion object {}

    override fun getContentLayoutId(): Int = R.layout.im_row_send_video

    override fun itemType(): Int = MsgType.VIDEO.ordinal
    /**
     * Calls super.bindItem2 first, then stops there when the message has no videoInfo, so none of the
     * cover, status or pay-tip views below are touched.
     */
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        val videoInfo = data.msg.videoInfo ?: return
        // 视频封面大缩略图，用做聊天页列表显示用，优先取该字段，若没有再取 coverUrl
        val coverThumbUrl = videoInfo.coverThumbUrl
        val vPayTips = item.getView<TypeCompatTextView>(R.id.tv_video_pay_tips)
        val thumbView = item.getView<ImageView>(R.id.iv_thumbnail)
        val flRoot = item.getView<View>(R.id.fl_root)
        val videoCoverUrl = videoInfo.coverUrl
        // The fitted size is read as index 0 for width and index 1 for height, and the same pair
        // sizes both the thumbnail and fl_root so the frame matches the image.
        val coverSize = IMChatUtils.getFitImageSize(videoInfo.coverWidth, videoInfo.coverHeight)
        RecyclerUtils.setSize(thumbView, coverSize[0], coverSize[1])
        RecyclerUtils.setSize(flRoot, coverSize[0], coverSize[1])
        // The thumb URL is used unless FP.empty reports it empty, in which case coverUrl is loaded
        // instead.
        GlideUtilsKt.loadCoverImage(
                thumbView,
                if (FP.empty(coverThumbUrl)) videoCoverUrl else coverThumbUrl,
                coverSize[0],
                coverSize[1]
        )

        // SENDING shows the send spinner in place of the play icon. READ hides resend and
        // progress and shows the play icon and the read mark. Every other status, SUCCESS
        // included, shows the play icon.
        when (data.msg.status) {
            MsgStatus.SENDING -> {
                item.setViewVisible(R.id.sendProgressBar)
                item.setViewGone(R.id.ivPlay)
            }
            // Unlike the else branch, SUCCESS leaves progressBar untouched.
            MsgStatus.SUCCESS -> {
                item.setViewGone(R.id.sendProgressBar)
                item.setViewVisible(R.id.ivPlay)
            }
            MsgStatus.READ -> {
                item.setViewGone(R.id.ll_resend_msg)
                item.setViewGone(R.id.progressBar)
                item.setViewGone(R.id.sendProgressBar)
                item.setViewVisible(R.id.ivPlay)
                item.setViewVisible(R.id.tv_read)
            }
            else -> {
                item.setViewGone(R.id.sendProgressBar)
                item.setViewGone(R.id.progressBar)
                item.setViewVisible(R.id.ivPlay)
            }
        }

        // bindThumbnail runs only when the base holder's isMediaType accepts this msgType.
        if (isMediaType(data.msg.msgType)) {
            bindThumbnail(item, data.msg)
        }
        setIMTextOrderUI(item, data.msg)

        // 仅对方发来且需要展示付费标识、提示文案不为空时显示付费提示
        vPayTips.visibility = if (data.msg.senderUid != AccountManager.getLoggedInUserId()
            && data.msg.paidVideoRecordData?.needShowVideoPaidFlag == true
            && data.msg.paidVideoRecordData?.videoPaidToast?.isNotEmpty() == true) {
            // The tip text is assigned only inside the visible branch, so a hidden tip keeps
            // whatever text it had before.
            vPayTips.text = data.msg.paidVideoRecordData?.videoPaidToast
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
