/*
 * Binds one following row from the adapter's data: a follow toggle chosen by relationship status,
 * the avatar, name, identification flag and VIP badge. R here is the common resource class, so
 * this module's ids and the followed icon are written with their full package. The icon and its
 * click handler share the 1-or-3 test and must change together. Listener calls are skipped when
 * the adapter has no operate listener.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import app.auth.AccountManager
import app.config4.FlagValues
import app.mine.FollowUserItem
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

class FollowingViewHolder(itemView: View?, val adapter: RelationShipAdapter) :
    BaseViewHolder(itemView) {

    override fun bind(position: Int) {
        val item = adapter.data[position]

        // relationship status 1 or 3 offers the unfollow action
        itemView.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_follow)
            .setImageResource(if (item.followRelationshipStatus == 1 || item.followRelationshipStatus == 3) com.dorvarex.velsanor.personal.R.drawable.personal_ico_followed else R.drawable.ic_follow_16)

        val user = item.user
        // The frame is the first entry's frameUrl, or an empty string when the list is null or
        // empty.
        itemView.findViewById<AvatarView>(com.dorvarex.velsanor.personal.R.id.av_avatar).updateAvatarAndFrameUrl(
            user.avatarUrl,
            if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl
        )

        if(
            AccountManager.getLoggedInUserId() == user.uid
        ){
            // Only the logged-in user's own row sets the check state; a missing service or user
            // info defaults to FlagValues.firstValue, which gives true.
            val avatarStatus = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                ?: FlagValues.firstValue
            itemView.findViewById<AvatarView>(com.dorvarex.velsanor.personal.R.id.av_avatar)?.updateHeaderCheckState( avatarStatus == FlagValues.firstValue)
        }
        itemView.findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_name).text = user.nickName

        itemView.setOnClickListener { adapter.getOnOperateListener()?.toProfile(user) }

        // The status is read at click time from this bind's item: status 1 or 3 calls unFollow,
        // and any other value, such as 2, calls follow.
        itemView.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_follow).setOnClickListener {
            if (item.followRelationshipStatus == 1 || item.followRelationshipStatus == 3) {
                adapter.getOnOperateListener()?.unFollow(position, user)
            } else {
                adapter.getOnOperateListener()?.follow(position, user)
            }
        }

        // Both flags use the same test, so identificationStatus 1 sets both true and any other
        // value both false.
        itemView.findViewById<IdentifyFlagView>(com.dorvarex.velsanor.personal.R.id.iv_identify_flag)
            ?.updateData(user.identificationStatus == 1,
                user.identificationStatus == 1)
        // A null vipLevelInfo hides the badge. Otherwise it is shown with the common VIP drawable.
        if (user.vipLevelInfo == null){
            itemView.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.user_vip)?.setVisibility(View.GONE)
        }else{
            itemView.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.user_vip)?.setVisibility(View.VISIBLE)

            itemView.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.user_vip)?.setImageResource(R.drawable.icon_user_vip)
        }
    }
}
