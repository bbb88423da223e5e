/*
 * Binds a gift message in one of two layouts chosen by sendSource. Value 2 gives a full-width
 * centred card. Anything else gives a bubble with an avatar, a return-gift button and an optional
 * corner label from IGiftUIService. bindOtherExtra sets the validity tip from giftStatus and
 * expireTime, then reports an event carrying the status.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import service.ServiceLocator
import tv.athena.util.common.SizeUtils

class GiftHolder : AbsMsgHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)

        val giftInfo = data.msg.giftInfo ?: return

        // sendSource 2 hides the bubble container and the portrait and stretches the content to
        // screen width. The tip is then centred horizontally and the icon is shown at 62dp.
        if (giftInfo.sendSource == 2) {
            item.setViewGone(R.id.container)
            item.setViewVisible(R.id.container_center)
            item.setViewGone(R.id.portraitImageView)
            RecyclerUtils.setViewWidth(item.getView(R.id.contentFrameLayout), ScreenUtils.widthPixels)
            (item.getView<TextView>(R.id.tv_gift_tip).layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
            // The count carries an x prefix, so awardNum 3 shows as x3, while the bubble branch
            // shows a bare 3.
            item.setText(R.id.tv_gift_num_center, "x${giftInfo.awardNum}")
            item.setImage(R.id.iv_gift_icon_center) {
                it.loadImageSimple(giftInfo.icon, 62.dpToPx(), 62.dpToPx())
            }
        } else {
            // Each branch sets every view the other one changes: visibility, width, tip gravity
            // and icon size. This way nothing is left over from a previous bind in the other
            // layout.
            item.setViewVisible(R.id.container)
            item.setViewGone(R.id.container_center)
            item.setViewVisible(R.id.portraitImageView)
            RecyclerUtils.setViewWidth(item.getView(R.id.contentFrameLayout), WRAP_CONTENT)
            (item.getView<TextView>(R.id.tv_gift_tip).layoutParams as LinearLayout.LayoutParams).gravity = Gravity.NO_GRAVITY
            RecyclerUtils.setViewSize(item.getView(R.id.iv_gift_icon), ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(50))
            item.setImage(R.id.iv_gift_icon) {
                it.loadImageSimple(giftInfo.icon, 50.dpToPx(), 50.dpToPx())
            }
            item.setText(R.id.tv_gift_num, giftInfo.awardNum.toString())
            val tvSend = item.getView<TextView>(R.id.tv_send_tips)
            // For the sender the button is disabled. When giftStatus is 100 it turns into unpadded
            // grey text with no background; otherwise it is hidden.
            if (AccountManager.getLoggedInUserId() == data.msg.senderUid) {
                tvSend.isEnabled = false
                if (giftInfo.giftStatus == 100) {
                    tvSend.setBackgroundResource(0)
                    tvSend.setTextColor(Color.parseColor("#A3A3A3"))
                    tvSend.setPadding(0, 0, 0, 0)
                    tvSend.text = ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_chat_gift_free_send)
                    tvSend.setVisible()
                } else {
                    tvSend.setGone()
                }
            } else {
                tvSend.isEnabled = true
                tvSend.setBackgroundResource(R.drawable.im_bg_received_btn)
                tvSend.setTextColor(ResourceUtil.getColor2(com.dorvarex.velsanor.commonresource.R.color.white))
                tvSend.text = ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_gift_send_back)
                tvSend.setVisible()
                tvSend.setPadding(SizeUtils.dp2px(10.0f), SizeUtils.dp2px(4.0f), SizeUtils.dp2px(10.0f), SizeUtils.dp2px(4.0f))
                // Only the receiver's button gets a click listener, so only that side can trigger
                // the send-back action.
                item.addOnClickListener(R.id.tv_send_tips)
            }
            // 礼物角标
            val label = item.getView<ImageView>(R.id.img_label)
            // Hidden first, so the label only appears when the service returns a non-empty URL; it
            // then loads at 24 by 12 dp.
            label.setGone()
            val labelUrl = ServiceLocator.getService(IGiftUIService::class.java)?.getGiftLabel(giftInfo.propsId)
            if (labelUrl != null && !TextUtils.isEmpty(labelUrl)) {
                label.setVisible()
                label.loadImageSimple(labelUrl, 24.dpToPx(), 12.dpToPx())
            }
        }
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        // The tip is hidden here, and the row is forced left to right.
        item.setViewGone(R.id.tv_gift_tip)
        (item.getView<LinearLayout>(R.id.ll_container)).layoutDirection = LinearLayout.LAYOUT_DIRECTION_LTR
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        item.setViewVisible(R.id.tv_gift_tip)
        val tvGiftTip = item.getView<TypeCompatTextView>(R.id.tv_gift_tip)
        tvGiftTip.setTextIsSelectable(false)
        // A null giftInfo counts as status 0 and goes to the expiry check.
        val status = data.msg.giftInfo?.giftStatus ?: 0
        when (status) {
            1 -> {
                tvGiftTip.text = ""
                tvGiftTip.visibility = View.GONE
            }
            4 -> {
                // Status 4 hides the tip but keeps whatever text it already had, whereas status 1
                // also clears it.
                tvGiftTip.visibility = View.GONE
            }
            2 -> {
                tvGiftTip.text = ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_expired_gift, AppConfigV2.getString3(AppConfigKey.IM_GIFT_CAN_RECIEVE_TIME_STR))
                tvGiftTip.visibility = View.VISIBLE
            }
            else -> {
                // 截止时间已过显示已过期，否则显示有效
                if (data.msg.giftInfo?.expireTime ?: 0L < ServiceLocator.getService(IUserService::class.java)!!.getNowTime()) {
                    tvGiftTip.text = ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_expired_gift, AppConfigV2.getString3(AppConfigKey.IM_GIFT_CAN_RECIEVE_TIME_STR))
                    tvGiftTip.visibility = View.VISIBLE
                } else {
                    tvGiftTip.visibility = View.VISIBLE
                    tvGiftTip.text = ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.im_effective_gift, AppConfigV2.getString3(AppConfigKey.IM_GIFT_CAN_RECIEVE_TIME_STR))
                }
            }
        }
        // The last parameter is the status plus one, so status 0 sends 1 and status 2 sends 3. A
        // null user sends the gender as the text null.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20603", "0014", data.user?.gender.toString(), (status + 1).toString())
    }


    override fun itemType(): Int = MsgType.GIFT.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_received_gift
    }
}
