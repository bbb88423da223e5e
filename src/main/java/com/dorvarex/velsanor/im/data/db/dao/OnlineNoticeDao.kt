package com.dorvarex.velsanor.im.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

import com.dorvarex.velsanor.im.data.entity.OnlineNotice

import kotlinx.coroutines.flow.Flow

@Dao
abstract class OnlineNoticeDao {

    /** newest first */
    @Query("SELECT * FROM OnlineNotice ORDER BY insertTime DESC, noticeId DESC")
    abstract fun getOnlineNoticeList(): List<OnlineNotice>

    /** how many notices have the given read flag (0: unread) */
    @Query("SELECT COUNT(noticeId) FROM OnlineNotice WHERE hasReaded = :hasReaded")
    abstract fun getUnreadNoticeCount(hasReaded: Int): Flow<Int>?

    @Insert(onConflict = REPLACE)
    abstract fun insert(vararg onlineNotice: OnlineNotice)

    @Update
    abstract fun updateOnlineNoticeList(list: List<OnlineNotice>)

    @Delete
    abstract fun deleteOnlineNoticeList(list: List<OnlineNotice>)
}
