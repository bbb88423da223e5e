package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Who hides from whom, for one other user: isInvisible2Me is 1 when that user hides from me,
 * isInvisible2Him is 1 when I hide from that user. The unique index matches the one
 * MIGRATION_14_15 creates.
 */
@Entity(indices = [Index(value = ["relativeUid"], unique = true)])
data class InvisibleRecord(
    @PrimaryKey var relativeUid: Long,
    @ColumnInfo(name = "isInvisible2Me") var invisible2Me: Int = 0,
    @ColumnInfo(name = "isInvisible2Him") var invisible2Him: Int = 0
)
