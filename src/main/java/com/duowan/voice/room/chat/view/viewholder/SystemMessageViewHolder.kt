/*
 * Binds a plain system message row, setting its text and, when present, a text color from the
 * message's extra info.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import tv.athena.live.api.chatroom.ChatExtendInfo

class SystemMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Captured once from the freshly inflated layout, before any bind. This lets a recycled holder
     * be reset to the layout's color after an earlier message set a custom one.
     */
    private val defaultTextColors = itemView.findViewById<TextView>(R.id.biz_sys_msg_tv).textColors

    companion object {
        fun create(context: Context?): SystemMessageViewHolder {
            val view = View.inflate(context, R.layout.layout_sys_message_item, null)
            return SystemMessageViewHolder(view)
        }
    }

    fun bind(holder: SystemMessageViewHolder, info: ChatExtendInfo) {
        val msgTV: TextView = holder.itemView.findViewById(R.id.biz_sys_msg_tv)
        // Stores the bound message as this holder's own view tag, while the text view is looked up
        // through the holder argument's view.
        itemView.tag = info
        msgTV.text = info.message

        val textColor = info.infoMap?.get(ChatExtendKeys.bizSysTipTextColor)
        // Without a color key the view uses its layout's default color. A non-empty value must
        // be a format parseColor accepts, or it throws.
        if (!TextUtils.isEmpty(textColor)) {
            msgTV.setTextColor(Color.parseColor(textColor))
        } else {
            msgTV.setTextColor(defaultTextColors)
        }
    }
}
