package com.selnovel.live.publicscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.api.chatroom.BaseChatInfo

/** Makes and binds the public screen's entrance rows (type -8707) in the app's own look. */
interface IEntranceWaterViewHolderBinder {
    fun onCreateEntranceWaterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder?

    fun onBindEntranceWaterViewHolder(holder: RecyclerView.ViewHolder, info: BaseChatInfo)
}
