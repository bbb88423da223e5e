/*
 * Builds one card per guard level from levelInfos. Each card is styled by its level number and
 * shows either an unlocked state or a locked state: the unlocked state has the remaining time and
 * an open prompt, and the locked state has price or backpack-gift text with a go-to-guard button.
 * GalleryItemLayoutHelper sets each card's width when its view is inflated and its padding on
 * every bind, given the card's position and the item count. Taps on the level title and on the
 * go-to-guard button pass the bound GuardLevelInfo to the two optional callbacks.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.glide.ImageLoader as ImageLoaderFactory
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.commonresource.R as CommonResourceR

class CardPrivilegeAdapter : RecyclerView.Adapter<CardPrivilegeAdapter.ItemViewHolder>() {

    /**
     * A plain var, so assigning a new list does not notify the adapter and the caller has to
     * trigger the refresh. getItemCount and onBindViewHolder both read it directly.
     */
    var levelInfos: List<Guard.GuardLevelInfo> = ArrayList()
    /**
     * Read when the title is tapped, not when the card is bound, so it can be set or replaced
     * after cards are on screen. When it is null the tap does nothing.
     */
    var onLevelClick: ((Guard.GuardLevelInfo) -> Unit)? = null
    /**
     * Looked up at tap time like onLevelClick, and reachable only through the go-to-guard button,
     * which is visible only on locked levels.
     */
    var onGotoGuardClick: ((Guard.GuardLevelInfo) -> Unit)? = null
    /**
     * One helper shared by every card, used for width at creation and for padding at each bind.
     */
    private val helper = GalleryItemLayoutHelper()

    /**
     * Width is applied once per inflated view rather than per bind, so a recycled view keeps the
     * width it received when it was created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_guard_level_privilege_item, parent, false)
                .also { helper.applyItemWidth(parent, it) }
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Padding is set again on every bind because a recycled view can come back at a different
        // position, and the helper receives both position and itemCount.
        helper.applyItemPadding(holder.itemView, position, itemCount)

        val item = levelInfos[position]
        // The format string receives the level number first and the name second.
        holder.tvPrivilegeLevel.text = String.format(
            AppContextHolder.getString(FrameworkR.string.im_guard_privilege_level),
            item.level, item.name
        )

        bindLevelStyle(item.level, holder)

        // All three status views are hidden first because a recycled card may still show the state
        // of the level it held before. Each branch then turns on only its own views.
        holder.tvRemainingTime.setGone()
        holder.ivOpenPrompt.setGone()
        holder.flGotoGuard.setGone()
        if (item.unlock) { // 解锁的守护
            holder.tvRemainingTime.setVisible()
            holder.ivOpenPrompt.setVisible()
            holder.tvRemainingTime.text = String.format(
                AppContextHolder.getString(FrameworkR.string.im_guard_privilege_remainder_time),
                item.statusDes
            )
        } else { // 未解锁的守护
            holder.flGotoGuard.setVisible()
            if (isCurrentUserMale()) { // 展示守护所需钻石数
                // Reads the price from the level's giftInfo, the only place this adapter uses
                // giftInfo.
                holder.tvGuardPrice.text = String.format(
                    AppContextHolder.getString(FrameworkR.string.im_guard_privilege_consume_diamonds),
                    item.giftInfo?.price
                )
            } else { // 展示「请先使用背包礼物」文本
                holder.tvGuardPrice.text = AppContextHolder.getString(FrameworkR.string.im_guard_use_baggage_gift_first)
            }
        }

        // shownCount decides which of the two privilege slots to fill, and only entries with
        // showOutside are counted. Both slots are hidden first, so a null or empty levelPrivilege
        // leaves both hidden.
        var shownCount = 0
        holder.llPrivilegeOne.setGone()
        holder.llPrivilegeTwo.setGone()
        item.levelPrivilege?.forEach {
            if (it.showOutside) {
                // The first showOutside entry fills slot one and raises shownCount to 1, and every
                // later showOutside entry is written into slot two. For example, with [A hidden, B
                // shown, C shown], B fills slot one and C fills slot two.
                if (shownCount == 0) {
                    shownCount++
                    holder.llPrivilegeOne.setVisible()
                    ImageLoaderFactory.loadImage(holder.ivPrivilegeOne, it.image)
                    holder.tvPrivilegeOne.text = it.name
                } else if (shownCount == 1) {
                    holder.llPrivilegeTwo.setVisible()
                    ImageLoaderFactory.loadImage(holder.ivPrivilegeTwo, it.image)
                    holder.tvPrivilegeTwo.text = it.name
                }
            }
        }

        // Listeners are set again on every bind so the lambda captures the item now at this
        // position, not one from an earlier use of the recycled view.
        holder.tvPrivilegeLevel.setOnClick { onLevelClick?.invoke(item) }
        holder.flGotoGuard.setOnClick { onGotoGuardClick?.invoke(item) }
    }

    /**
     * Levels 1 to 5 each select a background, a title color, a level icon and an arrow icon. Any
     * other value, such as 0, a negative number or 7, falls to the else branch and gets the sixth
     * style.
     */
    fun bindLevelStyle(level: Int, holder: ItemViewHolder) {
        // Declared without a value, which Kotlin allows because every branch of the when, else
        // included, assigns it exactly once before the load below.
        val bg: String
        when (level) {
            1 -> {
                bg = OssResources.IMG_GUARD_PRIVILEGE_LEVEL_BGK1
                holder.tvPrivilegeLevel.setTextColor(AppContextHolder.getColor(CommonResourceR.color.text_91_45a2ff))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon1)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow1)
            }
            2 -> {
                bg = OssResources.IMG_GUARD_PRIVILEGE_LEVEL_BGK2
                holder.tvPrivilegeLevel.setTextColor(AppContextHolder.getColor(CommonResourceR.color.text_92_256bff))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon2)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow2)
            }
            3 -> {
                bg = OssResources.IMG_GUARD_PRIVILEGE_LEVEL_BGK3
                holder.tvPrivilegeLevel.setTextColor(AppContextHolder.getColor(CommonResourceR.color.text_93_f56b0c))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon3)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow3)
            }
            4 -> {
                bg = OssResources.IMG_GUARD_PRIVILEGE_LEVEL_BGK4
                holder.tvPrivilegeLevel.setTextColor(AppContextHolder.getColor(CommonResourceR.color.text_94_ff5b01))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon4)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow3)
            }
            5 -> {
                bg = OssResources.IMG_GUARD_PRIVILEGE_LEVEL_BGK5
                holder.tvPrivilegeLevel.setTextColor(AppContextHolder.getColor(CommonResourceR.color.text_95_f6429b))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon5)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow5)
            }
            else -> {
                bg = OssResources.IMG_GUARD_PRIVILEGE_LEVEL_BGK6
                holder.tvPrivilegeLevel.setTextColor(AppContextHolder.getColor(CommonResourceR.color.text_96_c209e3))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon6)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow6)
            }
        }
        // The background is loaded from the chosen resource string through the image loader, while
        // the icons above are set from local drawables.
        ImageLoaderFactory.loadImage(holder.ivBg, bg)
    }

    override fun getItemCount(): Int = levelInfos.size

    /**
     * Each view is found on first access and then cached for the holder's lifetime, so the lookups
     * run at most once per inflated card.
     */
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val rlGuardPrivilege by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_guard_privilege) }
        val ivBg by lazy { itemView.findViewById<ImageView>(R.id.iv_bg) }
        val tvPrivilegeLevel by lazy { itemView.findViewById<TextView>(R.id.tv_privilege_level) }
        val ivPrivilegeLevelIcon by lazy { itemView.findViewById<ImageView>(R.id.iv_privilege_level_icon) }
        val ivPrivilegeArrowIcon by lazy { itemView.findViewById<ImageView>(R.id.iv_privilege_arrow_icon) }

        val ivOpenPrompt by lazy { itemView.findViewById<ImageView>(R.id.iv_open_prompt) }

        val llPrivilegeOne by lazy { itemView.findViewById<LinearLayout>(R.id.ll_privilege_one) }
        val ivPrivilegeOne by lazy { itemView.findViewById<ImageView>(R.id.iv_privilege_one) }
        val tvPrivilegeOne by lazy { itemView.findViewById<TextView>(R.id.tv_privilege_one) }

        val llPrivilegeTwo by lazy { itemView.findViewById<LinearLayout>(R.id.ll_privilege_two) }
        val ivPrivilegeTwo by lazy { itemView.findViewById<ImageView>(R.id.iv_privilege_two) }
        val tvPrivilegeTwo by lazy { itemView.findViewById<TextView>(R.id.tv_privilege_two) }

        val tvRemainingTime by lazy { itemView.findViewById<TextView>(R.id.tv_remaining_time) }

        val flGotoGuard by lazy { itemView.findViewById<FrameLayout>(R.id.fl_goto_guard) }
        val tvGuardPrice by lazy { itemView.findViewById<TextView>(R.id.tv_guard_price) }
    }

}
