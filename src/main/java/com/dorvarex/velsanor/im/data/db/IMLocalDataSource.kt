/*
 * Serves the instant-messaging screens and sync code from the local IM database: almost every
 * method logs and then forwards to one of four DAOs, which it fetches afresh from
 * IMDatabase.getInstance() on each call. Observed queries come back as flows that drop repeated
 * equal values and run on the DB-query dispatcher, while the withContext reads switch to that
 * dispatcher themselves. Time-window queries take "now" from IUserService when present and from
 * the device clock otherwise. The one shared mutable state is the not-replied match cutoff: a
 * once-a-minute coroutine refreshes it for logged-in users who are not male, and the logout event
 * clears it.
 */
package com.dorvarex.velsanor.im.data.db

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource

import app.auth.AccountManager

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.intervalAction
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.IMDataSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.impl.IntimacyConfigRepository
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.profile.api.IUserService

import event2.EmptyEvent

import kotlin.time.DurationUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import log.GLog

import service.ServiceLocator

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

import app.vip2.isCurrentUserMale

/**
 * Implements IMDataSource over the local database; each instance subscribes itself to Sly on
 * construction, so logout events reach it through IMLocalDataSource$$SlyBinder.
 */
class IMLocalDataSource : IMDataSource {

    val TAG = "IMLocalDataSource"
    private var intimateValue = -1

    /**
     * Epoch-millisecond cutoff used by the not-replied match queries, computed as now minus the
     * configured timeout. Zero means it has not been computed yet or was cleared by logout; only
     * the timer job and logout() write it, and every read goes through the getter below.
     */
    private var notReplyMatchListTimeoutTime: Long = 0L
        get() {
            // 只有女性查询
            return if (!isCurrentUserMale() && AccountManager.isLoggedIn()) {
                // The first qualifying read after start or logout finds 0 and starts the refresh
                // job, but it still returns the current field, which can stay 0 until the job's
                // first tick stores a cutoff.
                if (field == 0L) {
                    updateNotReplyMatchListTimeoutTime()
                }
                field
            } else {
                // For male or logged-out readers the refresh job is stopped and 0 is returned,
                // while the stored field itself is left as it is.
                updateTimeoutJob?.cancel()
                0L
            }
        }

    private var updateTimeoutJob: Job? = null

    private fun updateNotReplyMatchListTimeoutTime() {
        if (updateTimeoutJob?.isActive != true) {
            // A single job refreshes the cutoff every minute while logged in. The active check keeps
            // repeated getter reads from launching more timers.
            updateTimeoutJob = GlobalScope.launch(Dispatchers.IO) {
                // Ticks once a minute; intervalAction gives a flow, which is collected at the end
                // of this block.
                intervalAction(1L, DurationUnit.MINUTES) {
                    GLog.info(TAG, "updateNotReplyMatchListTimeoutTime timer login:${AccountManager.isLoggedIn()}")
                    // A tick while logged out only logs; the job keeps ticking until something
                    // cancels it.
                    if (AccountManager.isLoggedIn()) {
                        // Timeout in minutes from TIMEOUT_SESSION_CONFIG, or 1440 (one day) when
                        // the config or its field is missing.
                        val minute = AppConfigV2.getObject(
                            AppConfigKey.TIMEOUT_SESSION_CONFIG,
                            TimeoutSessionConfig::class.java
                        )?.notReplyMatchListTimeout ?: 24 * 60
                        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime()
                            ?: System.currentTimeMillis()
                        // Example: with the default 1440 minutes, 1440 * 1000 * 60 = 86,400,000
                        // ms, so the cutoff falls exactly one day before the current server time.
                        val dealLineTime = nowTime - minute * 1000 * 60
                        GLog.info(TAG, "updateNotReplyMatchListTimeoutTime $dealLineTime")
                        // Inside the class this assignment goes to the backing field through the
                        // default setter, so it skips the gender and login checks of the getter.
                        notReplyMatchListTimeoutTime = dealLineTime
                        // 初始化会话的未读数据
                        ServiceLocator.getService(IIMChatService::class.java)?.initSessionUnreadData()
                        ServiceLocator.getService(IIMChatService::class.java)?.getLatestUnreadMsg()
                        // 标记过期消息已经更新
                        Sly.post(UnRecvReplyFragmentFinishEvent())
                    }
                }.flowOn(Dispatchers.Default).launchIn(this)
            }
            updateTimeoutJob?.start()
        }
    }

    /**
     * Registering in init means an instance handles logout events from the moment it is built.
     */
    init {
        Sly.register(this)
    }

    /**
     * Reads the intimacy list limit from IntimacyConfigRepository on every call and keeps the last
     * value in intimateValue; callers that both log the value and query with it read it twice.
     */
    private fun getIntimateValue(): Int {
        intimateValue = IntimacyConfigRepository.getIntimacyListLimit()
        return intimateValue
    }

    /**
     * session
     */
    private fun getSessionDao() = IMDatabase.getInstance().sessionDao()

    override fun getSessions(uids: List<Long>): List<Session> {
        GLog.info(TAG, "getSessions")
        // The DAO takes an array, so the list is copied into one.
        return getSessionDao().getSessionByUids(uids = uids.toTypedArray())
    }

    override fun insertSession(vararg session: Session) {
        GLog.info(TAG, "insert session${session.size}")
        // Session writes are skipped while logged out, and the call returns normally either way;
        // sendMsg relies on this method for its session update, so that update is dropped too.
        if (AccountManager.isLoggedIn()) getSessionDao().insert(*session)
        else GLog.info(TAG, "insert session not login")
    }

    override fun updateSession(vararg sessions: Session) {
        GLog.info(TAG, "updateSession session${sessions.size}")
        getSessionDao().updateSession(*sessions)
    }

    fun getAllSessionCount(): Long {
        GLog.info(TAG, "getAllSessionCount")
        return getSessionDao().getAllSessionCount()
    }

    override fun getSessionAllMsgCount(sessionUid: Long): Int {
        GLog.info(TAG, "getSessionAllMsgCount")
        return getMsgDao().getSessionAllMsgCount(sessionUid)
    }

    override fun getSessionRecieveMsgCount(uid: Long): Int {
        GLog.info(TAG, "getSessionRecieveMsgCount")
        return getMsgDao().getSessionRecieveMsgCount(uid)
    }

    override suspend fun getSessionSendMsgCount(sessionUid: Long): Int? {
        GLog.info(TAG, "getSessionSendMsgCount")
        return getMsgDao().getSessionSendMsgCount(sessionUid, AccountManager.getLoggedInUserId())
    }

    override fun getSessionByUid(uid: Long): Session? {
        GLog.info(TAG, "getSessionByUid")
        return getSessionDao().getSessionByUid(uid)
    }

    override fun getUnreadOfficialMsgCount(): Flow<Int>? {
        GLog.info(TAG, "getUnreadOfficialMsgCount")
        // A null flow from the DAO passes through as null; otherwise repeated equal counts are
        // dropped, so collectors only see changes, and the query runs on the DB-query dispatcher.
        return getSessionDao().getUnreadOfficialMsgCount()?.distinctUntilChanged()
            ?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getUnreadSessionListWithUsers(
        lastUpdateTime: Long,
        limitNum: Int
    ): List<SessionWithUsers> {
        GLog.info(TAG, "getUnreadSessionListWithUsers")
        return getSessionDao().getUnreadSessionListWithUsers(
            lastUpdateTime,
            limitNum,
            status = 1
        )
    }

    override fun getTopIntimateSessionsWithUsers(limitNum: Int): List<SessionWithUsers> {
        GLog.info(TAG, "getTopIntimateSessionsWithUsers")
        return getSessionDao().getTopIntimateSessionWithUsers(limitNum)
    }

    override fun getSessionListByHasReply(
        hasReply: Boolean,
        lastUpdateTime: Long
    ): List<SessionWithUsers> {
        GLog.info(TAG, "getSessionListByHasReply")
        // The boolean is turned into 1 or 0 for the query, and lastUpdateTime passes through
        // unchanged.
        return getSessionDao().getSessionListByHasReply(if (hasReply) 1 else 0, lastUpdateTime)
    }

    override fun getTopIntimateSessions(limitNum: Int): List<Session> {
        GLog.info(TAG, "getTopIntimateSessions")
        return getSessionDao().getTopIntimateSession(limitNum)
    }

    override fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session> {
        GLog.info(TAG, "getSessionListByRecieveReply")
        return getSessionDao().getSessionListByRecieveReply(if (hasRecieveReply) 1 else 0)
    }

    override fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>? {
        GLog.info(TAG, "getSessionFlowByUid")
        return getSessionDao().getSessionFlowByUid(uid)?.distinctUntilChanged()
            ?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers> {
        GLog.info(TAG, "getIntimateSessionPagerListOrderByIntimate")
        // Uses server-adjusted time from IUserService when that service is registered and device
        // time otherwise; every "now" handed to a DAO in this class is taken the same way.
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getIntimateSessionPagerListOrderByIntimate(now = nowTime, intimacyValue = getIntimateValue())
    }

    override fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        GLog.info(TAG, "getIntimateSessionPagerList")
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getIntimateSessionPagerList(now = nowTime, intimacyValue = getIntimateValue())
    }

    override fun getIntimateSessionList(): List<SessionWithUsers> {
        GLog.info(TAG, "getIntimateSessionList intimateValue: ${getIntimateValue()}")
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getIntimateSessionList(intimacyValue = getIntimateValue(), now = nowTime)
    }

    override fun getIntimateSessionUnreadCountData(): Flow<Int>? {
        GLog.info(TAG, "getIntimateSessionUnreadCountData")
        // The intimacy limit is read once, when the flow is built, so a later change to the limit
        // only takes effect in a flow obtained by a new call.
        return getSessionDao().getIntimateSessionUnreadCountData(intimacyValue = getIntimateValue())?.distinctUntilChanged()?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getIntimateSessionListCount(): Int {
        GLog.info(TAG, "getIntimateSessionListCount intimateValue: ${getIntimateValue()}")
        return getSessionDao().getIntimateSessionListCount(intimacyValue = getIntimateValue())
    }


    override fun getSessionSendMsgCountFlow(sessionUid: Long): Flow<Int>? {
        GLog.info(TAG, "getSessionSendMsgCountFlow")
        return getMsgDao().getSessionSendMsgCountFlow(
            sessionUid,
            AccountManager.getLoggedInUserId()
        )?.distinctUntilChanged()?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getSessionRecieveMsgCountFlow(uid: Long, msgTypes: List<String>): Flow<Int>? {
        GLog.info(TAG, "getSessionRecieveMsgCountFlow")
        return getMsgDao().getSessionRecieveMsgCountFlow(uid, msgTypes)?.distinctUntilChanged()
            ?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getLatestUnreadMsg(): Flow<SessionWithUsers>? {
        GLog.info(TAG, "getLatestUnreadMsg $notReplyMatchListTimeoutTime")
        // Males always query with a 0 cutoff. For everyone else the getter supplies the
        // minute-refreshed value, which may still be 0 right after login. The DAO's flow is
        // returned as is, without distinctUntilChanged or flowOn.
        val notReplyTimeout = if (isCurrentUserMale()) 0L else notReplyMatchListTimeoutTime
        return getSessionDao().getLatestUnreadSession(
            1,
            notReplyTimeout,
            status = 1
        )
    }

    override fun getSessionUnreadCountData(): Flow<Int>? {
        GLog.info(TAG, "getSessionUnreadCountData")
        // Males get the plain unread count. Everyone else gets a count that also takes the
        // intimacy threshold from TIMEOUT_SESSION_CONFIG (3 when unset) and the not-replied
        // cutoff.
        return if (isCurrentUserMale()) {
            getSessionDao().getSessionUnreadCountData()?.distinctUntilChanged()
                ?.flowOn(DispatchersUtil.getDbQueryDispatcher())
        } else {
            val deleteNotReceiveReplyIntimacy = AppConfigV2.getObject(
                AppConfigKey.TIMEOUT_SESSION_CONFIG,
                TimeoutSessionConfig::class.java
            )?.deleteNotReceiveReplyIntimacy ?: 3
            // The threshold and the cutoff are captured when the flow is built, so a later timer
            // tick does not move an existing flow.
            getSessionDao().getSessionUnreadCountDataFemaleFlow(
                intimacyValue = deleteNotReceiveReplyIntimacy,
                notReplyMatchListTimeout = notReplyMatchListTimeoutTime,
                status = 1
            )?.distinctUntilChanged()
                ?.flowOn(DispatchersUtil.getDbQueryDispatcher())
        }
    }

    override fun getFemaleExpireNotReplyMatchUnreadCountData(): Flow<Int>? {
        GLog.info(TAG, "getFemaleExpireNotReplyMatchUnreadCountData")
        GLog.info(TAG, "getSessionPagerListMeNotReplyMatch expireTime:$notReplyMatchListTimeoutTime")
        // The cutoff is read once, through the getter, so for a male or logged-out user this flow
        // is built with 0.
        return getSessionDao().getExpireNotReplyMatchUnreadCountData(
            notReplyMatchListTimeoutTime,
            status = 1
        )?.distinctUntilChanged()?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getNextUnreadSessionList(limitNum: Int, uid: Long): Flow<List<Session>>? {
        GLog.info(TAG, "getNextUnreadSessionList")
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getNextUnreadSessionList(
            now = nowTime,
            limitNum = limitNum,
            disturbLockMinUnreadCount = uid
        )
    }

    override fun getNextUnreadIntimateUnreadSessionList(
        orderByIntimate: Boolean,
        uid: Long,
        limitNum: Int
    ): Flow<List<Session>>? {
        GLog.info(TAG, "getNextUnreadIntimateUnreadSessionList")
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // Both branches pass the same arguments; the flag only chooses which of the two DAO
        // queries runs.
        if (orderByIntimate) {
            return getSessionDao().nextUnreadIntimateUnreadSessionOrderByIntimate(
                now = nowTime,
                intimacyValue = getIntimateValue(),
                disturbLockMinUnreadCount = uid,
                limitNum = limitNum
            )
        } else {
            return getSessionDao().nextIntimateUnreadSessionList(
                now = nowTime,
                intimacyValue = getIntimateValue(),
                disturbLockMinUnreadCount = uid,
                limitNum = limitNum
            )
        }
    }

    override fun getNextUnreadSessionListByReceiveReply(
        limitNum: Int,
        uid: Long
    ): Flow<List<Session>>? {
        GLog.info(TAG, "getNextUnreadSessionListByReceiveReply")
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getNextUnreadSessionListByReceiveReply(
            now = nowTime,
            limitNum = limitNum,
            disturbLockMinUnreadCount = uid
        )
    }

    fun getOfficialUid(): Long {
        GLog.info(TAG, "getOfficialUid")
        return getSessionDao().getOfficialUid()
    }

    override fun getUnreadNoticeCount(): Flow<Int>? {
        GLog.info(TAG, "getUnreadNoticeCount")
        return getOnlineNoticeDao().getUnreadNoticeCount(0)
            ?.distinctUntilChanged()?.flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getSessionMsgs(uid: Long): List<Msg> {
        GLog.info(TAG, "getSessionMsgs")
        return getMsgDao().getSessionMsgs(uid)
    }

    override fun getSessionPagerList(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        GLog.info(TAG, "getSessionPagerList start unReadOnly$unReadOnly")
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // unReadOnly becomes 0, and otherwise -1; it is passed together with now and the
        // list-entrance flag.
        return getSessionDao().getSessionPagerList(if (unReadOnly) 0 else -1, nowTime, isListEntranceStyle())
    }

    override fun getAiSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        return getSessionDao().getAiSessionPagerList(1)
    }

    override fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int, SessionWithUsers> {
        GLog.info(TAG, "getSessionPagerListMeNotReplyMatch expireTime:$notReplyMatchListTimeoutTime")
        // The cutoff is read once, here, so a page source keeps the value it had when it was
        // created; a later tick only affects sources built after it.
        return getSessionDao().getSessionPagerListMeNotReplyMatch(notReplyMatchListTimeoutTime,  1)
    }

    override fun getSessionPagerListMeNotReplyMatchCount(): Int {
        return getSessionDao().getSessionPagerListMeNotReplyMatchCount(notReplyMatchListTimeoutTime, 1)
    }

    override fun getSessionPagerListByRecieveReply(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        GLog.info(TAG, "getSessionPagerListByRecieveReply unReadOnly$unReadOnly")
        val deleteNotReceiveReplyIntimacy = AppConfigV2.getObject(
            AppConfigKey.TIMEOUT_SESSION_CONFIG,
            TimeoutSessionConfig::class.java
        )?.deleteNotReceiveReplyIntimacy ?: 3
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // The arguments are positional: now, the unReadOnly flag as 0 or -1, the intimacy
        // threshold (3 when unset), the not-replied cutoff, the list-entrance flag and 1.
        return getSessionDao().getSessionPagerListExcludeExpireMatch(
            nowTime,
            if (unReadOnly) 0 else -1,
            deleteNotReceiveReplyIntimacy,
            notReplyMatchListTimeoutTime,
            isListEntranceStyle(),
            1
        )
    }

    override fun getSessionPagerListByUnRecieveReply(): PagingSource<Int, SessionWithUsers> {
        val deleteNotReceiveReplyIntimacy = AppConfigV2.getObject(
            AppConfigKey.TIMEOUT_SESSION_CONFIG,
            TimeoutSessionConfig::class.java
        )?.deleteNotReceiveReplyIntimacy ?: 3
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getSessionPagerListByUnRecieveReply(
            now = nowTime,
            deleteNotReceiveReplyIntimacy = deleteNotReceiveReplyIntimacy,
            expireTime = notReplyMatchListTimeoutTime,
            disturbLockMinUnreadCount = 1
        )
    }

    fun getSessionCountNotReceiveReply(): Long {
        GLog.info(TAG, "getSessionCountNotReceiveReply")
        return getSessionDao().getSessionCountNotReceiveReply()
    }

    override suspend fun getSessionHistoryMsgs(
        uid: Long,
        msgTypes: List<String>,
        limitNum: Int
    ): List<Msg>? {
        // withContext moves the DAO read onto the DB-query dispatcher and suspends the caller
        // until the read returns, so a main-thread coroutine can call this.
        return withContext(DispatchersUtil.getDbQueryDispatcher()) {
            GLog.info(TAG, "getSessionHistoryMsgs")
            getMsgDao().getSessionHistoryMsgs(uid, msgTypes, limitNum)
        }
    }

    override fun insertUser(vararg user: User): List<Long> {
        GLog.info(TAG, "insert user${user.size}")
        // While logged out nothing is written and an empty id list comes back, the same result as
        // inserting no users.
        return if (AccountManager.isLoggedIn()) getUserDao().insert(*user)
        else {
            GLog.info(TAG, "insert user not login")
            emptyList()
        }
    }

    override suspend fun getUsers(
        uids: List<Long>,
        type: IUserService.DataType
    ): List<User>? {
        return null
    }

    override suspend fun getUser(
        uid: Long,
        type: IUserService.DataType
    ): User? {
        return withContext(DispatchersUtil.getDbQueryDispatcher()) {
            GLog.info(TAG, "getUser")
            getUserDao().getUser(uid)
        }
    }

    override suspend fun getUnReceivedIncomeMsgs(uid: Long): List<Msg>? {
        return withContext(DispatchersUtil.getDbQueryDispatcher()) {
            GLog.info(TAG, "getUnReceivedIncomeMsgs")
            getMsgDao().getUnReceivedIncomeMsgs(uid)
        }
    }

    override suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>? {
        return withContext(DispatchersUtil.getDbQueryDispatcher()) {
            GLog.info(TAG, "getUserCallbackMsgs")
            getMsgDao().getSendUserCallbackMsgs(sessionUid, senderUid)
        }
    }

    /**
     * Each uid is cleared from sessions, messages and invisible records before its user row is
     * deleted.
     */
    override fun deleteUsersByUids(vararg uids: Long) {
        GLog.info(TAG, "deleteUsersByUids $uids")
        deleteSessionsByUids(uids = uids)
        deleteMsgByUids(uids = uids)
        deleteInvisibleRecordByUids(uids = uids)
        getUserDao().deleteUsersByUids(*uids)
    }

    override fun deleteUsers(vararg users: User) {
        GLog.info(TAG, "deleteUsers ${users.map { it.uid }}")
        // The sessions and messages of these users are removed by uid before the User rows
        // themselves are deleted.
        deleteSessionsByUids(uids = users.map { it.uid }.toLongArray())
        deleteMsgByUids(uids = users.map { it.uid }.toLongArray())
        getUserDao().delete(*users)
    }

    override fun getEmptyUsers(): List<User>? {
        GLog.info(TAG, "getEmptyUsers")
        return getUserDao().getEmptyUsers()
    }

    override fun insertMsgs(msgs: List<Msg>): List<Long> {
        GLog.info(TAG, "insertMsgs ${msgs.size}")
        return getMsgDao().insertMsgs(msgs)
    }

    override suspend fun getValidAndUnReceivedGiftMsgs(uid: Long): List<Msg>? {
        return withContext(DispatchersUtil.getDbQueryDispatcher()) {
            GLog.info(TAG, "getValidAndUnReceivedGiftMsgs")
            getMsgDao().getValidAndUnReceivedGiftMsgs(uid)
        }
    }

    override fun getLatestValidAndUnReceivedGiftMsgs(uid: Long): Flow<SessionWithMsg>? {
        GLog.info(TAG, "getLatestValidAndUnReceivedGiftMsgs")
        return getMsgDao().getLatestValidAndUnReceivedGiftMsg(MsgType.GIFT.value, uid)
    }

    override fun sendMsg(
        msg: Msg, session: Session?,
        sucessCallback: ((Msg) -> Unit)?,
        failCallback: ((com.syroren.im.Error, Msg) -> Unit)?,
    ): Long {
        // A non-zero msgId marks a row that is already stored: it is updated in place, its id is
        // returned and the session is left untouched. A msgId of 0 means a new message, which is
        // inserted and whose generated row id becomes the result.
        return if (msg.msgId != 0L) {
            GLog.info(TAG, "sendMsg update:${msg.msgId}")
            getMsgDao().update(msg)
            msg.msgId
        } else {
            GLog.info(TAG, "sendMsg insert:${msg.uuid}")
            getMsgDao().insert(msg).also { id ->
                // The session is written with its new message (the caller's transaction holds
                // both), as the batch insert keeps it; a received message also counts as unread,
                // and an answer of the other side (as the history download counts one) marks the
                // session as replied to.
                session?.let {
                    if (msg.recieveUid == AccountManager.getLoggedInUserId()) {
                        it.recieveMsgNum++
                        it.unReadNum++
                        if (msg.imBizType !in IMDataRepository.isMaleStrikeUpImBizType && msg.msgType != MsgType.INCOME && msg.msgType != MsgType.SYSTEM_MSG) {
                            it.hasRecieveReply = 1
                        }
                    }
                    // In both directions the session is pointed at the new row, and updateTime is
                    // stamped with the device clock rather than with the server time used for
                    // queries.
                    it.lastMsgId = id
                    it.updateTime = System.currentTimeMillis()
                    insertSession(it)
                }
            }
        }
    }

    override fun updateMsgList(msgs: Array<Msg>) {
        GLog.info(TAG, "updateMsgList ${msgs.size}")
        getMsgDao().update(msgs)
    }

    override fun deleteSession(vararg session: Session) {
        GLog.info(TAG, "deleteSession ${session.size}")
        getSessionDao().delete(*session)
    }

    override fun deleteSessionsByUids(vararg uids: Long) {
        GLog.info(TAG, "deleteSessionsByUids $uids")
        getSessionDao().deleteSessionsByUids(*uids)
    }

    override fun deleteMsg(vararg msgs: Msg) {
        GLog.info(TAG, "deleteMsg ${msgs.size}")
        getMsgDao().delete(*msgs)
        // Only a single-message delete repairs the session's last-message pointer; deleting
        // several at once leaves lastMsgId as it was.
        if (msgs.size == 1) {
            val session = getSessionByUid(msgs[0].sessionUid)
            if (session != null && session.lastMsgId == msgs[0].msgId) {
                // The lookup runs after the delete, so the removed message cannot come back as the
                // new last one.
                val msgTypes = getAvailableLastMsg(
                    session.sessionUid,
                    IMDataRepository.canShowMsgTypeArray.map { it.value })
                if (msgTypes != null) {
                    // Example: deleting the last message of a session that still has showable
                    // messages points lastMsgId at the first row the DAO returns; with none left
                    // it becomes -1. The session is written in both cases.
                    if (msgTypes.isNotEmpty()) {
                        session.lastMsgId = msgTypes[0].msgId
                    } else {
                        session.lastMsgId = -1L
                    }
                    updateSession(session)
                }
            }
        }
    }

    override fun deleteMsgByUids(vararg uids: Long) {
        GLog.info(TAG, "deleteMsgByUids $uids")
        getMsgDao().deleteMsgsByUids(*uids)
    }

    override fun getMsgsByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: MsgStatus,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<Msg> {
        GLog.info(TAG, "getMsgsByStatus")
        return getMsgDao().getMsgByStatus(senderUid, sessionUid, status.value, senderLastMsgTimeStamp, msgTypes)
    }

    override fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>> {
        GLog.info(TAG, "getMsgsByUid $uid")
        // Pages hold 20 rows and the first load is also 20. The next page is fetched when the
        // reader is 4 rows from an edge, and no placeholders are used. Paging calls the factory
        // again after each invalidation, so each call builds a fresh DAO source.
        val pager = Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 4,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                getMsgDao().getMsgsByUid(uid)
            })
        return pager.flow.distinctUntilChanged().flowOn(DispatchersUtil.getDbQueryDispatcher())
    }

    override fun getAvailableLastMsg(
        uid: Long,
        msgTypes: List<String>
    ): List<Msg> {
        GLog.info(TAG, "getAvailableLastMsg")
        // deleteMsg uses this list and takes its first element as the session's new last message.
        return getMsgDao().getAvailableLastMsg(uid, msgTypes)
    }

    override fun getInvisibleRelation(relativeUid: Long): InvisibleRecord? {
        GLog.info(TAG, "getInvisibleRelation")
        return getInvisibleRecordDao().getInvisibleRelation(relativeUid)
    }

    override fun getInvisible2MeUids(): List<InvisibleRecord> {
        GLog.info(TAG, "getInvisible2MeUids")
        return getInvisibleRecordDao().getInvisible2MeUids()
    }

    override fun getInvisibleRelations(relativeUids: List<Long>): List<InvisibleRecord> {
        GLog.info(TAG, "getInvisibleRelations")
        return getInvisibleRecordDao().getInvisibleRelations(relativeUids)
    }

    override fun getMsgByUuid(uuid: String): Msg? {
        GLog.info(TAG, "getMsgByUuid:$uuid")
        return getMsgDao().getMsgByUuid(uuid)
    }

    override fun getOnlineNoticeList(): List<OnlineNotice> {
        GLog.info(TAG, "getOnlineNoticeList")
        return getOnlineNoticeDao().getOnlineNoticeList()
    }

    override fun insertOnlineNotice(vararg onlineNotice: OnlineNotice) {
        val oldNoticeList = getOnlineNoticeList()
        // Trimming happens only when more than 200 notices are stored, and before the new ones are
        // inserted: indices 101 to 199 (99 rows) of the current list are deleted. Example: 250
        // stored notices leave 151, plus the inserted ones; which notices sit at those indices
        // depends on the DAO's ordering.
        if (oldNoticeList != null && oldNoticeList.size > 200) {
            GLog.info(TAG, "deleteOnlineNoticeList")
            getOnlineNoticeDao().deleteOnlineNoticeList(oldNoticeList.subList(101, 200))
        }
        GLog.info(TAG, "insert() onlineNotice: $onlineNotice")
        getOnlineNoticeDao().insert(*onlineNotice)
    }

    override fun updateOnlineNotice(vararg onlineNotice: OnlineNotice) {
        GLog.info(TAG, "updateOnlineNoticeList ${onlineNotice.size}")
        return getOnlineNoticeDao().updateOnlineNoticeList(onlineNotice.toList())
    }

    override fun deleteInvisibleRecordByUids(vararg uids: Long) {
        GLog.info(TAG, "deleteInvisibleRecordByUids $uids")
        return getInvisibleRecordDao().deleteInvisibleRecordByUids(*uids)
    }

    override fun insertInvisibleRecord(vararg invisibleRecords: InvisibleRecord) {
        GLog.info(TAG, "insertInvisibleRecord $invisibleRecords")
        return getInvisibleRecordDao().insert(*invisibleRecords)
    }

    override fun insertInvisibleRecords(vararg invisibleRecords: InvisibleRecord) {
        GLog.info(TAG, "insertInvisibleRecords ${invisibleRecords.size}")
        return getInvisibleRecordDao().insert(*invisibleRecords)
    }

    override fun getMyInvisibleUids(): List<InvisibleRecord> {
        GLog.info(TAG, "getMyInvisibleUids")
        return getInvisibleRecordDao().getMyInvisibleUids()
    }

    override fun deleteMsgWithUser(hideUid: Long) {
        GLog.info(TAG, "deleteMsgWithUser $hideUid")
        getMsgDao().deleteMsgWithUser(hideUid)
        GLog.info(TAG, "deleteMsgWithUser $hideUid complete")
    }

    private fun getMsgDao() = IMDatabase.getInstance().msgDao()

    private fun getUserDao() = IMDatabase.getInstance().userDao()

    private fun getInvisibleRecordDao() = IMDatabase.getInstance().invisibleRecordDao()

    private fun getOnlineNoticeDao() = IMDatabase.getInstance().onlineNoticeDao()

    override fun getRecordMsgs(uid: Long, msgTypes: List<String>): List<MsgWithUser> {
        GLog.info(TAG, "getTextRecordMsgs")
        return getMsgDao().getRecordMsgs(uid, msgTypes)
    }

    override suspend fun getAiChatRecords(uid: Long): List<MsgWithUser>? {
        return getMsgDao().getAiChatRecords(uid)
    }

    fun getAllMsgCount(): Long {
        GLog.info(TAG, "getAllMsgCount")
        return getMsgDao().getAllMsgCount()
    }

    fun getAllUserCount(): Long {
        GLog.info(TAG, "getAllUserCount")
        return getUserDao().getAllUserCount()
    }

    override suspend fun getFlippedSessionList(): List<Session>? {
        return withContext(DispatchersUtil.getDbQueryDispatcher()) {
            GLog.info(TAG, "getFlippedSessionList")
            getSessionDao().getFlippedSessionList()
        }
    }

    override fun fetchSessionWithUsers(): List<SessionWithUsers> {
        GLog.info(TAG, "fetchSessionWithUsers")
        return getSessionDao().fetchSessionWithUsers()
    }

    override fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session {
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // unReadOnly is mapped to 0 or -1, as in getSessionPagerList.
        return getSessionDao().getLastestSessionByUnReadOnly(nowTime, if (unReadOnly) 0 else -1)
    }

    override fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session {
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getLastestRecieveReplySessionByUnReadOnly(nowTime, if (unReadOnly) 0 else -1)
    }

    @MessageBinding
    fun logout(event: EmptyEvent) {
        GLog.info(TAG, "LogoutEvent")
        // Cancelling the job also cancels the flow collection launched inside it. Clearing the
        // cutoff to 0 makes the next qualifying read restart the timer through the getter.
        updateTimeoutJob?.cancel()
        notReplyMatchListTimeoutTime = 0L
        GLog.info("DispachersUtil", "LogoutEvent")
        DispatchersUtil.init()
        DispatchersUtil.cancelDbQueryOnLogout()
    }


    override fun getLongTimeNotReceiveReplySessions(minute: Int): List<Session> {
        // A window of zero or fewer minutes returns an empty list without touching the database.
        if (minute <= 0) {
            return ArrayList()
        }
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // 60L makes the product a Long. Example: 30 minutes gives 1,800,000 ms, a cutoff half an
        // hour before now. The intimacy threshold comes from TIMEOUT_SESSION_CONFIG, or 3 when
        // unset.
        val dealLineTime = nowTime - minute * 60L * 1000L
        GLog.info(TAG, "getLongTimeNotReceiveReplySessions dealLineTime:$dealLineTime")
        val deleteNotReceiveReplyIntimacy = AppConfigV2.getObject(
            AppConfigKey.TIMEOUT_SESSION_CONFIG,
            TimeoutSessionConfig::class.java
        )?.deleteNotReceiveReplyIntimacy ?: 3
        return getSessionDao().getSessionUnReceiveReply(
            dealLineTime = dealLineTime,
            intimacyValue = deleteNotReceiveReplyIntimacy
        )
    }

    override fun getLongTimeNotReplyMatchSessions(minute: Int): List<Session> {
        if (minute <= 0) {
            return ArrayList()
        }
        val userService = ServiceLocator.getService(IUserService::class.java)
        // Only a registered user service that has not yet synced time stops the query; with no
        // service at all, the device clock is used.
        if (userService != null && !userService.hasSyncTime()) {
            GLog.info(TAG, "还没有同步时间")
            return ArrayList()
        }
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        val dealLineTime = nowTime - minute * 60L * 1000L
        GLog.info(TAG, "getLongTimeNotReplyMatchSessions dealLineTime:$dealLineTime")
        return getSessionDao().getLongTimeNotReplyMatchSessions(
            dealLineTime = dealLineTime
        )
    }

    override fun getTimeoutSessions(minute: Int, intimacy: Int): List<Session> {
        if (minute <= 0) {
            return ArrayList()
        }
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // Same window as above, but the intimacy threshold comes from the caller rather than from
        // the config.
        val dealLineTime = nowTime - minute * 60L * 1000L
        GLog.info(TAG, "getTimeoutSessions dealLineTime:$dealLineTime")
        return getSessionDao().getTimeoutSessions(
            dealLineTime = dealLineTime,
            intimacyValue = intimacy
        )
    }

    override fun getBelowIntimacySessions(minute: Int, intimacy: Int): List<Session> {
        if (minute <= 0) {
            return ArrayList()
        }
        val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // Same window arithmetic as getTimeoutSessions; only the DAO query differs.
        val dealLineTime = nowTime - minute * 60L * 1000L
        GLog.info(TAG, "getBelowIntimacySessions dealLineTime:$dealLineTime")
        return getSessionDao().getBelowIntimacySessions(
            dealLineTime = dealLineTime,
            intimacyValue = intimacy
        )
    }

    override fun translateMsg(
        msg: Msg,
        targetLanguage: String,
        sourceLanguage: String?,
        successCallback: ((Msg) -> Unit)?,
        failCallback: ((com.syroren.im.Error, Msg) -> Unit)?
    ) {
    }

    override fun revokeMsg(
        msg: Msg,
        successCallback: ((Msg) -> Unit)?,
        failCallback: ((com.syroren.im.Error, Msg) -> Unit)?
    ) {
    }



    /**
     * The rule of ui.session.FlavorDiffConfigUtils.isListEntranceStyle (any style but 2, the top
     * row of entries, shows the entries in the list), read from the page config here so the data
     * layer does not pull in the session screens.
     */
    private fun isListEntranceStyle(): Boolean =
        DataConfigManager.getPageConfigOrDefault().im.im_functionEntranceStyle != 2
}
