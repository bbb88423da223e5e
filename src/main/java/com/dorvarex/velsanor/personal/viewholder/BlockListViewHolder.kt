/*
 * Binds one block-list row from the adapter's data: an action icon chosen by relationship status,
 * the avatar and the name. Clicks go to the adapter's operate listener and do nothing when it is
 * null.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import app.auth.AccountManager
import app.config4.FlagValues
import app.mine.FollowUserItem
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

class BlockListViewHolder(itemView: View?, val adapter: RelationShipAdapter) :
    BaseViewHolder(itemView) {

    override fun bind(position: Int) {
        val item = adapter.data[position]

        // relationship status 1 or 3 offers the unblock action
        itemView.findViewById<ImageView>(R.id.iv_follow)
            .setImageResource(if (item.followRelationshipStatus == 1 || item.followRelationshipStatus == 3) R.drawable.personal_ico_unblock else R.drawable.personal_ico_blocked)

        val user = item.user
        // The frame argument is the first frame's frameUrl, or an empty string when the list is
        // null or empty; a null first entry passes null.
        itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(
            user.avatarUrl,
            if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl
        )

        if(
            AccountManager.getLoggedInUserId() == user.uid
            ){
            // Only the logged-in user's own row sets the check state; a missing service or user
            // info falls back to FlagValues.firstValue, so the check state is true.
            val avatarStatus = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                ?: FlagValues.firstValue
            itemView.findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState( avatarStatus == FlagValues.firstValue)
        }
        itemView.findViewById<TypeCompatTextView>(R.id.tv_name).text = user.nickName

        itemView.setOnClickListener { adapter.getOnOperateListener()?.toProfile(user) }

        // The status is read at click time from the item captured in this bind, and it uses the
        // same 1-or-3 test as the icon: status 3 calls unBlock, status 2 calls block.
        itemView.findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            if (item.followRelationshipStatus == 1 || item.followRelationshipStatus == 3) {
                adapter.getOnOperateListener()?.unBlock(position, user)
            } else {
                adapter.getOnOperateListener()?.block(position, user)
            }
        }
    }
}
