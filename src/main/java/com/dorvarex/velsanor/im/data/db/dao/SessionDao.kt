package com.dorvarex.velsanor.im.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Session

import kotlinx.coroutines.flow.Flow

/**
 * Sessions and the lists built from them. Terms used by the queries:
 * - listed: a session with a message to show (lastMsgId != 0);
 * - order: pinned first, then special-fate ones (flagged, or still within isSpecialFateLast of
 *   `now`), then the newest;
 * - `minUnread`: unReadNum must be above it (0 for unread only, -1 for all);
 * - `listStyle`: with the list entrance style the official session is reached by its own
 *   entrance, so the lists leave it out;
 * - a "not replied match": a session that a match greeting opened (createType = `status`) that I
 *   have not answered; it expires at `expireTime`/`notReplyMatchListTimeout` (0: never);
 * - intimate: intimateValue at least `intimacyValue`;
 * - `disturbLockMinUnreadCount`: a session left out of the "next unread" lists (the one open now).
 */
@Dao
abstract class SessionDao {

    @Query("SELECT * FROM Session WHERE sessionUid = :uid")
    abstract fun getSessionByUid(uid: Long): Session?

    @Query("SELECT * FROM Session WHERE sessionUid IN (:uids)")
    abstract fun getSessionByUids(uids: Array<Long>): List<Session>

    @Transaction
    @Query("SELECT * FROM Session WHERE sessionUid = :uid")
    abstract fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>?

    @Query("SELECT COUNT(sessionUid) FROM Session")
    abstract fun getAllSessionCount(): Long

    @Query("SELECT sessionUid FROM Session WHERE isOfficial = 1 LIMIT 1")
    abstract fun getOfficialUid(): Long

    @Query("SELECT IFNULL(SUM(unReadNum), 0) FROM Session WHERE isOfficial = 1")
    abstract fun getUnreadOfficialMsgCount(): Flow<Int>?

    @Insert(onConflict = REPLACE)
    abstract fun insert(vararg session: Session)

    @Update
    abstract fun updateSession(vararg sessions: Session)

    @Delete
    abstract fun delete(vararg session: Session)

    @Query("DELETE FROM Session WHERE sessionUid IN (:uids)")
    abstract fun deleteSessionsByUids(vararg uids: Long)

    @Transaction
    @Query("SELECT * FROM Session ORDER BY updateTime DESC")
    abstract fun fetchSessionWithUsers(): List<SessionWithUsers>

    /** unread sessions changed before lastUpdateTime (0: any time), newest first, less not replied matches */
    @Transaction
    @Query("SELECT * FROM Session WHERE unReadNum > 0 AND (:lastUpdateTime = 0 OR updateTime < :lastUpdateTime) AND " + NOT_MATCH + " ORDER BY updateTime DESC LIMIT :limitNum")
    abstract fun getUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int, status: Int): List<SessionWithUsers>

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 ORDER BY intimateValue DESC, updateTime DESC LIMIT :limitNum")
    abstract fun getTopIntimateSessionWithUsers(limitNum: Int): List<SessionWithUsers>

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 ORDER BY intimateValue DESC, updateTime DESC LIMIT :limitNum")
    abstract fun getTopIntimateSession(limitNum: Int): List<Session>

    @Transaction
    @Query("SELECT * FROM Session WHERE hasReply = :hasReply AND (:lastUpdateTime = 0 OR updateTime < :lastUpdateTime) ORDER BY updateTime DESC")
    abstract fun getSessionListByHasReply(hasReply: Int, lastUpdateTime: Long): List<SessionWithUsers>

    @Query("SELECT * FROM Session WHERE hasRecieveReply = :hasRecieveReply ORDER BY updateTime DESC")
    abstract fun getSessionListByRecieveReply(hasRecieveReply: Int): List<Session>

    @Query("SELECT COUNT(sessionUid) FROM Session WHERE hasRecieveReply = 0 AND lastMsgId != 0")
    abstract fun getSessionCountNotReceiveReply(): Long

    /** The flipped state is not stored (Session.isFlipped), so the database holds no flipped sessions. */
    open fun getFlippedSessionList(): List<Session> = emptyList()

    // ---- all sessions ----

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > :minUnread AND (:listStyle = 0 OR isOfficial = 0) ORDER BY " + ORDER)
    abstract fun getSessionPagerList(minUnread: Int, now: Long, listStyle: Boolean): PagingSource<Int, SessionWithUsers>

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > :minUnread ORDER BY " + ORDER + " LIMIT 1")
    abstract fun getLastestSessionByUnReadOnly(now: Long, minUnread: Int): Session

    @Query("SELECT IFNULL(SUM(unReadNum), 0) FROM Session WHERE lastMsgId != 0")
    abstract fun getSessionUnreadCountData(): Flow<Int>?

    /** a woman's unread count: sessions answered or intimate enough, less expired not replied matches */
    @Query("SELECT IFNULL(SUM(unReadNum), 0) FROM Session WHERE lastMsgId != 0 AND (hasRecieveReply = 1 OR intimateValue >= :intimacyValue) AND NOT (" + EXPIRED_MATCH + ")")
    abstract fun getSessionUnreadCountDataFemaleFlow(intimacyValue: Int, notReplyMatchListTimeout: Long, status: Int): Flow<Int>?

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > 0 AND (:notReplyMatchListTimeout = 0 OR NOT (createType = :status AND hasReply = 0 AND updateTime < :notReplyMatchListTimeout)) AND isOfficial = 0 ORDER BY updateTime DESC LIMIT :limitNum")
    abstract fun getLatestUnreadSession(limitNum: Int, notReplyMatchListTimeout: Long, status: Int): Flow<SessionWithUsers>?

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > 0 AND sessionUid != :disturbLockMinUnreadCount ORDER BY " + ORDER + " LIMIT :limitNum")
    abstract fun getNextUnreadSessionList(now: Long, limitNum: Int, disturbLockMinUnreadCount: Long): Flow<List<Session>>?

    // ---- answered sessions / not answered ones ----

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > :minUnread AND (:listStyle = 0 OR isOfficial = 0) AND (hasRecieveReply = 1 OR intimateValue >= :intimacyValue OR isOfficial = 1) AND NOT (" + EXPIRED_MATCH + ") ORDER BY " + ORDER)
    abstract fun getSessionPagerListExcludeExpireMatch(now: Long, minUnread: Int, intimacyValue: Int, notReplyMatchListTimeout: Long, listStyle: Boolean, status: Int): PagingSource<Int, SessionWithUsers>

    /** sessions the other side has not answered yet and that are not intimate; `disturbLockMinUnreadCount` is the match createType here */
    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND hasRecieveReply = 0 AND isOfficial = 0 AND intimateValue < :deleteNotReceiveReplyIntimacy AND NOT (:expireTime != 0 AND createType = :disturbLockMinUnreadCount AND hasReply = 0 AND updateTime < :expireTime) ORDER BY " + ORDER)
    abstract fun getSessionPagerListByUnRecieveReply(now: Long, deleteNotReceiveReplyIntimacy: Int, expireTime: Long, disturbLockMinUnreadCount: Int): PagingSource<Int, SessionWithUsers>

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND hasRecieveReply = 1 AND unReadNum > :minUnread ORDER BY " + ORDER + " LIMIT 1")
    abstract fun getLastestRecieveReplySessionByUnReadOnly(now: Long, minUnread: Int): Session

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND hasRecieveReply = 1 AND unReadNum > 0 AND sessionUid != :disturbLockMinUnreadCount ORDER BY " + ORDER + " LIMIT :limitNum")
    abstract fun getNextUnreadSessionListByReceiveReply(now: Long, limitNum: Int, disturbLockMinUnreadCount: Long): Flow<List<Session>>?

    /** sessions not answered by the other side since dealLineTime, below the intimacy that keeps them */
    @Query("SELECT * FROM Session WHERE hasRecieveReply = 0 AND isOfficial = 0 AND isTop = 0 AND updateTime < :dealLineTime AND intimateValue < :intimacyValue")
    abstract fun getSessionUnReceiveReply(dealLineTime: Long, intimacyValue: Int): List<Session>

    // ---- not replied matches ----

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND " + EXPIRED_MATCH_BY_EXPIRE + " ORDER BY updateTime DESC")
    abstract fun getSessionPagerListMeNotReplyMatch(expireTime: Long, status: Int): PagingSource<Int, SessionWithUsers>

    @Query("SELECT COUNT(sessionUid) FROM Session WHERE lastMsgId != 0 AND " + EXPIRED_MATCH_BY_EXPIRE)
    abstract fun getSessionPagerListMeNotReplyMatchCount(expireTime: Long, status: Int): Int

    @Query("SELECT IFNULL(SUM(unReadNum), 0) FROM Session WHERE lastMsgId != 0 AND " + EXPIRED_MATCH_BY_EXPIRE)
    abstract fun getExpireNotReplyMatchUnreadCountData(expireTime: Long, status: Int): Flow<Int>?

    /** sessions a match opened that I have not answered since dealLineTime */
    @Query("SELECT * FROM Session WHERE createType = 1 AND hasReply = 0 AND isTop = 0 AND updateTime < :dealLineTime")
    abstract fun getLongTimeNotReplyMatchSessions(dealLineTime: Long): List<Session>

    /** quiet since dealLineTime and below the intimacy */
    @Query("SELECT * FROM Session WHERE isOfficial = 0 AND isTop = 0 AND updateTime < :dealLineTime AND intimateValue < :intimacyValue")
    abstract fun getTimeoutSessions(dealLineTime: Long, intimacyValue: Int): List<Session>

    /** changed since dealLineTime and still below the intimacy */
    @Query("SELECT * FROM Session WHERE isOfficial = 0 AND updateTime >= :dealLineTime AND intimateValue >= 0 AND intimateValue < :intimacyValue")
    abstract fun getBelowIntimacySessions(dealLineTime: Long, intimacyValue: Int): List<Session>

    // ---- intimate sessions ----

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND intimateValue >= :intimacyValue ORDER BY " + ORDER)
    abstract fun getIntimateSessionPagerList(now: Long, intimacyValue: Int): PagingSource<Int, SessionWithUsers>

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND intimateValue >= :intimacyValue ORDER BY isTop DESC, (isSpecialFate = 1 OR isSpecialFateLast > :now) DESC, intimateValue DESC, updateTime DESC")
    abstract fun getIntimateSessionPagerListOrderByIntimate(now: Long, intimacyValue: Int): PagingSource<Int, SessionWithUsers>

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND intimateValue >= :intimacyValue ORDER BY " + ORDER)
    abstract fun getIntimateSessionList(intimacyValue: Int, now: Long): List<SessionWithUsers>

    @Query("SELECT COUNT(sessionUid) FROM Session WHERE lastMsgId != 0 AND intimateValue >= :intimacyValue")
    abstract fun getIntimateSessionListCount(intimacyValue: Int): Int

    @Query("SELECT IFNULL(SUM(unReadNum), 0) FROM Session WHERE lastMsgId != 0 AND intimateValue >= :intimacyValue")
    abstract fun getIntimateSessionUnreadCountData(intimacyValue: Int): Flow<Int>?

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > 0 AND intimateValue >= :intimacyValue AND sessionUid != :disturbLockMinUnreadCount ORDER BY " + ORDER + " LIMIT :limitNum")
    abstract fun nextIntimateUnreadSessionList(now: Long, intimacyValue: Int, disturbLockMinUnreadCount: Long, limitNum: Int): Flow<List<Session>>?

    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND unReadNum > 0 AND intimateValue >= :intimacyValue AND sessionUid != :disturbLockMinUnreadCount ORDER BY (isSpecialFate = 1 OR isSpecialFateLast > :now) DESC, intimateValue DESC, updateTime DESC LIMIT :limitNum")
    abstract fun nextUnreadIntimateUnreadSessionOrderByIntimate(now: Long, intimacyValue: Int, disturbLockMinUnreadCount: Long, limitNum: Int): Flow<List<Session>>?

    // ---- AI chats ----

    @Transaction
    @Query("SELECT * FROM Session WHERE lastMsgId != 0 AND aiSessionTouchType = :aiSessionTouchType ORDER BY updateTime DESC")
    abstract fun getAiSessionPagerList(aiSessionTouchType: Int): PagingSource<Int, SessionWithUsers>

    companion object {
        /** pinned, then special fate (flagged or within its time), then newest; uses :now */
        const val ORDER = "isTop DESC, (isSpecialFate = 1 OR isSpecialFateLast > :now) DESC, updateTime DESC"

        /** a not replied match that expired at :notReplyMatchListTimeout (0: nothing expires) */
        const val EXPIRED_MATCH = ":notReplyMatchListTimeout != 0 AND createType = :status AND hasReply = 0 AND isTop = 0 AND updateTime < :notReplyMatchListTimeout"

        /** the same, with the cut-off named :expireTime */
        const val EXPIRED_MATCH_BY_EXPIRE = ":expireTime != 0 AND createType = :status AND hasReply = 0 AND isTop = 0 AND updateTime < :expireTime"

        /** not an unanswered match session */
        const val NOT_MATCH = "NOT (createType = :status AND hasReply = 0)"
    }
}
