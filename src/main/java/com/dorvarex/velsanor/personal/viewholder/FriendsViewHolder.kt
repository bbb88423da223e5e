/*
 * Binds one friends row from the adapter's data: a follow icon chosen by relationship status 2 or
 * 3, the avatar, name, identification flag and VIP badge. The row and the icon send their clicks
 * to the adapter's operate listener, and the call is skipped when the listener is null. Only the
 * logged-in user's own row gets an avatar check state.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import app.auth.AccountManager
import app.config4.FlagValues
import app.mine.FollowUserItem
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

class FriendsViewHolder(itemView: View?, val adapter: RelationShipAdapter) :
    BaseViewHolder(itemView) {

    override fun bind(position: Int) {
        val item = adapter.data[position]

        // status 2 offers follow, status 3 offers unfollow
        when(item.followRelationshipStatus){
            // Statuses other than 2 or 3 leave the icon image as it was last set.
            2 -> {
                itemView.findViewById<ImageView>(R.id.iv_follow)
                    .setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ic_follow_16)
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.iv_follow)
                    .setImageResource(R.drawable.personal_ic_follow_all)
            }
        }

        val user = item.user
        // The frame is the first entry's frameUrl, or an empty string when the list is null or
        // empty.
        itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(
            user.avatarUrl,
            if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl
        )
        if(
            AccountManager.getLoggedInUserId() == user.uid
        ){
            // The avatar status falls back to FlagValues.firstValue when the service or user info
            // is missing, which makes the check state true.
            val avatarStatus = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                ?: FlagValues.firstValue
            itemView.findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState( avatarStatus == FlagValues.firstValue )
        }
        itemView.findViewById<TypeCompatTextView>(R.id.tv_name).text = user.nickName

        itemView.setOnClickListener { adapter.getOnOperateListener()?.toProfile(user) }

        // The status is read at click time from the item captured here: 2 calls follow, 3 calls
        // unFollow, and any other value does nothing.
        itemView.findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            when(item.followRelationshipStatus){
                2 -> {
                    adapter.getOnOperateListener()?.follow(position, user)
                }
                3 -> {
                    adapter.getOnOperateListener()?.unFollow(position, user)
                }
            }
        }

        // identificationStatus 1 sets both flags true; any other value sets both false.
        itemView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)
            ?.updateData(user.identificationStatus == 1,
                user.identificationStatus == 1)
        // A null vipLevelInfo hides the badge. Otherwise it is shown with the common VIP drawable.
        if (user.vipLevelInfo == null){
            itemView.findViewById<ImageView>(R.id.user_vip)?.setVisibility(View.GONE)
        }else{
            itemView.findViewById<ImageView>(R.id.user_vip)?.setVisibility(View.VISIBLE)
            user.vipLevelInfo?.let{
                itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
            }
        }
    }
}
