/*
 * Shows family members in a gift list, each with an avatar, a border that marks selection and a
 * role icon picked from `roleId`. Each `FamilyTargetUser` pairs a `FamilyMemberBean` with a
 * mutable `isSelected` flag, and both bind paths read that flag. `notifyUserChanged` finds the row
 * by uid and posts the `"selectedPayload"` payload, so only the avatar border is redrawn. Callers
 * must update `isSelected` on the item in `data` before calling it.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.revenue.R
import com.norvino.voicegroup.bean.FamilyMemberBean
import family.AlphaLevels
import log.Logger

class FamilyUsersAdapter : BaseQuickAdapter<FamilyUsersAdapter.FamilyTargetUser, BaseViewHolder>(R.layout.layout_item_gift_family_users) {

    fun notifyUserChanged(user: FamilyTargetUser) {
        // Matches on uid, not on data class equality, since equality also compares `isSelected`. A
        // copy with the flag flipped therefore still finds its row. An unknown uid gives -1, and
        // nothing is notified.
        val index = data.indexOfFirst { it.user.uid == user.user.uid }
        if (index != -1) {
            // This string must match the branch in `convertPayloads` exactly, or the partial
            // redraw does nothing.
            notifyItemChanged(index, "selectedPayload")
        }
    }

    /**
     * Full bind. A null item binds nothing, so the recycled view keeps what it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: FamilyTargetUser?) {
        item?.let {
            it.user.also { b ->
                GlideUtilsKt.loadHead(helper.getView<ImageView>(R.id.av_avatar), b.avatarUrl)
            }

            helper.getView<CircleImageView>(R.id.av_avatar)?.apply {
                // This color choice is repeated in `convertPayloads`. Keep the two in step, or
                // full and partial binds will draw different borders.
                val color = if (it.isSelected) {
                    com.dorvarex.velsanor.commonresource.R.color.bg_40_ff6959
                } else {
                    com.dorvarex.velsanor.commonresource.R.color.transparent
                }
                setBorderColor(AppContextHolder.getColor(color))
            }

            // Three `AlphaLevels` values each show the icon with their own drawable. The `else`
            // branch hides it, so a recycled row cannot keep an icon from another member.
            when (it.user.roleId) {
                AlphaLevels.alphaMax -> {
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setVisible()
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setImageResource(R.drawable.ic_family_owner)
                }
                AlphaLevels.alphaHigh -> {
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setVisible()
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setImageResource(R.drawable.ic_family_subowner)
                }
                AlphaLevels.alphaMid -> {
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setVisible()
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setImageResource(R.drawable.ic_family_elders)
                }
                else -> {
                    helper.getView<ImageView>(R.id.img_icon)
                        ?.setGone()
                }
            }
        }
    }

    /**
     * Partial bind. Only the first payload is checked, unknown payloads are ignored, and an empty
     * list changes nothing here.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: FamilyTargetUser?, payloads: MutableList<Any>) {
        item ?: return
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                "selectedPayload" -> {
                    Logger.info(TAG, "selectedPayload")
                    // Reaches the same `av_avatar` view as `convert`, but through
                    // `itemView.findViewById` instead of `helper.getView`.
                    helper.itemView.findViewById<CircleImageView>(R.id.av_avatar)?.apply {
                        val color = if (item.isSelected) {
                            com.dorvarex.velsanor.commonresource.R.color.bg_40_ff6959
                        } else {
                            com.dorvarex.velsanor.commonresource.R.color.transparent
                        }
                        setBorderColor(AppContextHolder.getColor(color))
                    }
                }
            }
        }
    }

    companion object FamilyUsersCompanion {
        private const val TAG = "FamilyUsersAdapter"
    }


    /**
     * `isSelected` is a `var` so selection can be toggled in place on the item already held in
     * `data`.
     */
    data class FamilyTargetUser(val user: FamilyMemberBean, var isSelected: Boolean)
}
