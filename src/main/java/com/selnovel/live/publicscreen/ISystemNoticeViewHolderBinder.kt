package com.selnovel.live.publicscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo

/** Makes and binds the public screen's system-notice row (type -8706) in the app's own look. */
interface ISystemNoticeViewHolderBinder {
    fun onCreateSystemNoticeViewHolder(parent: ViewGroup): RecyclerView.ViewHolder?

    fun onBindSystemNoticeViewHolder(holder: RecyclerView.ViewHolder, info: ChatSystemCommonInfo)
}
