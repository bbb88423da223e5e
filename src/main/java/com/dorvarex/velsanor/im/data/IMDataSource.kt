/*
 * Declares the operations the IM layer uses on stored sessions, messages, users, online notices
 * and invisibility records, plus message actions that report back through success and failure
 * callbacks. Reads come in four shapes: plain values or lists returned at once, suspend functions
 * with nullable results, Flow values to collect, and PagingSource or PagingData sources for paged
 * lists. Many Flow results are nullable, so callers must check for null before collecting. Most
 * writes take vararg or collection arguments, so one call can cover several rows.
 */
package com.dorvarex.velsanor.im.data

import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.profile.api.IUserService
import com.syroren.im.Error

import kotlinx.coroutines.flow.Flow

/**
 * Callers depend only on this interface, so every return type and default argument below is part
 * of the contract an implementation must meet.
 */
interface IMDataSource {

    /**
     * Returns a nullable Flow rather than a list, so callers get a stream of session-and-message
     * pairs and must handle a null stream.
     */
    fun getLatestValidAndUnReceivedGiftMsgs(uid: Long): Flow<SessionWithMsg>?

    suspend fun getValidAndUnReceivedGiftMsgs(uid: Long): List<Msg>?

    suspend fun getUnReceivedIncomeMsgs(uid: Long): List<Msg>?

    /** ---------------------- Session ---------------------- */
    fun insertSession(vararg session: Session)

    /**
     * Vararg lets one call update any number of sessions, including none.
     */
    fun updateSession(vararg sessions: Session)

    /**
     * Takes whole Session objects; use deleteSessionsByUids when only uids are known.
     */
    fun deleteSession(vararg session: Session)

    /**
     * Observes a single session with its users; a null Flow means no stream could be provided.
     */
    fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>?

    fun getSessionPagerList(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers>

    /**
     * Takes no unread filter, unlike the other session pagers.
     */
    fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int, SessionWithUsers>

    /**
     * Same unReadOnly switch as getSessionPagerList, applied to a different session subset.
     */
    fun getSessionPagerListByRecieveReply(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers>

    /**
     * Has no unReadOnly parameter, so its filtering is fixed.
     */
    fun getSessionPagerListByUnRecieveReply(): PagingSource<Int, SessionWithUsers>

    /**
     * A nullable Flow of one count, meant to be collected rather than read once.
     */
    fun getSessionUnreadCountData(): Flow<Int>?

    fun getIntimateSessionUnreadCountData(): Flow<Int>?

    fun getFemaleExpireNotReplyMatchUnreadCountData(): Flow<Int>?

    fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers>

    /**
     * Same session set as the intimate pager but in a different sort order.
     */
    fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers>

    /**
     * Returns the same SessionWithUsers page type as the other pagers, so the same paging consumer
     * can take it.
     */
    fun getAiSessionPagerList(): PagingSource<Int, SessionWithUsers>

    /**
     * A blocking snapshot count, not a Flow, so it does not update by itself.
     */
    fun getSessionPagerListMeNotReplyMatchCount(): Int

    /**
     * Returns the whole list at once with no paging.
     */
    fun getIntimateSessionList(): List<SessionWithUsers>

    /**
     * limitNum caps the number of sessions returned.
     */
    fun getTopIntimateSessions(limitNum: Int): List<Session>

    /**
     * Nullable like the other count Flows.
     */
    fun getUnreadNoticeCount(): Flow<Int>?

    fun getIntimateSessionListCount(): Int

    /**
     * lastUpdateTime and limitNum bound the result by time and by size.
     */
    fun getUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int): List<SessionWithUsers>

    /**
     * hasReply picks which side of the reply split is returned.
     */
    fun getSessionListByHasReply(hasReply: Boolean, lastUpdateTime: Long): List<SessionWithUsers>

    /**
     * Returns bare Session rows, without users.
     */
    fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session>

    /**
     * Like getTopIntimateSessions but with users attached.
     */
    fun getTopIntimateSessionsWithUsers(limitNum: Int): List<SessionWithUsers>

    /**
     * minute is the time threshold in minutes.
     */
    fun getLongTimeNotReceiveReplySessions(minute: Int): List<Session>

    /**
     * Uses the same minute threshold as getLongTimeNotReceiveReplySessions.
     */
    fun getLongTimeNotReplyMatchSessions(minute: Int): List<Session>

    /**
     * One lookup for many uids; the result may hold fewer sessions than uids.
     */
    fun getSessions(uids: List<Long>): List<Session>

    /**
     * Suspends and may return null instead of an empty list.
     */
    suspend fun getFlippedSessionList(): List<Session>?

    fun getTimeoutSessions(minute: Int, intimacy: Int): List<Session>

    /**
     * Takes the same minute and intimacy thresholds as getTimeoutSessions.
     */
    fun getBelowIntimacySessions(minute: Int, intimacy: Int): List<Session>

    /** ---------------------- User ---------------------- */
    fun insertUser(vararg user: User): List<Long>

    /**
     * Deletes by whole User objects; deleteUsersByUids works from ids alone.
     */
    fun deleteUsers(vararg users: User)

    /**
     * Vararg of primitive longs, so uids can be passed without building a list.
     */
    fun deleteUsersByUids(vararg uids: Long)


    /** ---------------------- Msg ---------------------- */
    fun insertMsgs(msgs: List<Msg>): List<Long>

    /**
     * Takes an Array, not vararg, so callers must build the array first.
     */
    fun updateMsgList(msgs: Array<Msg>)

    /**
     * Vararg, so a single message or many can be deleted in one call.
     */
    fun deleteMsg(vararg msgs: Msg)

    /**
     * Works per session uid.
     */
    fun deleteMsgWithUser(uid: Long)

    /**
     * Bulk counterpart keyed by uids.
     */
    fun deleteSessionsByUids(vararg uids: Long)

    /**
     * Removes messages for several sessions in one call.
     */
    fun deleteMsgByUids(vararg uids: Long)

    /**
     * Returns every session with its users in one list, not paged.
     */
    fun fetchSessionWithUsers(): List<SessionWithUsers>

    /**
     * Returns the full message list of one session.
     */
    fun getSessionMsgs(uid: Long): List<Msg>

    suspend fun getSessionHistoryMsgs(uid: Long, msgTypes: List<String>, limitNum: Int): List<Msg>?

    fun getMsgsByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: MsgStatus,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<Msg>

    /**
     * Returns a list, so "no message" is an empty list rather than null.
     */
    fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): List<Msg>

    /**
     * Counts every message in the session regardless of sender or type.
     */
    fun getSessionAllMsgCount(sessionUid: Long): Int

    /**
     * Blocking count; getSessionRecieveMsgCountFlow is the observable form with a type filter.
     */
    fun getSessionRecieveMsgCount(uid: Long): Int

    suspend fun getSessionSendMsgCount(sessionUid: Long): Int?

    fun getSessionSendMsgCountFlow(sessionUid: Long): Flow<Int>?

    fun getSessionRecieveMsgCountFlow(uid: Long, msgTypes: List<String>): Flow<Int>?

    fun getMsgByUuid(msgId: String): Msg?

    fun getNextUnreadSessionList(limitNum: Int, uid: Long): Flow<List<Session>>?

    fun getNextUnreadIntimateUnreadSessionList(
        orderByIntimate: Boolean,
        uid: Long,
        limitNum: Int
    ): Flow<List<Session>>?

    fun getNextUnreadSessionListByReceiveReply(
        limitNum: Int,
        uid: Long
    ): Flow<List<Session>>?

    fun getLatestUnreadMsg(): Flow<SessionWithUsers>?

    fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session

    /**
     * Non-null return, so an implementation must produce a Session even when none matches.
     */
    fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session

    /**
     * Nullable, so a missing session comes back as null.
     */
    fun getSessionByUid(uid: Long): Session?

    fun getEmptyUsers(): List<User>?


    fun updateOnlineNotice(vararg onlineNotice: OnlineNotice)

    /**
     * Plain list, read once.
     */
    fun getOnlineNoticeList(): List<OnlineNotice>

    /**
     * Vararg, like updateOnlineNotice.
     */
    fun insertOnlineNotice(vararg onlineNotice: OnlineNotice)

    /**
     * Nullable Flow like the other unread counters.
     */
    fun getUnreadOfficialMsgCount(): Flow<Int>?

    fun getRecordMsgs(uid: Long, msgTypes: List<String>): List<MsgWithUser>

    /**
     * Paged messages with sender users, wrapped in a nullable Flow.
     */
    fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>>?

    suspend fun getAiChatRecords(uid: Long): List<MsgWithUser>?

    fun sendMsg(
        msg: Msg,
        session: Session? = null,
        sucessCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error, Msg) -> Unit)? = null
    ): Long

    /**
     * sourceLan defaults to null and both callbacks are optional, so a bare call passes only msg
     * and targetLan.
     */
    fun translateMsg(
        msg: Msg,
        targetLan: String,
        sourceLan: String? = null,
        successCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error, Msg) -> Unit)? = null
    )

    /**
     * Both callbacks are optional; failCallback receives the error together with the message.
     */
    fun revokeMsg(
        msg: Msg,
        successCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error, Msg) -> Unit)? = null
    )

    /**
     * type defaults to BASE_VIP_INFO, so callers pass it only when they need a different level of
     * user data.
     */
    suspend fun getUsers(
        uids: List<Long>,
        type: IUserService.DataType = IUserService.DataType.BASE_VIP_INFO
    ): List<User>?

    suspend fun getUser(uid: Long, type: IUserService.DataType = IUserService.DataType.BASE_VIP_INFO): User?

    suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>?

    //对方不可见
    fun getInvisible2MeUids(): List<InvisibleRecord>

    //我不可见
    fun getMyInvisibleUids(): List<InvisibleRecord>

    /**
     * Vararg insert of invisibility records.
     */
    fun insertInvisibleRecords(vararg invisibleRecords: InvisibleRecord)

    fun insertInvisibleRecord(vararg invisibleRecords: InvisibleRecord)

    /**
     * Removes records by relative uid, several at once.
     */
    fun deleteInvisibleRecordByUids(vararg uids: Long)

    /**
     * Nullable, so no relation with that uid gives null.
     */
    fun getInvisibleRelation(relativeUid: Long): InvisibleRecord?

    fun getInvisibleRelations(relativeUids: List<Long>): List<InvisibleRecord>
}
