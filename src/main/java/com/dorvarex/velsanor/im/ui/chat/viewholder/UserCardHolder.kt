/*
 * Binds one chat row that shows a user card for the user attached to a message, and collapses the
 * row when no user is attached. It fills the VIP badge, the age and gender tag, a joined weight,
 * height and city line, the online state, a recommend tag, the avatar with a profile click, the
 * nickname and the price tips view, each looked up by id on the item view. The VIP branch sets a
 * local width reserve that the nickname sizing later subtracts, so that block must run before the
 * nickname is sized. Rows are recycled, so each branch sets both the shown and the hidden state of
 * its view.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OnlineStateHelper
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.onlinestate.OnlineStateManager
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.stripDivisionSuffixes
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.spToPx
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

class UserCardHolder : SimpleItemHolder<MsgWithUser>() {
    override fun bindItem2(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // A recycled row may have been collapsed by an earlier bind, so the null case forces zero
        // height and gone, and the other branch restores wrap-content height and visibility before
        // filling data.
        if (data.user == null) {
            RecyclerUtils.setHeight(helper.itemView, 0)
            helper.itemView.setGone()
            return
        } else {
            RecyclerUtils.setHeight(helper.itemView, ViewGroup.LayoutParams.WRAP_CONTENT)
            helper.itemView.setVisible()
        }
        data.user?.let { user ->
            var starPendantDiameter = 32.spToPx()
            helper.itemView.findViewById<ImageView>(R.id.iv_vip)?.let {
                if (user.vipLevelInfo?.vipLevel != null) {
                    it.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                    starPendantDiameter = 0
                }
            }

            // The age tag appears only for a positive age. Gender 0 picks the female icon and
            // background, and any other value picks the male ones.
            if (user.age > 0) {
                helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age)?.setVisible()
                helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age).text =
                    user.age.toString()
                helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age).switchTypeface(2)
                if (user.gender == 0) {
                    helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
                    helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age).setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
                } else {
                    helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age).setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
                    helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age).setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
                }
            } else {
                helper.itemView.findViewById<TypeCompatTextView>(R.id.user_tags_age)?.setGone()
            }
            val stringBuilder = StringBuilder()
            // Each part is appended with a trailing " · " separator. For weight 60, height 170 and
            // no city, the builder holds "W · H · ", with W and H formatted by their string
            // resources.
            if (user.weight > 0) {
                stringBuilder.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.weight_format, user.weight.toString()) + " · ")
            }
            if (user.height > 0) {
                stringBuilder.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.height_format, user.height.toString()) + " · ")
            }
            if (!user.city.stripDivisionSuffixes().isBlank()) {
                stringBuilder.append(user.city.stripDivisionSuffixes() + " · ")
            }
            // The last " · " is always the trailing one, so cutting there drops it. With no parts
            // the index is -1, and the empty builder is set as it is.
            val end = stringBuilder.lastIndexOf(" · ")
            helper.setText(
                    R.id.tv_info,
                    if (end > -1) stringBuilder.substring(0, end) else stringBuilder
            )
            // 在线状态
            val userStatus = user.userStatus
            // Visibility comes from the online state manager for the user's gender and is passed
            // on with the three state views, which the helper then styles.
            val isStateVisible = OnlineStateManager.isImDetailVisibleTo(user.gender)
            val tvState = helper.itemView.findViewById<TextView>(com.dorvarex.velsanor.commonresource.R.id.tv_state)
            val viewState = helper.itemView.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.view_state)
            val llOnlineState = helper.itemView.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.ll_online_state)
            OnlineStateHelper.applyStateStyle(userStatus, isStateVisible, tvState, viewState, llOnlineState)

            // An empty tag URL hides the tag view, so a recycled row does not keep a previous
            // user's tag.
            if (user.recommendTagUrl.isNotEmpty()) {
                helper.itemView.findViewById<ImageView>(R.id.iv_tag).let {
                    GlideUtilsKt.loadRecommendTag(it, user.recommendTagUrl, 32.dpToPx(), 14.dpToPx())
                    it.setVisible()
                }
            } else {
                helper.itemView.findViewById<ImageView>(R.id.iv_tag).setGone()
            }

            helper.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo).let {
                GlideUtilsKt.loadAvatar(
                        it,
                        user.avatarUrl,
                        48.dpToPx()
                )
                // Tapping the avatar opens the user's profile through the user service, if that
                // service is found. The third argument is passed as given.
                it.setOnClick {
                    AxisService.serviceLookup.getService(IUserService::class.java)?.toProfile(user.uid, null, "3")
                }
            }
            var maxWidth = 0
            helper.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo).let {
                // Reads the avatar's layout parameter width rather than a measured size.
                maxWidth = it.layoutParams.width
            }
            //设置昵称
            helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_nickname).let {
                it.text = user.nickname
                // The nickname cap is the screen width minus 60sp, the VIP reserve and the avatar
                // width. For example, a 1080px screen with 165px for 60sp, 88px for the badge and
                // 132px for the avatar leaves 695px.
                it.maxWidth = ScreenUtils.getWidthPixels() - 60.spToPx() - starPendantDiameter - 0 - maxWidth
            }
            // The price tips view is optional in the layout; when it is present, it receives the
            // uid and price.
            helper.itemView.findViewById<UserCardPriceTipsView>(R.id.tips_view)?.updateData(user.uid,
                user.price)

        }
    }

    override fun itemType(): Int {
        // UserCardHolderStyle6 returns the same view type value.
        return MsgType.USERCARD.ordinal
    }

    override fun layoutId(): Int {
        return R.layout.im_row_user_card
    }

    companion object

    /**
     * Adapter of photo URL strings. Each row's root view must be a RoundCornerImageView, because
     * the holder casts it directly.
     */
    class UserPhotoAdapter(context: Context?) : BaseRecycleAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.im_row_user_card_photo_item, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val photoView = itemView as RoundCornerImageView
            override fun bind(position: Int) {
                // Null entries in the data list are skipped, which leaves the recycled image as it
                // was.
                data[position]?.let {
                    GlideUtilsKt.loadAvatar(photoView, it)
                }
            }
        }
    }
}
