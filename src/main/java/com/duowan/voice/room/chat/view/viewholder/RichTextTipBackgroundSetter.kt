/*
 * Recolors the rich text bubble's gradient background with the tip background color stored in the
 * message's extra info.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import tv.athena.live.api.chatroom.ChatExtendInfo

private class RichTextTipBackgroundSetter(
    private val holder: RecyclerView.ViewHolder,
    private val item: ChatExtendInfo
) : () -> Unit {
    override fun invoke() {
        // The cast throws when the view has no background or a non-gradient one. parseColor throws
        // on a missing or malformed color, so invoking this can fail.
        val bg = holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_rich_text)?.background as GradientDrawable
        bg.setColor(Color.parseColor(item.infoMap[ChatExtendKeys.bizSysTipBgColor]))
        holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_rich_text)?.background = bg
    }
}
