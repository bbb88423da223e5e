/*
 * Binds one chat message row on a shared container layout, inflating the subclass's content layout
 * into its content frame once per holder. bindItem2 is the entry point: it either handles a
 * partial refresh that hides the resend button, or runs bindCommon and then bindByRole, where
 * subclasses add extras for their own or the other side's messages. bindStatus resets every status
 * view before showing the one that matches the message state; for withdrawn messages it builds the
 * withdraw tip and returns before the avatar is bound. setIMTextOrderUI renders the reward footer
 * from the message's order data, plays a one-shot gold animation, then sets the status to 1 and
 * passes the message to IMDataRepository.sendMsg. The companion's static helpers open the image
 * preview and forward long presses to the content frame.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.util.Logger2
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.AppExtra
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.event.IncomeTipsClickEvent
import com.dorvarex.velsanor.im.data.event.WithdrawMsgClickEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import service.ServiceLocator
import tv.athena.core.sly.Sly

/**
 * Base holder for chat message rows: avatar, status, time and text order reward UI.
 */
abstract class AbsMsgHolder<T> : SimpleItemHolder<MsgWithUser>() {


    /**
     * Set from the sender check only when the content layout is first inflated in
     * bindContentFrame; bindByRole takes its own isSelf argument instead of reading this field.
     */
    var isSelf = false



    /**
     * Every subclass shares this one container; the per-type body comes from getContentLayoutId
     * and is inflated into contentFrameLayout.
     */
    final override fun layoutId(): Int = R.layout.im_row_received_container

    /**
     * Inflated as the child of contentFrameLayout the first time the holder binds while that frame
     * is empty.
     */
    abstract fun getContentLayoutId(): Int

    /**
     * Hook that bindByRole runs when the logged-in user sent the message; empty by default.
     */
    open fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {}

    /**
     * Hook that bindByRole runs for messages from anyone else; empty by default.
     */
    open fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {}

    companion object {
        @JvmStatic
        fun onImageClick(item: ItemHelper, msg: Msg, view: View) {
            val hashMap = HashMap<String, String>()
            // Calling toString on a null gender gives the text "null", so the event is still sent
            // when no current user is found.
            hashMap.put(
                "key2",
                ServiceLocator.getService(
                    IUserService::class.java)?.getCurrentUserInfo()?.gender.toString())
            ServiceLocator.getService(
                IWellato::class.java)?.sendEvent("20603", "0013", hashMap)
            val mediaList = mutableListOf<MediaEntry>()
            var position = 0
            var index = 0
            // Walks adapter positions from last to first, so the list is in reverse adapter order.
            // index counts only image rows, so position is the clicked image's place in that list.
            // Example: an image at 0 (clicked), text at 1 and an image at 2 add 2 as index 0, skip
            // 1, then add 0 as index 1, so position is 1.
            for (i in item.adapter.itemCount - 1 downTo 0) {
                val rawData = item.adapter.peek(i)
                if (rawData is MsgWithUser && rawData.msg.msgType == MsgType.IMAGE) {
                    // Missing thumb or origin URLs become empty strings instead of dropping the
                    // entry, which keeps the indexes aligned with position.
                    mediaList.add(MediaEntry(MediaEntry.TYPE_PHOTO, rawData.msg.imageInfo?.thumbUrl ?: "", "", rawData.msg.imageInfo?.originUrl
                        ?: ""))
                    // Rows are matched by msgId. If no row matches, position stays 0 and the
                    // preview opens at the first entry.
                    if (rawData.msg.msgId == msg.msgId) {
                        position = index
                    }
                    ++index
                }
            }
            PreviewActivity.startPreview(item.itemView.context, mediaList, position)
        }

        @JvmStatic
        fun onContentLongClick(helper: ItemHelper, view: View): Boolean {
            helper.getView<FrameLayout>(R.id.contentFrameLayout).performLongClick()
            return true
        }
    }

    @CallSuper
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, p: List<Any>?) {
        // Any exception during binding is caught and logged, and the row keeps whatever state it
        // had reached.
        try {
            // partial refresh that only hides the resend button
            if (!p.isNullOrEmpty() && p.size == 1 && p[0] == "PAY_LOAD_RESEND_VIEW_GONE") {
                item.setViewGone(R.id.ll_resend_msg)
                // Returning here skips every other bind step. The payload must be the only
                // element; any other payload list falls through to a full bind.
                return
            }
            bindCommon(item, data, p)
            // bindCommon runs first because bindStatus hides ll_ai_chat, and bindByRole may then
            // show it again.
            bindByRole(item, data.msg.senderUid == AccountManager.getLoggedInUserId(), data)
        }catch (e:Exception){
            Logger2.info("AbsMsgHolder", "bind item exception:" + e.message)
        }
    }

    /**
     * Runs the shared steps in a fixed order: layout direction, content inflation and long click,
     * status and avatar, then the time header.
     */
    fun bindCommon(helper: ItemHelper, data: MsgWithUser, p: List<Any>?) {
        setLayoutDirection(data.msg.senderUid == AccountManager.getLoggedInUserId())
        bindContentFrame(helper, data, p)
        bindStatus(helper, data, p)
        bindTime(helper, data, p)
    }

    fun bindByRole(item: ItemHelper, isSelf: Boolean, data: MsgWithUser) {
        if (isSelf) {
            bindSelfExtra(item, data)
            // For the sender's own messages with imBizType 13, ll_ai_chat is shown again after
            // bindStatus hid it.
            if (data.msg.imBizType == 13) {
                item.setViewVisible(R.id.ll_ai_chat)
            }
        } else {
            bindOtherExtra(item, data)
        }
    }

    fun bindContentFrame(item: ItemHelper, data: MsgWithUser, p: List<Any>?) {
        val frameLayout = item.getView<FrameLayout>(R.id.contentFrameLayout)
        // Holders are reused, so the content layout is inflated only while the frame is still
        // empty. Later binds reuse the same child views, and attachToRoot true adds the inflated
        // view straight into the frame.
        if (frameLayout.childCount == 0) {
            run {
                isSelf = data.msg.senderUid == AccountManager.getLoggedInUserId()
            }
            LayoutInflater.from(item.context).inflate(getContentLayoutId(), frameLayout, true)
        }
        // Registered on every bind so the adapter's long-click listener receives presses on the
        // content frame.
        item.addOnLongClickListener(R.id.contentFrameLayout)
    }

    fun bindThumbnail(item: ItemHelper, msg: Msg) {
        // Video thumbnails go through the adapter's child click listener, while all other types
        // open the image preview directly. Long presses are forwarded to the content frame in both
        // cases.
        if (msg.msgType == MsgType.VIDEO) {
            item.addOnClickListener(R.id.iv_thumbnail)
        } else {
            item.getView<View>(R.id.iv_thumbnail).setOnClickListener {
                onImageClick(item, msg, it)
            }
        }
        item.getView<View>(R.id.iv_thumbnail).setOnLongClickListener {
            onContentLongClick(item, it)
        }
    }

    fun bindStatus(item: ItemHelper, data: MsgWithUser, p: List<Any>?) {
        // All status views are hidden first so a recycled row never keeps state from an earlier
        // message. At most one of ll_resend_msg, tv_read and tv_withdraw_tip is then shown.
        item.setViewGone(R.id.tv_read)
        item.setViewGone(R.id.ll_resend_msg)
        item.setViewGone(R.id.progressBar)
        item.setViewGone(R.id.tv_withdraw_tip)
        item.setViewGone(R.id.ll_ai_chat)
        if (data.msg.status == MsgStatus.FAIL) {
            item.setViewVisible(R.id.ll_resend_msg)
        } else if (data.msg.status == MsgStatus.READ) {
            item.setViewVisible(R.id.tv_read)
        } else if (data.msg.status == MsgStatus.WITHDRAW) {
            // A withdrawn message hides its body and reward footer, shows only the tip, and
            // returns before the avatar is bound.
            item.setViewGone(R.id.ll_msg_content)
            item.setViewGone(R.id.ll_message_profit_tips)
            item.setViewVisible(R.id.tv_withdraw_tip)
            // The server-provided tip is used when withdrawData exists and isWithdraw is not 1. A
            // null withdrawTips falls back to the generic tip formatted with an empty name.
            if (data.msg.withdrawData != null && data.msg.withdrawData?.isWithdraw != 1) {
                val realWithdrawTip = data.msg.withdrawData?.withdrawTips
                    ?: ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_msg_withdraw_tip, "")
                item.getView<TypeCompatTextView>(R.id.tv_withdraw_tip).text = realWithdrawTip
            } else {
                if (data.msg.senderUid == AccountManager.getLoggedInUserId()) {
                    val withdrawTip: String = ResourceUtil.getResources().getString(
                        com.dorvarex.velsanor.framework.R.string.im_msg_withdraw_tip,
                        getStringById(com.dorvarex.velsanor.framework.R.string.you)
                    )
                    // Uses the service's time when one is available and the device clock
                    // otherwise. 300000 ms is five minutes, so only a text message withdrawn
                    // within five minutes of its insertTime gets the edit link. Example:
                    // insertTime 1,000,000 and now 1,200,000 give 200,000, which is under 300,000,
                    // so the link appears.
                    val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
                    if (nowTime - data.msg.insertTime < 300000 && data.msg.msgType == MsgType.TEXT) {
                        val editText: String = ResourceUtil.getResources()
                            .getString(com.dorvarex.velsanor.framework.R.string.im_msg_withdraw_edit)
                        val withDrawTextBuilder = SpannableStringBuilder(withdrawTip + editText)
                        // Both spans cover only the appended edit text, from the end of
                        // withdrawTip to the end of the builder, so the leading tip stays plain.
                        withDrawTextBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#44A4FB")), withdrawTip.length, withDrawTextBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        withDrawTextBuilder.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                val content = data.msg.textInfo?.content ?: ""
                                // A tap posts the original text content on the Sly bus. If
                                // textInfo is absent, an empty string is sent.
                                Sly.post(WithdrawMsgClickEvent(content))
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // The link keeps the colour from the foreground span but loses the
                                // default underline.
                                ds.isUnderlineText = false
                            }
                        }, withdrawTip.length, withDrawTextBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        item.getView<TypeCompatTextView>(R.id.tv_withdraw_tip).let {
                            it.text = withDrawTextBuilder
                            // Link movement lets the ClickableSpan receive taps.
                            it.enableLinkMovement()
                        }
                    } else {
                        item.getView<TypeCompatTextView>(R.id.tv_withdraw_tip).text = withdrawTip
                    }
                } else {
                    // For the other side, the tip names the user by nickname and falls back to a
                    // generic label when the user row or its nickname is null.
                    val receivedTip = ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_msg_withdraw_tip,
                            data.user?.nickname ?: getStringById(com.dorvarex.velsanor.framework.R.string.other_side))
                    item.getView<TypeCompatTextView>(R.id.tv_withdraw_tip).text = receivedTip
                }
            }
            return
        }
        // Restores the message body, which the withdrawn branch may have hidden on a recycled row.
        item.setViewVisible(R.id.ll_msg_content)
        var avatar = ""; var avatarFrame = ""
        // For your own messages the avatar comes from the current user service. A non-empty
        // privilege frame for the sender wins; otherwise the first entry in avatarFrames is used;
        // otherwise there is no frame.
        if (data.msg.senderUid == AccountManager.getLoggedInUserId()) {
            val userService = ServiceLocator.getService(IUserService::class.java)
            val user = userService?.getCurrentUserInfo()
            avatar = user?.avatarUrl ?: ""
            val privilegeFrame = userService?.getPrivilegeFrame(data.msg.senderUid)
            if (!TextUtils.isEmpty(privilegeFrame)) {
                avatarFrame = privilegeFrame ?: ""
            } else {
                if (user?.avatarFrames?.size ?: 0 > 0) {
                    avatarFrame = user?.avatarFrames?.get(0)?.frameUrl ?: ""
                }
            }
        } else {
            // For other users, the avatar and frame come from the joined user row, and a non-empty
            // privilegeAvatar replaces the normal frame.
            avatar = data.user?.avatarUrl ?: ""
            avatarFrame = data.user?.avatarFrame ?: ""
            if (!TextUtils.isEmpty(data.user?.privilegeAvatar)) {
                avatarFrame = data.user?.privilegeAvatar ?: ""
            }
        }
        val portraitImageView = item.getView<AvatarView>(R.id.portraitImageView)
        portraitImageView.updateAvatarAndFrameUrl(avatar, avatarFrame)
        if (data.msg.senderUid == AccountManager.getLoggedInUserId() && data.msg.msgType == MsgType.VIDEO) {
            item.setViewGone(R.id.progressBar)
        }
        // Avatar and resend clicks go to the adapter's child click listener rather than being
        // handled here.
        item.addOnClickListener(R.id.portraitImageView)
        item.addOnClickListener(R.id.ll_resend_msg)
    }

    // fades the views out over 1s, runs inRunnable, then fades them back in over 0.5s
    fun playFadeAnimation(startRunnable: Runnable?, inRunnable: Runnable?, outRunnable: Runnable?, vararg views: View) {
        // startRunnable runs when the fade-out starts and outRunnable after the fade-in ends. All
        // views animate together in each phase.
        val animatorSet = AnimatorSet()
        val animatorList = mutableListOf<Animator>()
        for (view: View in views) {
            animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f))
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                inRunnable?.run()
                val newAnimatorSet = AnimatorSet()
                // The list is refilled with fade-in animators only after the fade-out set has
                // ended.
                animatorList.clear()
                for (view: View in views) {
                    animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
                }
                newAnimatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        outRunnable?.run()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                newAnimatorSet.duration = 500
                newAnimatorSet.playTogether(animatorList)
                newAnimatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                startRunnable?.run()
            }
        })
        animatorSet.duration = 1000
        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    fun setLayoutDirection(isSelf: Boolean) {
        // Your own messages are laid out right-to-left, so the shared container mirrors to the
        // other side. Everyone else's use left-to-right.
        if (isSelf) itemView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        else itemView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun bindTime(helper: ItemHelper, item: MsgWithUser, p: List<Any>?) {
        // The time header is shown when this message's insertTime is more than five minutes
        // (300,000 ms) after the item at position+1, or when no such item exists. Example: current
        // 1,000,000 and neighbour 600,000 differ by 400,000, so the time is shown.
        val position = helper.position
        val currentTime = item.msg.insertTime
        if ((position + 1) < helper.itemCount) {
            // A null neighbour gives a time of 0. The gap then exceeds five minutes and the header
            // appears.
            val lastItem = helper.getItem(position + 1) as MsgWithUser?
            val lastTime = lastItem?.msg?.insertTime ?: 0L
            if (currentTime - lastTime > 5 * 60 * 1000) {
                helper.setViewVisible(R.id.timeTextView).setText(R.id.timeTextView, TimeUtils.formatRelativeTime(currentTime))
            } else {
                helper.setViewGone(R.id.timeTextView)
            }
        } else {
            helper.setViewVisible(R.id.timeTextView).setText(R.id.timeTextView, TimeUtils.formatRelativeTime(currentTime))
        }

    }

    /**
     * Renders the reward footer ll_message_profit_tips. A withdrawn message returns at once, so
     * its footer stays hidden from bindStatus.
     */
    fun setIMTextOrderUI(item: ItemHelper, msg: Msg) {
        if(msg.status == MsgStatus.WITHDRAW){
            return
        }
        if (msg.msgType == MsgType.GIFT_INVITE) {
            // A gift invite of type 1 whose endTime has passed shows the footer with the expired
            // text and returns before any order data is read. A missing endTime counts as 0 and is
            // treated as past.
            val type = msg.giftInviteInfo?.inviteType == 1
            if (type) {
                val endTime = msg.giftInviteInfo?.endTime ?: 0L
                val nowTime =
                    ServiceLocator.getService(IUserService::class.java)!!.getNowTime()
                if (endTime < nowTime) {
                    setVisible(item.itemView.findViewById<LinearLayout>(R.id.ll_message_profit_tips))
                    setGone(item.itemView.findViewById<ImageView>(R.id.ic_question))
                    val tvProfit =
                        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_message_profit_status)
                    tvProfit.setText(com.dorvarex.velsanor.framework.R.string.invite_send_gift_expired)
                    return
                }
            }
        }
        val imTextOrderData = msg.imTextOrderData
        if (imTextOrderData != null) {
            val tvMessageProfitStatus =
                item.getView<TypeCompatTextView>(R.id.tv_message_profit_status)
            val svgaGold = item.getView<SVGAImageView>(R.id.svga_gold)
            val question = item.getView<ImageView>(R.id.ic_question)
            // The question icon and the status text post the same IncomeTipsClickEvent with the
            // order's record id, sender, insert time and coin count. setOnClickWithNetworkCheck
            // wraps both click handlers.
            question?.run {
                setOnClickWithNetworkCheck {
                    Sly.post(
                        IncomeTipsClickEvent(
                            imTextOrderData.recordId,
                            msg.senderUid,
                            imTextOrderData.insertTime,
                            imTextOrderData.coinNum
                        )
                    )
                }
            }

            tvMessageProfitStatus?.run {
                setOnClickWithNetworkCheck {
                    Sly.post(
                        IncomeTipsClickEvent(
                            imTextOrderData.recordId,
                            msg.senderUid,
                            imTextOrderData.insertTime,
                            imTextOrderData.coinNum
                        )
                    )
                }
            }
            // giftStaus chooses the footer. 0 shows the profit-tips text with the question icon, 1
            // shows the received or coin text, 2 shows the expired text, 3 plays the gold
            // animation, and any other value hides the text and the icon.
            when (imTextOrderData.giftStaus) {
                0 -> {
                    //do not show gold
                    svgaGold.visibility = View.GONE
                    tvMessageProfitStatus?.visibility = View.VISIBLE
                    question?.visibility = View.VISIBLE
                    tvMessageProfitStatus.text =
                        ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_message_profit_tips)
                }
                1 -> {
                    //show num gift
                    svgaGold.visibility = View.GONE
                    question?.visibility = View.GONE
                    tvMessageProfitStatus.visibility = View.VISIBLE
                    // An actualCoinNum of 0 shows the plain received text. Any other value is
                    // formatted into the prefix string; for example, 20 fills the format with 20.
                    if (imTextOrderData.actualCoinNum == 0L) {
                        tvMessageProfitStatus.text =
                            ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.text_received)
                    } else {
                        tvMessageProfitStatus.text = String.format(
                            ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.im_message_profit_num_prefix),
                            imTextOrderData.actualCoinNum
                        )
                    }
                }
                3 -> {
                    //show gold animate
                    svgaGold.visibility = View.VISIBLE
                    tvMessageProfitStatus?.visibility = View.GONE
                    question?.visibility = View.GONE
                    // The animation plays once, and the asset is decoded again each time this
                    // branch binds.
                    svgaGold.loops = 1
                    SVGAParser(svgaGold.context).decodeFromAssets("gold_animate.svga", object : SVGAParser.ParseCompletion {
                        // If decoding fails, no animation plays, but the status still moves to 1
                        // and the message is still passed to sendMsg.
                        override fun onError() {
                            Logger2.info("AbsMsgHolder", "show animate fail")
                            markGiftReceived(imTextOrderData, msg)
                        }

                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            Logger2.info("AbsMsgHolder", "parse complete,start show")
                            svgaGold.visibility = View.VISIBLE
                            svgaGold.setVideoItem(videoItem)
                            svgaGold.startAnimation()
                            // After the animation starts, the gold and status views fade out over
                            // 1s. The received state is then swapped in, the views fade back in
                            // over 0.5s, and only after that is the order marked received.
                            playFadeAnimation(null, Runnable {
                                showReceivedState(svgaGold, tvMessageProfitStatus, question, imTextOrderData)
                            }, Runnable { markGiftReceived(imTextOrderData, msg) }, svgaGold, tvMessageProfitStatus)
                        }

                        // Repeats the layout of the giftStaus 1 branch, so the row shows the
                        // received state without a rebind.
                        private fun showReceivedState(svgaGold: SVGAImageView, tvMessageProfitStatus: TypeCompatTextView, question: ImageView, imTextOrderData: AppExtra.ImTextOrderData) {
                            svgaGold.visibility = View.GONE
                            tvMessageProfitStatus.visibility = View.VISIBLE
                            question.visibility = View.GONE
                            if (imTextOrderData.actualCoinNum == 0L) {
                                tvMessageProfitStatus.text =
                                    ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.text_received)
                            } else {
                                tvMessageProfitStatus.text = String.format(
                                    ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.im_message_profit_num_prefix),
                                    imTextOrderData.actualCoinNum
                                )
                            }
                        }

                        private fun markGiftReceived(imTextOrderData: AppExtra.ImTextOrderData, msg: Msg) {
                            // Changes the order data held by this message, so later binds of the
                            // same object take branch 1 and do not replay the animation. The
                            // message is then passed to IMDataRepository.sendMsg.
                            imTextOrderData.giftStaus = 1
                            IMDataRepository.sendMsg(msg)
                        }
                    })
                }
                2 -> {
                    //do not show gold
                    svgaGold.visibility = View.GONE
                    question?.visibility = View.GONE
                    tvMessageProfitStatus?.visibility = View.VISIBLE
                    tvMessageProfitStatus.text =
                        ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.im_message_profit_expired)
                }

                else -> {
                    question?.visibility = View.GONE
                    tvMessageProfitStatus?.visibility = View.GONE
                }
            }
        }
        // Reached only when the expired-invite branch did not return. The footer's visibility
        // depends only on whether order data exists, not on which giftStaus branch ran.
        item.setVisibleOrGone(R.id.ll_message_profit_tips) { msg.imTextOrderData != null }
    }

    /**
     * True only for image and video messages.
     */
    fun isMediaType(msgType: MsgType) = msgType == MsgType.IMAGE || msgType == MsgType.VIDEO

}
