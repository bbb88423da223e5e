/*
 * Binds a gift-invite chat message row, picking one of two layouts by the invite's inviteType and
 * wiring a send button that gifts the invited item. When inviteGift is present, bindItem2 fills
 * either the compact ll_gift_invite block (type 0) or the cl_gift_invite card (any other value)
 * and hides the other. A tap runs sendGiftInvite, which hands the gift to IGiftUIService and, only
 * when the send result is 0, posts a chat message carrying the gift. bindSelfExtra and
 * bindOtherExtra then hide or show the matching send button and set the type-0 caption.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringWithInt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import auth.AccountUtil
import service.ServiceLocator

class GiftInviteHolder : AbsMsgHolder<MsgWithUser>() {

    /**
     * The row type is the GIFT_INVITE ordinal, so reordering MsgType changes the value this holder
     * is matched under.
     */
    override fun itemType() = MsgType.GIFT_INVITE.ordinal

    override fun getContentLayoutId() = R.layout.im_row_send_gift_invite

    override fun bindItem2(
        item:  ItemHelper,
        data:  MsgWithUser,
        list: List<Any>?
    ) {
        super.bindItem2(item, data, list)
        // Without inviteGift nothing below runs, and the content views keep whatever they already
        // held.
        data.msg.giftInviteInfo?.inviteGift?.let { giftInfo ->
            if (data.msg.giftInviteInfo?.inviteType == 0) {
                // Both containers are set on every bind so exactly one shows, even when a recycled
                // row last held a message of the other type.
                item.itemView.findViewById<LinearLayout>(R.id.ll_gift_invite).visibility = View.VISIBLE
                item.itemView.findViewById<ConstraintLayout>(R.id.cl_gift_invite).visibility = View.GONE

                // Quantity reads as x plus awardNum, e.g. awardNum 3 gives "x3"; the price is
                // passed as an Int into the price_format string.
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_num).text = "x${giftInfo.awardNum}"
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_diamond).text = getStringWithInt(com.dorvarex.velsanor.framework.R.string.price_format, giftInfo.price.toInt())
                GlideUtilsKt.loadImage(item.itemView.findViewById<ImageView>(R.id.iv_gift_invite), giftInfo.icon, dpToPx(62), dpToPx(62))

                // The listener is reassigned on every bind so it captures this message's giftInfo
                // and data rather than those of a row bound earlier.
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_send).setOnClick {
                    // Inside a FragmentActivity the send is passed as a lambda to
                    // ChatBusinessViewModel.checkFollowAndInvoke, which decides when to run it;
                    // any other context sends at once.
                    if (item.context is FragmentActivity) {
                        ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
                            .checkFollowAndInvoke(item.context, true) {
                                sendGiftInvite(giftInfo, item, data)
                            }
                    } else {
                        sendGiftInvite(giftInfo, item, data)
                    }


                }

            } else {
                item.itemView.findViewById<LinearLayout>(R.id.ll_gift_invite).visibility = View.GONE
                item.itemView.findViewById<ConstraintLayout>(R.id.cl_gift_invite).visibility = View.VISIBLE
                // The card shows name and price as plain toString values, unlike the formatted
                // price in the compact branch.
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_name).text =
                    giftInfo.name.toString()
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_price).text =
                    giftInfo.price.toString()
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_title).text =
                    data.msg.giftInviteInfo?.inviteTitle.toString()
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_content).text =
                    data.msg.giftInviteInfo?.inviteContent.toString()
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_price).text =
                    giftInfo.price.toString()
                GlideUtilsKt.loadImage(
                    item.itemView.findViewById<ImageView>(R.id.iv_gift_invite2),
                    giftInfo.icon,
                    imageWidth = dpToPx(32),
                    imageHeight = dpToPx(32)
                )

                // Same gating as the compact button, on the card's own send view.
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_send2).setOnClick {
                    if (item.context is FragmentActivity) {
                        ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
                            .checkFollowAndInvoke(item.context, true) {
                                sendGiftInvite(giftInfo, item, data)
                            }
                    } else {
                        sendGiftInvite(giftInfo, item, data)
                    }

                }
            }
        }
    }

    /**
     * If convertToGiftInfo returns null, nothing is sent and neither event is logged.
     */
    private fun sendGiftInvite(info: IMGiftInfo, item: ItemHelper, data: MsgWithUser) {
        info.convertToGiftInfo()?.let {
            // If IGiftUIService is not registered the send is skipped, but the 52005 event below
            // is still sent.
            ServiceLocator.getService(IGiftUIService::class.java)?.run {
                // Sends awardNum of the gift to this row's user; the callback's last argument is
                // the send result, used both for the type-1 event and to decide whether to post a
                // gift message.
                sendIMGift(item.context, data.user?.covertToUserInfo(), it, info.awardNum, false,
                    true, clickSendCallback = { _, _, _, _, result ->
                        if (data.msg.giftInviteInfo?.inviteType == 1) {
                            // 需要埋点
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                                "518002",
                                "3012",
                                "2",
                                "$result",
                                AccountUtil.getLoggedInUserId().toString(),
                                info.propsId.toString()
                            )
                        }

                        // result 0: the gift was sent
                        val user = data.user
                        if (result == 0 && user != null) {
                            // Only after a successful send is a chat message carrying the gift
                            // posted to this row's user.
                            IMDataRepository.sendMsg(
                                Msg(user.uid)
                                    .also {
                                        // The posted message carries the invite's own IMGiftInfo,
                                        // not the converted form passed to sendIMGift.
                                        it.giftInfo = info
                                    }
                            )
                        }
                    })
            }
            // Sent as soon as the send is started, without waiting for or depending on the
            // callback's result.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("52005", "0002")
        }
    }

    /**
     * Hides the send button of whichever layout bindItem2 showed; for type 0 it also sets the
     * caption to the im_gift_invite_title_female string.
     */
    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        if (data.msg.giftInviteInfo?.inviteType == 0) {
            setGone(
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_send)
            )

            item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite).setText(com.dorvarex.velsanor.framework.R.string.im_gift_invite_title_female)
        } else {
            setGone(
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_send2)
            )
        }
    }

    /**
     * Counterpart of bindSelfExtra: it shows the send button and, for type 0, uses the male title
     * string.
     */
    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        if (data.msg.giftInviteInfo?.inviteType == 0) {
            setVisible(
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_send)
            )
            item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite).setText(com.dorvarex.velsanor.framework.R.string.im_gift_invite_title_male)
        } else {
            setVisible(
                item.itemView.findViewById<TypeCompatTextView>(R.id.tv_gift_invite_send2)
            )
            // For card invites this branch also applies setIMTextOrderUI and sends an event with
            // the user's uid each time the row is bound.
            setIMTextOrderUI(item, data.msg)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("518002", "1011", data.user?.uid.toString())
        }
    }
}
