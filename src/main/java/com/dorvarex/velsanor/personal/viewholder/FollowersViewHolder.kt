/*
 * Binds one followers row from the adapter's data. The item's relationship status picks which
 * follow button is visible and which listener call a click makes, and it also sets the avatar,
 * name, identification flag and VIP badge. Calls go to the adapter's operate listener and are
 * skipped when it is null. This holder never sets the avatar check state.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import app.mine.FollowUserItem
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter

class FollowersViewHolder(itemView: View?, val adapter: RelationShipAdapter) :
    BaseViewHolder(itemView) {

    override fun bind(position: Int) {
        val item = adapter.data[position]

        // status 2 shows the text button, status 3 the icon button
        when(item.followRelationshipStatus){
            // Any status other than 2 or 3 changes neither button's visibility, so each keeps the
            // state it was last given.
            2 -> {
                itemView.findViewById<TypeCompatTextView>(R.id.iv_follow_text).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.iv_follow).setVisibility(View.GONE)
            }
            3 -> {
                itemView.findViewById<TypeCompatTextView>(R.id.iv_follow_text).setVisibility(View.GONE)
                itemView.findViewById<ImageView>(R.id.iv_follow).setVisibility(View.VISIBLE)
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
        itemView.findViewById<TypeCompatTextView>(R.id.tv_name).text = user.nickName

        itemView.setOnClickListener { adapter.getOnOperateListener()?.toProfile(user) }

        // Status 2 calls follow and status 3 calls unFollow; any other status does nothing. The
        // status is read at click time from the item captured here.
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
        // This handler repeats the icon's mapping, so whichever button is visible acts the same
        // way.
        itemView.findViewById<TypeCompatTextView>(R.id.iv_follow_text).setOnClickListener {
            when(item.followRelationshipStatus){
                2 -> {
                    adapter.getOnOperateListener()?.follow(position, user)
                }
                3 -> {
                    adapter.getOnOperateListener()?.unFollow(position, user)
                }
            }
        }
        // Both flags use one test, so identificationStatus 1 sets both true and any other value
        // sets both false; the call is skipped if the view is absent.
        itemView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)
            ?.updateData(user.identificationStatus == 1,
                user.identificationStatus == 1)

        // A null vipLevelInfo hides the badge. Otherwise the badge is shown with the common VIP
        // drawable.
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
