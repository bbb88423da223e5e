/*
 * Binds each privilege award to an icon and a name label. A field that is null or empty is
 * skipped, so the matching view is not updated.
 */
package com.dorvarex.velsanor.im.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.FindYouPrivilege.IntimacyLevelPrivilege
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.im.R

class IntimateLevelAwardDetailAdapter : BaseQuickAdapter<IntimacyLevelPrivilege, BaseViewHolder>(R.layout.im_intimate_level_award_item) {
    override fun convert(holder: BaseViewHolder, item: IntimacyLevelPrivilege?) {
        item?.run {
            // TextUtils.isEmpty is true for both null and "". Because views are recycled, a
            // skipped field keeps whatever the reused view last showed.
            if(!TextUtils.isEmpty(item.image)) {
                imageLoader.loadImage(holder.getView<ImageView>(R.id.ic_award), item.image)
            }
            if(!TextUtils.isEmpty(item.name)) {
                holder.getView<TextView>(R.id.tv_desc)?.text = item.name
            }
        }
    }
}
