/*
 * Renders the third user card style with avatar, a summary of the user's positive age, weight and
 * height, and the price tips view, but no nickname or photos. A row whose message has no user is
 * collapsed to zero height and hidden. A row with a user gets wrap-content height and visibility
 * back, because the same row view can be reused for either case.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setViewHeight
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class UserCardStyle3Holder : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int = R.layout.im_row_user_card_style_3
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        if(data.user == null) {
            // Setting both zero height and gone keeps the empty card from leaving a gap in the
            // list.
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
            // This is the same builder, not a snapshot, so it stands for an empty summary when
            // nothing was appended.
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
            // Example: age 30 and weight 55 build "A · W · ", and cutting at the last " · " leaves
            // "A · W". No positive measures give -1 and an empty text.
            val lastIndex = tvInfoValue.lastIndexOf(" · ")
            item.setText(R.id.tv_info, if (lastIndex > -1) tvInfoValue.substring(0, lastIndex) else defaultTvInfo)
            // The tips view gets uid and price only when getView returns one, because of the safe
            // call.
            item.getView<UserCardPriceTipsView>(R.id.tips_view)?.also {
                it.updateData(user.uid, user.price)
            }
        }
    }

    /**
     * This holder shares the USERCARD ordinal with the other two card styles.
     */
    override fun itemType(): Int= MsgType.USERCARD.ordinal
}
