/*
 * Renders a USERCARD row from the user attached to the message. With no user, the row collapses to
 * zero height and is hidden. Otherwise the height returns to wrap-content and the avatar,
 * nickname, an info line and a price tips view are filled. The info line joins the positive ones
 * of age, weight and height.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

/**
 * @Description: 用户名片控件-风格样式4
 */
class UserCardHolder2 : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int {
        return R.layout.im_row_user_card_style_4
    }

    override fun itemType(): Int {
        return MsgType.USERCARD.ordinal
    }

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        if (data.user == null) {
            RecyclerUtils.setHeight(item.itemView, 0)
            setGone(item.itemView)
        } else {
            RecyclerUtils.setHeight(item.itemView, ViewGroup.LayoutParams.WRAP_CONTENT)
            setVisible(item.itemView)
            data.user?.let {
                // The default drawable is passed as the placeholder for the avatar load.
                item.getView<RoundCornerImageView>(R.id.user_card_avatar).loadImage(it.avatarUrl, com.dorvarex.velsanor.framework.R.drawable.avatar_loading_default_pic)
                val sb = StringBuilder()
                // Zero or negative values are left out, and each included part is followed by " ·
                // ".
                if (it.age > 0) {
                    sb.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.age_format, it.age.toString()) + " · ")
                }
                if (it.weight > 0) {
                    sb.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.weight_format, it.weight.toString()) + " · ")
                }
                if (it.height > 0) {
                    sb.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.height_format, it.height.toString()) + " · ")
                }

                // The trailing separator is cut at its last occurrence. For example, age 25 and
                // height 180 give "age · height · ", which becomes "age · height". With no
                // positive values the builder is empty, idx is -1 and the empty text is set.
                var idx = sb.lastIndexOf(" · ")
                item.setText(R.id.tv_info, if (idx > -1) sb.substring(0, idx) else sb)
                item.getView<TextView>(R.id.tv_nickname).text = it.nickname
                (item.getView(R.id.tips_view) as UserCardPriceTipsView?)?.updateData(it.uid, it.price)
            }
        }

    }

}
