/*
 * Room DAO for the Msg table, mostly scoped to one conversation through sessionUid and sorted by
 * insertTime. Queries return lists, counts, Flow or PagingSource results; the Flow and
 * PagingSource ones are backed by Room invalidation and refresh when the tables they read change.
 * Relation results (MsgWithUser, SessionWithMsg) run under @Transaction so the related rows are
 * read together. Fixed LIMITs of 1, 50, 100 and 200 cap most reads, and inserts use REPLACE so a
 * row with an existing primary key is overwritten.
 */
package com.dorvarex.velsanor.im.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType

import kotlinx.coroutines.flow.Flow

/**
 * Abstract so Room can generate the implementation.
 */
@Dao
abstract class MsgDao {

    /**
     * Newest first; Room invalidates this PagingSource when Msg changes.
     */
    @Query("Select * from Msg WHERE sessionUid= :uid ORDER BY insertTime DESC")
    @Transaction
    abstract fun getMsgsByUid(uid: Long): androidx.paging.PagingSource<Int, MsgWithUser>

    /**
     * Keeps only rows with textOrderGiftStaus = 0, newest 100.
     */
    @Query(" SELECT * FROM Msg WHERE sessionUid= :uid AND textOrderGiftStaus=0 ORDER BY insertTime DESC LIMIT 100")
    abstract fun getUnReceivedIncomeMsgs(uid: Long): List<Msg>

    /**
     * LIKE with '%' on both sides is a substring match, so any msgType that contains
     * MsgType.GIFT.value counts, not only an exact match.
     */
    @Query(" select * FROM Msg WHERE sessionUid= :uid AND giftStatus=0 AND msgType LIKE '%' || :msgType || '%' ORDER BY insertTime DESC LIMIT 100")
    abstract fun getValidAndUnReceivedGiftMsgs(uid: Long, msgType: String = MsgType.GIFT.value): List<Msg>


    /**
     * Left-joins sessions with unread messages to their gift messages, skips the session whose uid
     * is passed, and keeps only the single newest row. msgType comes first with a default, so
     * callers must pass uid by name.
     */
    @Query("select * FROM Session LEFT JOIN Msg on Session.sessionUid == Msg.sessionUid where unReadNum > 0 AND giftStatus=0 AND Session.sessionUid != :uid AND msgType LIKE '%' || :msgType || '%' ORDER BY insertTime DESC LIMIT 1")
    @Transaction
    abstract fun getLatestValidAndUnReceivedGiftMsg(
        msgType: String = MsgType.GIFT.value,
        uid: Long
    ): Flow<SessionWithMsg>?


    @Query(" select * FROM Msg WHERE sessionUid= :uid AND msgType IN (:msgTypes) AND previewHidden = 0 ORDER BY insertTime DESC LIMIT 1")
    abstract fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): MutableList<Msg>

    /**
     * Ascending order with LIMIT 50 returns the oldest 50 matching messages, in chronological
     * order.
     */
    @Transaction
    @Query(" select * FROM Msg WHERE sessionUid= :uid AND msgType IN (:msgTypes) ORDER BY insertTime ASC LIMIT 50")
    abstract fun getRecordMsgs(uid: Long, msgTypes: List<String>): MutableList<MsgWithUser>

    /**
     * Newest 50 messages from one sender in a session with userCallbackState = 1.
     */
    @Query(" SELECT * FROM Msg WHERE sessionUid= :sessionUid AND senderUid= :senderUid AND userCallbackState=1  ORDER BY insertTime DESC LIMIT 50")
    abstract fun getSendUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>

    /**
     * limitNum is bound into LIMIT; rows come newest first.
     */
    @Query("Select * from Msg WHERE sessionUid= :uid AND msgType IN (:msgTypes) ORDER BY insertTime DESC LIMIT :limitNum")
    abstract fun getSessionHistoryMsgs(uid: Long, msgTypes: List<String>, limitNum: Int): List<Msg>

    /**
     * No LIMIT, so the whole session history is loaded.
     */
    @Query("Select * from Msg WHERE sessionUid= :uid ORDER BY insertTime DESC")
    abstract fun getSessionMsgs(uid: Long): List<Msg>

    /**
     * status is also a substring match; insertTime <= makes the timestamp bound inclusive, and at
     * most 200 rows return.
     */
    @Query("Select * from Msg WHERE senderUid =:senderUid AND sessionUid =:sessionUid AND status LIKE '%' || :status || '%' AND msgType IN (:msgTypes) AND insertTime<= :senderLastMsgTimeStamp ORDER BY insertTime DESC LIMIT 200 ")
    abstract fun getMsgByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: String,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<Msg>

    /**
     * Looks up by the numeric msgId, unlike getMsgByUuid.
     */
    @Query("Select * from Msg WHERE msgId=:msgId")
    abstract fun getMsg(msgId: Long): Msg

    /**
     * Counts all rows of one session.
     */
    @Query("Select COUNT(*) from Msg WHERE sessionUid= :sessionUid")
    abstract fun getSessionAllMsgCount(sessionUid: Long): Int


    /**
     * One-shot count; getSessionSendMsgCountFlow runs the same query as a Flow.
     */
    @Query("Select COUNT(*) from Msg WHERE sessionUid= :sessionUid and senderUid= :senderUid")
    abstract fun getSessionSendMsgCount(sessionUid: Long, senderUid: Long): Int


    /**
     * Re-emits the count whenever Msg changes.
     */
    @Query("Select COUNT(*) from Msg WHERE sessionUid= :sessionUid and senderUid= :senderUid")
    abstract fun getSessionSendMsgCountFlow(sessionUid: Long, senderUid: Long): Flow<Int>


    /**
     * Rows where the sender equals the session uid, filtered by type.
     */
    @Query("Select COUNT(*) from Msg WHERE sessionUid= :uid and senderUid= :uid and msgType in (:msgTypes)")
    abstract fun getSessionRecieveMsgCountFlow(uid: Long, msgTypes: List<String>): Flow<Int>

    /**
     * Same sender-equals-session rule as getSessionRecieveMsgCountFlow, but without the type
     * filter.
     */
    @Query("Select COUNT(*) from Msg WHERE sessionUid= :uid and senderUid= :uid")
    abstract fun getSessionRecieveMsgCount(uid: Long): Int

    /**
     * Room expands the vararg into the IN list, so several sessions are cleared in one statement.
     */
    @Transaction
    @Query("delete from Msg where sessionUid in (:uids)")
    abstract fun deleteMsgsByUids(vararg uids: Long)

    /**
     * Matches on the uuid column, not msgId.
     */
    @Query("Select * from Msg WHERE uuid =:uuid")
    abstract fun getMsgByUuid(uuid: String): Msg

    /**
     * Counts messages across all sessions, as a Long.
     */
    @Query("SELECT COUNT(msgId) FROM Msg")
    abstract fun getAllMsgCount(): Long

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = REPLACE)
    abstract fun insert(msg: Msg): Long

    /**
     * Deletes by primary key.
     */
    @Delete
    abstract fun delete(vararg msg: Msg)

    /**
     * Updates the row with the same primary key.
     */
    @Update
    abstract fun update(msg: Msg)

    /**
     * Updates each element by primary key in one call.
     */
    @Update
    abstract fun update(msg: Array<Msg>)

    /**
     * Returned row ids follow the order of the input list.
     */
    @Insert(onConflict = REPLACE)
    abstract fun insertMsgs(msgs: List<Msg>): List<Long>


    /**
     * Clears only the Msg rows of one session; no other table is touched here.
     */
    @Transaction
    @Query("delete from Msg where sessionUid = :uid")
    abstract fun deleteMsgWithUser(uid: Long)

    /**
     * Default imBizTypes are 13 and 14; oldest 50 matching rows, ascending.
     */
    @Transaction
    @Query("Select * from Msg WHERE sessionUid= :uid and imBizType in (:imBizTypes) ORDER BY insertTime ASC LIMIT 50")
    abstract fun getAiChatRecords(
        uid: Long,
        imBizTypes: List<Int> = listOf(13, 14)
    ): MutableList<MsgWithUser>
}
