/*
 * Renders a user card as avatar, a summary of age, weight and height, a price tips view and a
 * horizontal strip of up to four photo-wall images, with no nickname. Rows whose message has no
 * user are collapsed and hidden. Rows with a user get their height and visibility back, because
 * the same row view may be reused. Each bind builds a fresh UserCardHolder.UserPhotoAdapter and
 * layout manager for rv_photo, so a reused row never shows the previous user's photos. Tapping any
 * photo asks IUserService, looked up through AxisService, to open the card user's profile.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setViewHeight
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

class UserCardStyle2Holder : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int = R.layout.im_row_user_card_style_2
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        if(data.user == null) {
            // Zero height plus gone keeps a card without a user from taking space; the else branch
            // undoes this for later binds.
            item.itemView.setViewHeight(0)
            item.itemView.setGone()
            return
        }else{
            item.itemView.setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            item.itemView.setVisible()
        }
        data.user?.also { user ->
            item.getView<AvatarView>(R.id.user_card_avatar).updateAvatarUrl(user.avatarUrl)
            val tvInfoValue = StringBuilder()
            // This alias points to the same builder, so it is only shown when no measure was
            // appended and the text is empty.
            val defaultTvInfo = tvInfoValue
            if (user.age > 0) {
                tvInfoValue.append(
                    "${
                        getStringWithArgs(
                            com.dorvarex.velsanor.framework.R.string.age_format,
                            user.age.toString()
                        )
                    } · "
                )
            }
            if (user.weight > 0) {
                tvInfoValue.append(
                    "${
                    getStringWithArgs(
                        com.dorvarex.velsanor.framework.R.string.weight_format,
                        user.weight.toString()
                    )
                } · "
                )
            }
            if (user.height > 0) {
                tvInfoValue.append(
                    "${
                    getStringWithArgs(
                        com.dorvarex.velsanor.framework.R.string.height_format,
                        user.height.toString()
                    )
                } · "
                )
            }
            // Example: with only weight 60 positive, the builder is "W · ", the last separator
            // sits at the end, and the substring leaves "W".
            val lastIndex = tvInfoValue.lastIndexOf(" · ")
            item.setText(R.id.tv_info, if (lastIndex > -1) tvInfoValue.substring(0, lastIndex) else defaultTvInfo)
            item.getView<UserCardPriceTipsView>(R.id.tips_view)?.also {
                it.updateData(user.uid, user.price)
            }
            item.getView<RecyclerView>(R.id.rv_photo).also { rv ->
                val ctx = rv.context
                // A new adapter is made on every bind rather than reused, so the photo data always
                // belongs to the current user.
                val adapter = UserCardHolder.UserPhotoAdapter(ctx)
                // The layout manager and item animator are reset each time. Change animations are
                // switched off so that updated photo items are not cross-faded.
                rv.layoutManager = LinearLayoutManagerWrapper(ctx, RecyclerView.HORIZONTAL, false)
                (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                rv.adapter = adapter
                val photoList = user.photoWall
                // The strip is hidden for a null or empty photoWall, but the adapter still
                // receives that null or empty list below.
                rv.isVisible = !photoList.isNullOrEmpty()
                // the card shows at most four photos
                if((photoList?.size ?: 0) > 4){
                    // Example: six photos give subList(0, 4), a view of the first four. A null
                    // list counts as size 0 and goes to setData(null).
                    adapter.setData(photoList?.subList(0, 4))
                }else {
                    adapter.setData(photoList)
                }
                // View and position are ignored, so every photo opens the same profile. If the
                // service lookup returns null, the tap does nothing.
                adapter.setOnItemClickListener { view, position ->
                    AxisService.serviceLookup.getService(IUserService::class.java)?.toProfile(user.uid, null, "3")
                }
            }
        }
    }

    override fun itemType(): Int= MsgType.USERCARD.ordinal
}
