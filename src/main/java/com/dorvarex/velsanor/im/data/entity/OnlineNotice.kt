package com.dorvarex.velsanor.im.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One online notice (a batch of users who came online), as MIGRATION_9_10 creates the table.
 * hasReaded is 1 once the notice list was opened.
 */
@Entity
data class OnlineNotice(
    @PrimaryKey(autoGenerate = true) var noticeId: Long = 0L,
    var insertTime: Long = 0L,
    var noticeUserList: List<OnlineNoticeUser>? = null,
    var hasReaded: Int = 0
)
