/*
 * Shows a list of quick-reply strings: each row inflates item_room_text_quick_reply, and bind
 * copies the string at that row's position from the base adapter's dataList into the row.
 */
package com.duowan.voice.room.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder

class QuickReplyAdapter(context: Context) : BaseRecycleAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_room_text_quick_reply, parent, false)
        return QuickReplayViewHolder(root)
    }

    inner class QuickReplayViewHolder(itemView: View) : BaseViewHolder(itemView){
        /**
         * The layout's root view must be a TextView, or the cast throws ClassCastException when
         * the row is bound.
         */
        override fun bind(i: Int) {
            (itemView as TextView?)?.text = dataList[i]
        }
    }
}
