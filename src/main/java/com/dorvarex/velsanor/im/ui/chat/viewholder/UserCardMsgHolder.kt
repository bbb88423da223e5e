/*
 * Renders a user-card chat message with the nickname, an age/weight/height line, a price tag and
 * up to four album photos that open the profile. A message with no user collapses the row to zero
 * height and hides it. Otherwise the row is restored, and each bind rebuilds the album's adapter
 * and layout manager.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

class UserCardMsgHolder : SimpleItemHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        // Setting height 0 as well as GONE keeps the empty row from taking space. The else branch
        // resets the height to -2, which is WRAP_CONTENT, because a recycled view may still be
        // collapsed.
        if (data.user == null) {
            RecyclerUtils.setHeight(item.itemView, 0)
	        item.itemView.setGone()
	        return
		} else {
            RecyclerUtils.setHeight(item.itemView, -2)
	        item.itemView.setVisible()
	    }
        data.user?.apply {
            item.getView<TextView>(R.id.tv_nickname).text = this.nickname
            val info = StringBuilder()
            val infoStr: CharSequence = info
            // Each positive value adds its text plus " · ", and the last separator is cut off
            // below. Example: age 25, weight 0 and height 170 give the age text · the height text.
            // If no value is positive, the empty builder is shown.
            if (this.age > 0) info.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.age_format, "${this.age}") + " · ")
            if (this.weight > 0) info.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.weight_format, "${this.weight}") + " · ")
            if (this.height > 0) info.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.height_format, "${this.height}") + " · ")
            val index = info.lastIndexOf(" · ")
            item.setText(R.id.tv_info, if (index > -1) info.substring(0, index) else infoStr)

            // 消息价格标签
            val tipsView = item.getView<UserCardPriceTipsView>(R.id.tips_view)
            tipsView?.updateData(this.uid, this.price)

            // photo album
	        val rvList = item.getView<RecyclerView>(R.id.rv_photo)
			val mAdapter = UserCardHolder.UserPhotoAdapter(rvList.context)
			rvList.layoutManager = LinearLayoutManagerWrapper(rvList.context, LinearLayoutManager.HORIZONTAL, false)
			val itemAnimator = rvList.itemAnimator as SimpleItemAnimator
			// Change animations are turned off so that item changes do not cross-fade.
			itemAnimator.supportsChangeAnimations = false
	        rvList.adapter = mAdapter
			rvList.visibility = if (this.photoWall.isNullOrEmpty()) View.GONE else View.VISIBLE
			// Only the first four photos are shown, and a null or empty photoWall also hides the
			// list.
			if ((this.photoWall?.size ?: 0) > 4) {
				val limit = this.photoWall?.subList(0, 4)
				mAdapter.setData(limit)
			} else
				mAdapter.setData(this.photoWall)
	        // A tap on any photo opens the profile of this card's user, not the tapped photo.
	        mAdapter.setOnItemClickListener { _, _ ->
	            val ds = AxisService.ServiceHub.getService(IUserService::class.java)
	            ds?.toProfile(uid, null, "3")
	        }
		}
    }

    override fun layoutId(): Int {
        return R.layout.im_row_user_card_style_5
    }

    override fun itemType(): Int {
        return MsgType.USERCARD.ordinal
    }
}
