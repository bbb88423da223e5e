package com.selnovel.live.publicscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.api.chatroom.BaseChatInfo

/** Makes and binds the public screen's app-defined rows (type 0 and above); null falls back to a default row. */
interface IExternalViewHolderBinder {
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, info: BaseChatInfo)
}
