package com.dorvarex.velsanor.im.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

import com.dorvarex.velsanor.im.data.entity.InvisibleRecord

@Dao
abstract class InvisibleRecordDao {

    @Query("SELECT * FROM InvisibleRecord WHERE relativeUid = :relativeUid")
    abstract fun getInvisibleRelation(relativeUid: Long): InvisibleRecord?

    @Query("SELECT * FROM InvisibleRecord WHERE relativeUid IN (:relativeUids)")
    abstract fun getInvisibleRelations(relativeUids: List<Long>): List<InvisibleRecord>

    /** users who hide from me */
    @Query("SELECT * FROM InvisibleRecord WHERE isInvisible2Me = 1")
    abstract fun getInvisible2MeUids(): List<InvisibleRecord>

    /** users I hide from */
    @Query("SELECT * FROM InvisibleRecord WHERE isInvisible2Him = 1")
    abstract fun getMyInvisibleUids(): List<InvisibleRecord>

    /** A record for a uid that already has one replaces it. */
    @Insert(onConflict = REPLACE)
    abstract fun insert(vararg records: InvisibleRecord)

    @Query("DELETE FROM InvisibleRecord WHERE relativeUid IN (:uids)")
    abstract fun deleteInvisibleRecordByUids(vararg uids: Long)
}
