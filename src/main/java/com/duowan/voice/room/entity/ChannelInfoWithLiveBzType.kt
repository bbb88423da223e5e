package com.duowan.voice.room.entity

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

/**
 * The user's last live (getLastLiveInfo) as the go-live screen uses it: [info] names the room,
 * its business type and the room type the type tabs are keyed by.
 */
class ChannelInfoWithLiveBzType(liveInfo: Lpfm2ClientLivepublish.LiveInfo?) {

    val info: Info? = liveInfo?.let {
        Info(it.sid, it.uid, it.liveBzType, it.liveMode, it.title ?: "", it.coverUrl ?: "")
    }

    data class Info(
        val sid: Long,
        val uid: Long,
        val liveBzType: Int,
        val liveMode: Int,
        val title: String,
        val coverUrl: String
    ) {
        /** The room types of the type tabs are live business types. */
        val roomType: Int get() = liveBzType
    }
}
