/*
 * Binds OneKeyAccostInfo rows for the one-key accost list. Each row shows an avatar, nickname, a
 * gender-styled age badge and a check view toggled in place, and its background is highlighted
 * when the row's uid equals selectedUid. convert passes every bind to the inner ViewHolder. The
 * ViewHolder also registers the background as a child click target, so the adapter's item-child
 * click listener receives taps on it.
 */
package com.dorvarex.velsanor.home.accost

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.home.R
import kotlinx.android.synthetic.main.layout_one_key_accost_item.view.*

class OneKeyAccostAdapter :
    BaseQuickAdapter<OneKeyAccostInfo, OneKeyAccostAdapter.ViewHolder>(R.layout.layout_one_key_accost_item) {

    // Uid of the highlighted row. At 0 it also matches rows whose uid is 0 or missing, and
    // changing it affects only rows bound afterwards.
    var selectedUid: Long = 0


    override fun convert(helper: ViewHolder, item: OneKeyAccostInfo?) {
        helper.updateData(item)
    }


    @DontProguardClass
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun updateData(data: OneKeyAccostInfo?) {
            // A null item leaves the row's views as an earlier bind set them.
            data?.let {
                GlideUtilsKt.loadImageSimple(
                    itemView.civ_avatar,
                    it.info.avatarUrl,
                    68.dpToPx()
                )
                itemView.tv_nickname.text = it.info.nickName
                itemView.view_select.isSelected = it.isSelect
                itemView.rl_bg.isSelected = selectedUid == (it.info?.uid ?: 0L)
                itemView.tv_age_sex.text = "${it.info.age}"

                // Gender 0 picks the female background and icon; any other value picks the male
                // ones.
                itemView.tv_age_sex.setBackgroundResource(
                    if (it.info.gender == 0) {
                        com.dorvarex.velsanor.commonresource.R.drawable.home_bg_gender_age_info_w
                    } else {
                        com.dorvarex.velsanor.commonresource.R.drawable.home_bg_gender_age_info_m
                    }
                )
                itemView.tv_age_sex.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (it.info.gender == 0) {
                        com.dorvarex.velsanor.commonresource.R.drawable.ico_female
                    } else {
                        com.dorvarex.velsanor.commonresource.R.drawable.ico_male
                    },
                    0,
                    0,
                    0
                )
                // Flips the flag on the item itself, so a later rebind keeps the choice. It
                // updates the check view directly without notifying the adapter.
                itemView.view_select.setOnClickListener { _ ->
                    it.isSelect = !it.isSelect
                    itemView.view_select.isSelected = it.isSelect
                }


                // Runs on every bind; taps on rl_bg go to the adapter's child-click listener,
                // separately from the check toggle above.
                addOnClickListener(R.id.rl_bg)
            }
        }
    }
}
