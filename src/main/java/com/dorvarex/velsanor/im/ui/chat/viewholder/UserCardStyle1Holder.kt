/*
 * Shows a user card message with avatar, nickname, a one-line summary of age, weight and height,
 * and a price tips view for the card's user. bindItem2 collapses the row to zero height and hides
 * it when the message has no user. When there is a user it restores wrap-content height and
 * visibility, because a reused row may have been collapsed by an earlier bind. The summary is
 * built by appending each positive measure followed by a " · " separator, then cutting off the
 * trailing separator.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.ViewGroup
import android.widget.TextView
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

class UserCardStyle1Holder : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int = R.layout.im_row_user_card_style_1
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        if(data.user == null) {
            // Height 0 and gone are both needed so that an empty card takes no space in the list.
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
            // This is the same StringBuilder object, not a copy, so it only shows anything when
            // nothing was appended and the builder is still empty.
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
            // Example: with age 25, weight 0 and height 170, the builder holds "A · H · ", and
            // substring up to the last separator gives "A · H". With all three at 0, lastIndex is
            // -1 and the empty builder is set.
            val lastIndex = tvInfoValue.lastIndexOf(" · ")
            item.setText(R.id.tv_info, if (lastIndex > -1) tvInfoValue.substring(0, lastIndex) else defaultTvInfo)
            item.getView<TextView>(R.id.tv_nickname).setText(user.nickname)
            // The safe call means uid and price are only pushed when the layout actually yields a
            // tips view.
            item.getView<UserCardPriceTipsView>(R.id.tips_view)?.also {
                it.updateData(user.uid, user.price)
            }
        }
    }

    /**
     * All three card style holders report the same USERCARD ordinal, so itemType alone cannot tell
     * them apart.
     */
    override fun itemType(): Int= MsgType.USERCARD.ordinal
}
