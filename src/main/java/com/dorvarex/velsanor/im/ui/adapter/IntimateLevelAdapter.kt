/*
 * Binds one card per intimacy level config, and its styling depends on two facts: whether the
 * level is unlocked, and whether it is the level right after currentLevel. The caller sets
 * currentLevel before binding, because convert reads it for every row. Background, status icon,
 * text colours and the detail button style all follow from these two facts. Clicks on the detail
 * button reach the host through the base adapter's child-click mechanism.
 */
package com.dorvarex.velsanor.im.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.FindYouPrivilege.IntimacyConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.im.R

class IntimateLevelAdapter : BaseQuickAdapter<IntimacyConfig, BaseViewHolder>(R.layout.im_intimate_level_item) {

    /**
     * The user's current level. It is only used to pick out the single next level, so after
     * changing it the rows must be bound again to update.
     */
    var currentLevel = 0

    override fun convert(holder: BaseViewHolder, item: IntimacyConfig?) {
        if (item == null) return
        // For example, with currentLevel 2 only the item with level 3 counts as next, and levels 1
        // and 4 do not.
        val isNextLevel = item.level == currentLevel + 1
        // An unlocked item gets the white background even when it is the next level. Only a locked
        // next level gets the highlighted background.
        val backgroud = if (item.unlock) {
            R.drawable.bg_white_rad8
        } else {
            if (isNextLevel) {
                R.drawable.bg_intimate_level_unlock_item_rad8
            } else {
                R.drawable.bg_white_rad8
            }
        }
        holder.getView<ConstraintLayout>(R.id.layout_item)?.setBackgroundResource(backgroud)
        // The icon has three states: unlocked, locked next level, and any other locked level.
        val statusDrawable = if (item.unlock) {
            R.drawable.ic_intimate_level_unlocked
        } else {
            if (isNextLevel) {
                R.drawable.ic_intimate_level_next
            } else {
                R.drawable.ic_intimate_level_locked
            }
        }

        holder.getView<TextView>(R.id.tv_current_level)?.run {
            text = String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_format), item.level)
            // This colour and the other text colours below depend only on isNextLevel, not on
            // unlock.
            val fontColor = if (isNextLevel) "#FFFFFF" else "#FF37A8"
            setTextColor(Color.parseColor(fontColor))
        }
        holder.getView<ImageView>(R.id.ic_status)?.setImageResource(statusDrawable)
        holder.getView<TextView>(R.id.tv_level_title)?.run {
            val fontColor = if (isNextLevel) "#FFFFFF" else "#000000"
            setTextColor(Color.parseColor(fontColor))
            text = item.levelTitle
        }
        holder.getView<TextView>(R.id.tv_unlock_intimacy_value)?.run {
            // The intimacy value needed to reach the level is shown only while the level is still
            // locked. It is formatted into the string resource either way.
            visibility = if(item.unlock) View.GONE else View.VISIBLE
            text = String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_to_up), item.intimacyValue)
        }
        holder.getView<TextView>(R.id.tv_level_desc)?.run {
            val fontColor = if (isNextLevel) "#FFFFFF" else "#9F6464"
            setTextColor(Color.parseColor(fontColor))
            text = item.welfareDesc
        }
        holder.getView<TextView>(R.id.tv_privilege_detail)?.run {
            setBackgroundResource(if(isNextLevel) R.drawable.im_bg_privilege_detail_btn_unlocked
            else R.drawable.im_bg_privilege_detail_btn_locked)

            val fontColor = if (isNextLevel) "#DB4C99" else "#925757"
            setTextColor(Color.parseColor(fontColor))
            typeface = if(isNextLevel) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // Registers the button so that the host's item-child click listener gets clicks on it,
        // along with the row position.
        holder.addOnClickListener(R.id.tv_privilege_detail)

    }
}
