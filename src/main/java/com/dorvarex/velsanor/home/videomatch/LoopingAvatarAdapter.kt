/*
 * Binds each recommended user to a row by loading userInfo.avatarUrl into the row's root view,
 * which must be an AvatarView or the cast throws.
 */
package com.dorvarex.velsanor.home.videomatch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.AvatarView

class LoopingAvatarAdapter(layoutResId: Int) :
    BaseQuickAdapter<VelsanorUser.RecommendUserInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: VelsanorUser.RecommendUserInfo) {
        (helper.itemView as AvatarView).run {
            updateAvatarUrl(item.userInfo.avatarUrl)
        }
    }

}
