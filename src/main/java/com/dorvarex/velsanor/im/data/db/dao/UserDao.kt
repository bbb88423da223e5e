package com.dorvarex.velsanor.im.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

import com.dorvarex.velsanor.im.data.entity.User

@Dao
abstract class UserDao {

    @Query("SELECT * FROM User WHERE uid = :uid")
    abstract fun getUser(uid: Long): User?

    /**
     * Users stored with only their uid (a placeholder until the profile arrives): no nickname yet.
     */
    @Query("SELECT * FROM User WHERE nickname = ''")
    abstract fun getEmptyUsers(): List<User>?

    @Query("SELECT COUNT(uid) FROM User")
    abstract fun getAllUserCount(): Long

    @Insert(onConflict = REPLACE)
    abstract fun insert(vararg user: User): List<Long>

    @Delete
    abstract fun delete(vararg user: User)

    @Query("DELETE FROM User WHERE uid IN (:uids)")
    abstract fun deleteUsersByUids(vararg uids: Long)
}
