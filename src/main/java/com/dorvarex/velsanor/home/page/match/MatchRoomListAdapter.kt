/*
 * Binds the match list's room cards after the base adapter binds banner and empty rows. It fills
 * the cover, label tag, guest avatars and lock overlay from each RoomItemEntity's RoomState. Every
 * branch sets visibility both ways, so a recycled row does not keep the previous room's state. One
 * Paint instance is shared across binds to measure label text for sizing the tag.
 */
package com.dorvarex.velsanor.home.page.match

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dp2px
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.home.R
import app.liveroom.RoomState

class MatchRoomListAdapter(roomList: MutableList<MultiItemEntity>?) : BaseRoomListAdapter(roomList) {

    /**
     * Reused on every bind. Its text size is reset from the tag TextView each time before
     * measuring.
     */
    val textPaint = Paint()

    override fun getItemLayoutRes(): Int = R.layout.home_match_room_list_adapter_layout

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        super.convert(helper, item)
        when (item?.itemType) {
            RoomItemEntity.TYPE -> {
                bindRoom(helper, (item as RoomItemEntity).room)
            }
        }
    }

    /**
     * A null room leaves the row exactly as it was last bound.
     */
    private fun bindRoom(helper: BaseViewHolder, room: RoomState?) {
        room?.run {
            helper.setText(R.id.match_room_item_title, title)
            helper.getView<View>(R.id.match_room_item_cover).run {
                val coverWidth = roomCoverWidth
                // Keeps a 162:168 width-to-height ratio, multiplying before the integer division.
                // Example at density 3: 486 * 504 / 486 = 504px.
                val coverHeight = coverWidth * ScreenUtils.dpToPx(168) / ScreenUtils.dpToPx(162)
                layoutParams.height = coverHeight
                GlideUtilsKt.loadImageSimple(helper.getView(R.id.match_room_item_cover), coverUrl,
                        roomCoverWidth, coverHeight)
            }

            val tagView = helper.itemView.findViewById<RoundCornerImageView>(R.id.match_room_tag_view)
            val tagTextView = helper.itemView.findViewById<TextView>(R.id.match_room_tag_tv)
            val margin = ScreenUtils.dpToPx(8)
            textPaint.textSize = tagTextView.textSize
            // A tag image with no text is loaded at its own size. With text, the tag width becomes
            // the text width plus 8dp on each side. Example at density 3: 60px text gives 60 + 48
            // = 108px.
            if (!TextUtils.isEmpty(labelUrl)) {
                tagView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(label)) {
                    tagTextView.visibility = View.VISIBLE
                    tagTextView.text = label
                    val textWidth = textPaint.measureText(label)
                    val tagWidth = (textWidth + margin * 2).toInt()
                    val layoutParams = tagView.layoutParams
                    layoutParams.width = tagWidth
                    tagView.layoutParams = layoutParams
                    // The formatted URL uses the computed width and the view's current measured
                    // height, while Glide gets a 20dp target height.
                    GlideUtilsKt.loadImageSimple(tagView, DateAndUrlUtils.formatOssUrl(labelUrl, tagWidth, tagView.measuredHeight), tagWidth, dp2px(20))
                } else {
                    tagTextView.visibility = View.GONE
                    GlideUtilsKt.loadImageSimple(tagView, labelUrl)
                }
            } else {
                // Clears the bitmap and text so a recycled row does not flash an old tag.
                tagView.visibility = View.GONE
                tagView.setImageBitmap(null)
                tagTextView.text = ""
                tagTextView.visibility = View.GONE
            }

            val container = helper.itemView.findViewById<LinearLayout>(R.id.match_room_list_avatar_container)
            // Guest avatars are shown only for unlocked rooms with at least one URL. The
            // container's existing children are filled in order and extra children are hidden.
            // Example: 3 children and 2 URLs show two avatars and hide the third. URLs beyond the
            // child count are not shown.
            if (guestAvatarUrls != null && !guestAvatarUrls.isNullOrEmpty() && !lock) {
                container.visibility = View.VISIBLE
                val count = container.childCount
                for (i in 0 until count) {
                    if (i < guestAvatarUrls.size) {
                        // Every child of the avatar container must be an AvatarView, or this cast
                        // throws.
                        val child = container.getChildAt(i) as AvatarView
                        child.run {
                            visibility = View.VISIBLE
                            updateAvatarUrl(guestAvatarUrls[i])
                        }
                    } else {
                        container.getChildAt(i).visibility = View.GONE
                    }
                }
            } else {
                container.visibility = View.GONE
            }

            if (lock) {
                helper.itemView.findViewById<ImageView>(R.id.match_room_lock_cover).visibility = View.VISIBLE
            } else {
                helper.itemView.findViewById<ImageView>(R.id.match_room_lock_cover).visibility = View.GONE
            }
        }
    }

}
