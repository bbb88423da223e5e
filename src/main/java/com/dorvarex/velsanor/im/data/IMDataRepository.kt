/*
 * Acts as the single entry point for instant-messaging data: reads go straight to the local data
 * source, and writes are wrapped as RoomBaseTask objects and run one at a time. offerTask stamps
 * each task with a strictly increasing updateTime and puts it in a priority queue. pollTask and
 * pollNextTask, guarded by the canPoll flag, drain that queue one task at a time on
 * taskQueueDispatcher. insertMsg is the core send and store path: it builds or updates the
 * Session, adjusts reply counters and AI chat state, sends remote messages through the remote
 * source, then writes message and session in one transaction. A one-second background loop batches
 * user-info and intimacy lookups, and remote calls are skipped through ?. until
 * initRemoteDataSouce has created the remote source.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.room.withTransaction
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.bean.VipConfig
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ListPartitioner
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.dorvarex.velsanor.im.data.db.IMLocalDataSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.AppExtra
import com.dorvarex.velsanor.im.data.entity.ChatRecordInfo
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.entity.config.IMDataTaskConfig
import com.dorvarex.velsanor.im.data.interceptors.MsgInterceptorMngr
import com.dorvarex.velsanor.im.data.remote.IMRemoteDataSource
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTranslateTask
import com.dorvarex.velsanor.im.data.task.RoomOnlineNoticeTask
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.RoomUserTask
import com.dorvarex.velsanor.im.data.task.TaskType
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.impl.IntimacyConfigRepository
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.dialog.AiChatNoticeDialog
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.util.span.SystemRichTextSender
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.syroren.im.Error
import com.syroren.im._internals.bridge.helper.HummerEngine
import com.syroren.im.model.chat.Message
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.spf.proto.nano.SpfImcustom
import event2.UserUnoEvent
import app.log2.Log2
import app.message2.UidMessage
import app.scene.GlobalScene
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.CommonPref
import trycatch.TryCatchUtils
import app.vip2.isCurrentUserMale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object, the init block below runs on first access, so the first reference to any
 * member registers the event handlers and starts the user-request loop.
 */
object IMDataRepository {
    internal val TAG = "IMDataRepository"

    //是否可以拉取任务
    internal var canPoll = AtomicBoolean(true)

    //最近轮询时间
    internal var lastPollTime: Long = 0

    //远程数据源
    internal var remotelDataSouce: IMDataSource? = null

    /**
     * Holds the last updateTime that offerTask stamped from the clock, so that tasks offered in
     * the same millisecond still get distinct, increasing stamps; explicit stamps passed to
     * offerTask are not recorded here.
     */
    var latestTimeStamp: Long = 0

    /**
     * Holds the endless batching loop from startUserRequestJob; restarting it cancels the previous
     * loop first, so only one loop polls the request queues.
     */
    private var getUserJob: Job? = null

    /**
     * Holds the one-shot coroutine that logs database counts; a new printDatabaseInfo call cancels
     * one still in flight.
     */
    private var printJob: Job? = null

    /**
     * Holds the per-minute logging loop started by onIMOpenEvent.
     */
    private var printLoopJob: Job? = null

    /**
     * Filled lazily by checkWithdrawTips on first use and reused afterwards; if the config lookup
     * returns null, the next call tries again.
     */
    private var vipGuideConfig: VipConfig? = null

    /**
     * Read from remote config once, on first access, and then kept for the life of the process.
     */
    internal val taskConfig: IMDataTaskConfig? by lazy {
        AppConfigV2.getObject(AppConfigKey.IM_DATA_TASK_CONFIG, IMDataTaskConfig::class.java)
    }

    /**
     * Only messages of these types are returned by getSessionHistoryMsgs; each type is passed to
     * the query as its value.
     */
    var canShowMsgTypeArray = arrayOf(
        //文本
        MsgType.TEXT,
        //声音
        MsgType.AUDIO,
        //视频
        MsgType.VIDEO,
        //图片
        MsgType.IMAGE,
        //礼物
        MsgType.GIFT,
        // 翻牌
        MsgType.FLIPPED_INVITE,
        // 图文类
        MsgType.PHOTO_TEXT,
        // 富文本
        MsgType.RICH_TEXT,
        // 解锁视频
        MsgType.UNBLOCK_VIDEO,
        // 语音房分享消息类型
        MsgType.SHAREROOM,
        // 视聊
        MsgType.VIDEO_CHAT,
        // 晒照/视频
        MsgType.HIGHLIGHT,
        //动态消息
        MsgType.DYNAMIC_MSG,
        // 甜吻
        MsgType.SWEET_KISS,
        //游戏
        MsgType.IM_GAME,
        // 系统消息
        MsgType.SYSTEM_MSG,
        // 礼物邀约
        MsgType.GIFT_INVITE,
        //守护邀约
        MsgType.GUARD_INVITE,
        //家族盒子
        MsgType.FAMILY_BOX,
        //家族邀约
        MsgType.FAMILY_INVITE,
        // 代金券
        MsgType.VOUCHER_EXCHANGE,
        // 资料回访
        MsgType.USER_CALLBACK,
        // 订单支付
        MsgType.ORDER_PAYMENT
    )

    /**
     * Compared with canShowMsgTypeArray, this list also has CHAT_RECORD, DYNAMIC_IMG and INCOME
     * but lacks VOUCHER_EXCHANGE and ORDER_PAYMENT.
     */
    var remoteMsgTypeArray = arrayOf(//文本
        MsgType.TEXT,
        //声音
        MsgType.AUDIO,
        //视频
        MsgType.VIDEO,
        //图片
        MsgType.IMAGE,
        //礼物
        MsgType.GIFT,
        //聊天记录消息
        MsgType.CHAT_RECORD,
        //动态图文
        MsgType.DYNAMIC_IMG,
        // 翻牌
        MsgType.FLIPPED_INVITE,
        // 图文类
        MsgType.PHOTO_TEXT,
        // 富文本
        MsgType.RICH_TEXT,
        // 解锁视频
        MsgType.UNBLOCK_VIDEO,
        // 语音房分享消息类型
        MsgType.SHAREROOM,
        // 视聊
        MsgType.VIDEO_CHAT,
        // 收益
        MsgType.INCOME,
        // 晒照/视频
        MsgType.HIGHLIGHT,
        //动态消息
        MsgType.DYNAMIC_MSG,
        // 系统消息
        MsgType.SYSTEM_MSG,
        // 甜吻
        MsgType.SWEET_KISS,
        //游戏
        MsgType.IM_GAME,
        // 礼物邀约
        MsgType.GIFT_INVITE,
        //守护邀约
        MsgType.GUARD_INVITE,
        //家族邀约
        MsgType.FAMILY_INVITE,
        //家族盒子
        MsgType.FAMILY_BOX,
        // 资料回访
        MsgType.USER_CALLBACK
    )

    // 拉取历史消息类型
    var remoteHistoryMsgTypeArray = arrayOf(//文本
        MsgType.TEXT,
        //声音
        MsgType.AUDIO,
        //视频
        MsgType.VIDEO,
        //图片
        MsgType.IMAGE,
        //礼物
        MsgType.GIFT,
        //聊天记录
        MsgType.CHAT_RECORD,
        //动态图文
        MsgType.DYNAMIC_IMG,
        // 翻牌
        MsgType.FLIPPED_INVITE,
        // 图文类
        MsgType.PHOTO_TEXT,
        // 富文本
        MsgType.RICH_TEXT,
        // 解锁视频
        MsgType.UNBLOCK_VIDEO,
        // 语音房分享消息类型
        MsgType.SHAREROOM,
        // 视聊
        MsgType.VIDEO_CHAT,
        // 收益
        MsgType.INCOME,
        // 晒照/视频
        MsgType.HIGHLIGHT,
        //动态消息
        MsgType.DYNAMIC_MSG,
        // 系统消息
        MsgType.SYSTEM_MSG,
        // 甜吻
        MsgType.SWEET_KISS,
        //游戏
        MsgType.IM_GAME,
        // 礼物邀约
        MsgType.GIFT_INVITE,
        //守护邀约
        MsgType.GUARD_INVITE,
        // 礼物引导
        MsgType.GIFT_GUIDE
    )

    // 允许消除红点类型
    var canReadTypeArray = arrayOf(MsgType.TEXT,
        //声音
        MsgType.AUDIO,
        //视频
        MsgType.VIDEO,
        //图片
        MsgType.IMAGE,
        //礼物
        MsgType.GIFT,
        // 翻牌
        MsgType.FLIPPED_INVITE,
        // 解锁视频
        MsgType.UNBLOCK_VIDEO,
        // 甜吻
        MsgType.SWEET_KISS,
        //游戏
        MsgType.IM_GAME,
        // 礼物邀约
        MsgType.GIFT_INVITE,
        //动态消息
        MsgType.DYNAMIC_MSG,
        // 动态图文
        MsgType.DYNAMIC_IMG,
        //家族宝箱
        MsgType.FAMILY_BOX,
        //家族邀约
        MsgType.FAMILY_INVITE,
        // 代金券
        MsgType.VOUCHER_EXCHANGE,
        // 资料回访
        MsgType.USER_CALLBACK
    )

    // 客户端手动发送的消息类型
    var manualSendMsgTypeArray = arrayOf(//文本
        MsgType.TEXT,
        //声音
        MsgType.AUDIO,
        //视频
        MsgType.VIDEO,
        //图片
        MsgType.IMAGE,
        //礼物
        MsgType.GIFT,
        // 翻牌
        MsgType.FLIPPED_INVITE,
        // 图文类
        MsgType.PHOTO_TEXT,
        // 富文本
        MsgType.RICH_TEXT,
        // 解锁视频
        MsgType.UNBLOCK_VIDEO,
        // 语音房分享消息类型
        MsgType.SHAREROOM,
        // 视聊
        MsgType.VIDEO_CHAT,
        // 晒照/视频
        MsgType.HIGHLIGHT,
        //动态消息
        MsgType.DYNAMIC_MSG,
        // 甜吻
        MsgType.SWEET_KISS,
        //游戏
        MsgType.IM_GAME,
        // 礼物邀约
        MsgType.GIFT_INVITE,
        //守护邀约
        MsgType.GUARD_INVITE,
        //家族盒子
        MsgType.FAMILY_BOX,
        //家族邀约
        MsgType.FAMILY_INVITE,
        // 代金券
        MsgType.VOUCHER_EXCHANGE,
        // 资料回访
        MsgType.USER_CALLBACK
    )

    /**
     * isManualSend rejects messages whose imBizType is one of these values, even when their type
     * counts as manual.
     */
    var isMaleStrikeUpImBizType = arrayOf(3, 11)

    // 允许撤回消息类型
    var canWithdrawTypeArray = arrayOf(//文本
        MsgType.TEXT,
        //声音
        MsgType.AUDIO,
        //视频
        MsgType.VIDEO,
        //图片
        MsgType.IMAGE,
        // 游戏消息
        MsgType.IM_GAME,
        // 礼物邀约
        MsgType.GIFT_INVITE,
        // 资料回访
        MsgType.USER_CALLBACK,
        MsgType.DYNAMIC_MSG
    )

    /**
     * In updateAiSessionTouchTypeBeforeSendMsg, only a male user's send of one of these types
     * moves a session whose aiSessionTouchType is not 0.
     */
    internal val canReceiveGiftAndImIncomeTypeArray = arrayOf(
        MsgType.TEXT,
        MsgType.AUDIO,
        MsgType.VIDEO,
        MsgType.IMAGE,
        MsgType.IM_GAME,
        MsgType.GIFT,
        MsgType.SWEET_KISS
    )

    /**
     * Created on first use and cleared on each login event; its free-message count picks which
     * matchmaker tip sendMatchMakerTipsMsg uses.
     */
    val mFreeMessageRepository: FreeMessageRepository by lazy { FreeMessageRepository() }

    /**
     * Filled from remote config in init; when it has entries, isManualSend matches message types
     * by enum name against it instead of against manualSendMsgTypeArray.
     */
    private var manualSendMsgTypeNameArrayConfig: List<String>? = null

    /**
     * Format keys for CommonPref, with %s set to the logged-in uid, so that each account keeps its
     * own day and its own count for the withdraw guide.
     */
    private val MSG_WITHDRAW_GUIDE_SHOW_DATETIME = "MSG_WITHDRAW_GUIDE_SHOW_DATETIME_%s"
    private val MSG_WITHDRAW_GUIDE_SHOW_TIME = "MSG_WITHDRAW_GUIDE_SHOW_TIME_%s"

    // 已发过红娘提示的 "自己uid-对方uid"
    private val matchMakerList: MutableList<String> = ArrayList()

    //本地数据源
    internal var localDataSouce: IMDataSource = IMLocalDataSource()

    //任务队列
    internal var taskPriorityQueue: PriorityBlockingQueue<RoomBaseTask>? =
        PriorityBlockingQueue(10, Comparator<RoomBaseTask?> { t1, t2 ->
            (t1?.updateTime ?: 0L).compareTo(t2?.updateTime ?: 0L)
        })

    //缓存用户查询队列
    internal var userInfoRequestQueue: PriorityBlockingQueue<Long>? = PriorityBlockingQueue(10)

    //亲密度查询队列
    internal var intimacyRequestQueue: PriorityBlockingQueue<Long> = PriorityBlockingQueue(10)

    //当前会话uid
    internal var currentSessionUid = 0L

    /**
     * Order matters: handlers are registered and the user loop is started before the config parse,
     * so a parse failure cannot keep either from happening.
     */
    init {
        // Registers this object with Sly so the @MessageBinding methods below receive their
        // events.
        Sly.register(this)
        startUserRequestJob()

        // Any parse error is swallowed here, which leaves manualSendMsgTypeNameArrayConfig null so
        // that the built-in manualSendMsgTypeArray applies.
        try {
            // takeIf turns an empty parsed list into null, so an empty config behaves the same as
            // a missing one.
            val manualArray = JsonUtil2.parseList(
                AppConfigV2.getString3(AppConfigKey.MANUAL_MSG_TYPE_NAME_ARRAY),
                String::class.java
            )?.takeIf { it.isNotEmpty() }
            manualSendMsgTypeNameArrayConfig = manualArray
        } catch (e: Throwable) {
        }
    }

    /**
     * The three counts are read inside the coroutine, on the database dispatcher, rather than on
     * the caller's thread.
     */
    internal fun printDatabaseInfo() {
        Log2.info(TAG, "db info printDatabaseInfo")
        // 如果有之前的异步任务在执行，先取消它
        printJob?.cancel()
        printJob = GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            Log2.info(
                TAG,
                "db info allSessionCount:${getAllSessionCount()} allMsgCount:${getAllMsgCount()} officialUid:${getOfficialUid()} "
            )
        }
    }

    /**
     * Reacts to IM open events; a closed event does nothing, and a config without the print flag
     * starts no loop.
     */
    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        Log2.info(TAG, "onIMOpenEvent $event")
        if (event.isOpen) {
            //每分钟打印一次数据库数据
            val config = AppConfigV2.getObject(AppConfigKey.IM_DATA_TASK_CONFIG, IMDataTaskConfig::class.java)
            Log2.info(TAG, "db info start timer countdown ${config?.printDatabaseData}")
            if (config?.printDatabaseData == true) {
                // This loop has no exit and runs until the process ends. A later open event with the
                // flag set replaces it with a new loop.
                printLoopJob?.cancel()
                printLoopJob = GlobalScope.launch(Dispatchers.IO) {
                    while (true) {
                        delay(60000)
                        printDatabaseInfo()
                    }
                }
            }
        }
    }

    /**
     * Refreshes a user only when the update is about someone other than the logged-in user and a
     * session with that uid already exists, so users without a chat are not fetched.
     */
    @MessageBinding
    fun onUserInfoUpdateEvent(event: UidMessage) {
        Log2.info(TAG, "UserInfoUpdateEvent ${event.uid}")
        if (event.uid != AccountManager.getLoggedInUserId()) {
            GlobalScope.launch(Dispatchers.IO) {
                // The session check runs in the IO coroutine because it queries the local
                // database.
                if (localDataSouce.getSessionByUid(event.uid) != null) {
                    //更新User状态
                    updateUser(event.uid)
                }
            }
        }
    }

    suspend fun getOnlineNoticeList(): List<OnlineNotice>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getOnlineNoticeList()
        }
    }

    /**
     * Paging sources are returned as they are; the paging library calls their load on its own
     * schedule, so no dispatcher switch happens here.
     */
    fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getIntimateSessionPagerList()
    }

    fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getIntimateSessionPagerListOrderByIntimate()
    }

    fun getAiSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getAiSessionPagerList()
    }

    fun getSessionPagerList(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getSessionPagerList(unReadOnly)
    }

    fun getSessionPagerListByUnRecieveReply(): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getSessionPagerListByUnRecieveReply()
    }

    fun getSessionPagerListByRecieveReply(unReadOnly: Boolean = false): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getSessionPagerListByRecieveReply(unReadOnly)
    }

    /**
     * 女性已过期的未回复的匹配数量
     */
    fun getSessionPagerListMeNotReplyMatchCount(): Int {
        // Runs on the caller's thread, unlike the suspend queries further down, which switch to
        // dbQueryDispatcher.
        return localDataSouce.getSessionPagerListMeNotReplyMatchCount()
    }

    /**
     * 女性已过期的未回复的匹配
     */
    fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int, SessionWithUsers> {
        return localDataSouce.getSessionPagerListMeNotReplyMatch()
    }

    /**
     * 女性已过期未回复的匹配数量
     */
    fun getFemaleExpireNotReplyMatchCountData(): Flow<Int>? =
        localDataSouce.getFemaleExpireNotReplyMatchUnreadCountData()

    /**
     * Returns 0 both when the session has that value and when no session exists for the uid.
     */
    suspend fun getAiSessionTouchType(uid: Long): Int {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getSessionByUid(uid)?.aiSessionTouchType ?: 0
        }
    }

    /**
     * These invisible-relation wrappers do not switch dispatchers; they run wherever the caller's
     * coroutine runs.
     */
    suspend fun getInvisibleRelations(relativeUids: List<Long>) =
        localDataSouce.getInvisibleRelations(relativeUids)

    suspend fun getInvisibleRelation(relativeUid: Long): InvisibleRecord? {
        return localDataSouce.getInvisibleRelation(relativeUid)
    }

    suspend fun getMyInvisibleUids() = localDataSouce.getMyInvisibleUids()

    suspend fun getInvisible2MeUids() = localDataSouce.getInvisible2MeUids()

    /**
     * A message counts as manually sent only if its type is allowed and its imBizType is not 3, 11
     * or 2. A GUARD_INVITE additionally needs guardType 0; if guardInviteInfo is null the
     * comparison is false, so the message does not count.
     */
    internal fun isManualSend(msg: Msg): Boolean {
        // When the config list has entries it decides the outcome alone: with config ["TEXT"], an
        // AUDIO message is not manual even though AUDIO is in manualSendMsgTypeArray.
        val isManualSendMsgType = manualSendMsgTypeNameArrayConfig?.takeIf { it.isNotEmpty() }
            ?.contains(msg.msgType.name) ?: manualSendMsgTypeArray.contains(msg.msgType)
        return isManualSendMsgType && !isMaleStrikeUpImBizType.contains(msg.imBizType) && msg.imBizType != 2 &&
                (msg.msgType != MsgType.GUARD_INVITE || msg.guardInviteInfo?.guardType == 0)
    }

    fun getIntimateSessionUnreadCountData(): Flow<Int>? {
        return localDataSouce.getIntimateSessionUnreadCountData()
    }

    //获取未读官方消息数量
    suspend fun getUnreadOfficialMsgCount(): Flow<Int> {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // If the local source gives no flow, a flow that emits a single 0 is returned, so
            // collectors never get null.
            localDataSouce.getUnreadOfficialMsgCount() ?: kotlinx.coroutines.flow.flowOf(0)
        }
    }

    //有未读推荐消息吗
    suspend fun getUnreadNoticeCount(): Flow<Int> {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // Same fallback as above: a missing flow becomes a flow that emits a single 0.
            localDataSouce.getUnreadNoticeCount() ?: kotlinx.coroutines.flow.flowOf(0)
        }
    }

    //获取最新的未读消息
    fun getLatestUnreadMsg(): Flow<SessionWithUsers>? = localDataSouce.getLatestUnreadMsg()

    /**
     * Returns null when the local source has no flow, so callers must handle a missing stream.
     */
    fun getLatestValidAndUnReceivedGiftMsg(uid: Long): Flow<SessionWithMsg>? =
        localDataSouce.getLatestValidAndUnReceivedGiftMsgs(uid)

    suspend fun fetchUnreadSessionListWithUsers(
        lastUpdateTime: Long, limitNum: Int = 1000
    ): List<SessionWithUsers>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // The name is package-qualified so the call reaches the top-level function of that
            // name; an unqualified call inside this object would resolve to this member and call
            // itself.
            com.dorvarex.velsanor.im.data.fetchUnreadSessionListWithUsers(lastUpdateTime, limitNum)
        }
    }

    suspend fun fetchSessionNotBeenReplied(lastUpdateTime: Long): List<SessionWithUsers>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // Package-qualified for the same reason: the top-level function shares this member's
            // name.
            com.dorvarex.velsanor.im.data.fetchSessionNotBeenReplied(lastUpdateTime)
        }
    }

    /**
     * Called when a running task finishes. It reopens canPoll and starts the next task if any are
     * queued. Because offerTask only polls while canPoll is true, tasks queued during a run wait
     * until this call.
     */
    internal fun pollNextTask() {
        Log2.info(TAG, "pollNextTask ${taskPriorityQueue?.size}")
        canPoll.set(true)
        if ((taskPriorityQueue?.size ?: 0) > 0) {
            pollTask()
        } else {
            Log2.info(TAG, "task queue empty")
        }
    }

    /**
     * Uid 0 is dropped. The priority queue keeps duplicates and orders by uid, so the same uid can
     * appear twice in one batch, and smaller uids are fetched first.
     */
    fun addUserRequest(uid: Long) {
        Log2.info(TAG, "addUserRequest: $uid")
        if (uid != 0L) userInfoRequestQueue?.offer(uid)
    }

    private fun startUserRequestJob() {
        getUserJob?.cancel()
        // Runs until cancelled: each pass waits one second, then handles one batch of user lookups
        // and, if enabled, one batch of intimacy lookups.
        getUserJob = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                delay(1000)
                var users: List<User>? = null
                var needCheck = false
                // 批量请求用户
                var uids = emptyList<Long>()
                var i = 0
                // Takes at most 20 uids per pass, so 45 queued uids are served over three passes:
                // 20, 20 and 5.
                while (i < 20) {
                    val uid = IMDataRepository.userInfoRequestQueue?.poll() ?: break
                    uids = uids.plus(uid)
                    i++
                }
                // 开始请求用户
                if (uids.isNotEmpty()) {
                    Log2.info(IMDataRepository.TAG, "addUserRequest $uids")
                    // With no remote source yet, users stays null but needCheck is still set; the
                    // update step then finds nothing, and insertUser skips an empty array.
                    users = IMDataRepository.remotelDataSouce?.getUsers(uids)
                    needCheck = true
                }

                // 批量更新
                if (needCheck) {
                    val updateUsers = arrayListOf<User>()
                    val needDeleteUsers = arrayListOf<User>()
                    users?.forEach {
                        // Users flagged logOff are collected for deletion instead of being stored.
                        if (it.logOff) {
                            needDeleteUsers.add(it)
                        } else {
                            updateUsers.add(it)
                            // A user of type 2 marks the existing local session as official, the
                            // same rule insertMsg uses when it creates a session.
                            if (it.userType == 2) {
                                Log2.info(IMDataRepository.TAG, "userType SYSTEM updateSession")
                                val session = IMDataRepository.localDataSouce?.getSessionByUid(it.uid)
                                session?.also { session1 ->
                                    Log2.info(IMDataRepository.TAG, "userType SYSTEM updateSession:$session")
                                    session1.isOfficial = 1
                                    IMDataRepository.updateSessions(arrayOf(session1))
                                }
                            }
                        }
                    }
                    Log2.info(IMDataRepository.TAG, "insertUser size:${updateUsers.size} deleteUsers size:${needDeleteUsers.size}")
                    IMDataRepository.insertUser(updateUsers.toTypedArray())
                    // Logged-off users are deleted only when this config flag is on; otherwise
                    // they are simply not refreshed.
                    if (AppConfigV2.getBoolean(AppConfigKey.DELETE_ALL_TABLE_BY_USER)) {
                        IMDataRepository.deleteUser(needDeleteUsers.toTypedArray())
                    }
                }

                // With intimacy lookups disabled the pass ends here, and intimacyRequestQueue is
                // left as it is; insertMsg also adds to that queue only when this flag is on.
                if (!AppConfigV2.getBoolean(AppConfigKey.QUERY_INTIMACY_INSERT_SESSION)) {
                    continue
                }
                var queryUidArray = emptyList<Long>()
                var j = 0
                // As above, at most 20 uids are sent per intimacy request.
                while (j < 20) {
                    val uid = IMDataRepository.intimacyRequestQueue.poll() ?: break
                    queryUidArray = queryUidArray.plus(uid)
                    j++
                }
                if (queryUidArray.isEmpty()) continue

                //请求亲密度
                val intimacyMap = ChatRepository.getUserIntimacyMap(queryUidArray.toLongArray())
                // A null or empty reply ends the pass, and the polled uids are not queued again.
                if (intimacyMap.isNullOrEmpty()) continue

                val pendingInsertSessions = arrayListOf<Session>()
                // Only uids that already have a local session get a value; intimacy results for
                // uids without a session are dropped.
                val pendingUpdateSessions = IMDataRepository.localDataSouce.getSessions(intimacyMap.keys.toList())
                pendingUpdateSessions.forEach {
                    intimacyMap[it.sessionUid]?.apply {
                        // The reported intimacy is truncated to Int before it is stored on the
                        // session.
                        it.intimateValue = intimacy.toInt()
                        pendingInsertSessions.add(it)
                    }
                }
                if (pendingInsertSessions.isNotEmpty()) {
                    IMDataRepository.updateSessions(pendingInsertSessions.toTypedArray())
                }
            }
        }
    }

    /**
     * Fetches the remote user and carries over the local privilegeAvatar and privilegeBubble. It
     * writes only when a local user exists and differs. If there is no local user, nothing is
     * stored, but the callback still gets the remote user.
     */
    suspend fun updateUser(
        uid: Long,
        type: IUserService.DataType = IUserService.DataType.BASE_VIP_INFO,
        callback: ((User) -> Unit)? = null
    ) {
        Log2.info(TAG, "getUser ${uid}")
        val localUser = localDataSouce.getUser(uid)
        Log2.info(TAG, "getUser localUser ${localUser != null}")
        val remoteUser = remotelDataSouce?.getUser(uid, type)
        remoteUser?.let {
            localUser?.also {
                remoteUser.privilegeAvatar = localUser.privilegeAvatar
                remoteUser.privilegeBubble = localUser.privilegeBubble
                if (!remoteUser.isSameUser(localUser)) {
                    Log2.info(TAG, "user info updated")
                    // The explicit stamp 0 sorts ahead of every clock-stamped task, so this write
                    // is polled next; it also leaves latestTimeStamp unchanged.
                    offerTask(RoomUserTask(arrayOf(remoteUser), TaskType.INSERT), 0L)
                } else {
                    Log2.info(TAG, "same user")
                }
            }
            callback?.invoke(it)
        }
        Log2.info(TAG, "getUser remoteUser ${remoteUser?.uid}")
    }

    /**
     * Returns the local user when one is stored. Otherwise it fetches the remote user and queues
     * its insert, returning it before that insert has run; the result is null when there is no
     * remote source or no remote result.
     */
    suspend fun getUser(uid: Long): User? {
        Log2.info(TAG, "getUser ${uid}")
        localDataSouce.getUser(uid)?.let {
            Log2.info(TAG, "getUser localUser ${it.uid}")
            return it
        } ?: run {
            Log2.info(TAG, "getUser local ${uid} is null")
            val remoteUser = remotelDataSouce?.getUser(uid)
            remoteUser?.let {
                insertUser(arrayOf(it))
            }
            return remoteUser
        }
    }

    //更新数据
    fun updateSessionColumn(
        session: Session, updateColumnName: Array<String>, updateValue: Array<Any>
    ) {
        // updateColumnName and updateValue are parallel arrays whose indexes pair each column with
        // its value; the write is queued, not done here.
        Log2.info(TAG, "updateSession $updateColumnName $updateValue")
        offerTask(
            RoomSessionTask(
                arrayOf(session),
                TaskType.UPDATECOLUMN,
                System.currentTimeMillis(),
                updateColumnName,
                updateValue
            )
        )
    }

    //更新会话
    fun updateSessions(sessions: Array<Session>) {
        // One UPDATE task covers all given sessions, so readers see the change only after the
        // queue reaches this task.
        Log2.info(TAG, "updateSession")
        offerTask(RoomSessionTask(sessions, TaskType.UPDATE, System.currentTimeMillis()))
    }

    fun getSessionRecieveMsgCountFlow(uid: Long): Flow<Int>? {
        Log2.info(TAG, "getSessionRecieveMsgCountFlow")
        // The count is limited to the types that may clear the unread badge, passed as their
        // values.
        return localDataSouce.getSessionRecieveMsgCountFlow(uid, canReadTypeArray.map { it.value })
    }

    suspend fun getSessionSendMsgCount(uid: Long): Int? {
        Log2.info(TAG, "getSessionSendMsgCount $uid")
        return localDataSouce.getSessionSendMsgCount(uid)
    }

    fun getSessionSendMsgCountFlow(uid: Long): Flow<Int>? {
        Log2.info(TAG, "getSessionSendMsgCountFlow $uid")
        return localDataSouce.getSessionSendMsgCountFlow(uid)
    }

    fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>? {
        Log2.info(TAG, "getSessionFlowByUid $uid")
        return localDataSouce.getSessionFlowByUid(uid)
    }

    fun getSessionAllMsgCount(uid: Long) : Int {
        Log2.info(TAG, "getSessionAllMsgCount $uid")
        return localDataSouce.getSessionAllMsgCount(uid)
    }

    fun getSessionUnreadCountData(): Flow<Int>? {
        Log2.info(TAG, "getSessionUnReadCount")
        return localDataSouce.getSessionUnreadCountData()
    }

    fun getNextUnreadSessionList(uid: Long): Flow<List<Session>>? {
        // Male users get the plain unread list and others get the received-reply variant, both
        // capped at 10 sessions.
        return if (isCurrentUserMale()) localDataSouce.getNextUnreadSessionList(10, uid)
        else localDataSouce.getNextUnreadSessionListByReceiveReply(10, uid)
    }

    fun getNextUnreadIntimateUnreadSessionList(orderByIntimate: Boolean, uid: Long): Flow<List<Session>>? {
        return localDataSouce.getNextUnreadIntimateUnreadSessionList(orderByIntimate, uid, 10)
    }

    //修改消息
    fun updateMsgList(msgs: Array<Msg>) {
        // Splits the messages into tasks of at most 10, so 25 messages become tasks of 10, 10 and
        // 5. Each task gets the next stamp, so they run in order.
        Log2.info(TAG, "updateMsgList ${msgs.size}")
        msgs.toList().let {
            val partition = ListPartitioner.partition(it, 10)
            if (!partition.isNullOrEmpty()) {
                partition.forEach {
                    val toTypedArray = it.toTypedArray()
                    offerTask(RoomMsgTask(toTypedArray, TaskType.UPDATE))
                }
            }
        }
    }

    //提供分頁顯示
    fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>>? {
        Log2.info(TAG, "getMsgsPagerByUid $uid")
        // Also records the uid as the current session, which other code in this object reads.
        currentSessionUid = uid
        return localDataSouce.getMsgsPagerByUid(uid)
    }

    //初始化远程数据源
    fun initRemoteDataSouce() {
        // Creates the remote source only once; calls before this point see null and skip remote
        // work.
        if (remotelDataSouce == null) {
            Log2.info(TAG, "initRemoteDataSouce")
            // Created only once. Messages it receives become Room tasks through RemoteMsgCallback.
            remotelDataSouce = IMRemoteDataSource(RemoteMsgCallback())
        } else {
            Log2.info(TAG, "initRemoteDataSouce already")
        }
    }

    /**
     * A null message is ignored; otherwise the SDK message's commit is called.
     */
    internal fun commitMessage(message: Message?) {
        Log2.info(TAG, "commitMessage ${message?.uuid}")
        if (message != null) {
            Log2.info(TAG, "commit message remoteDataSource receivesuccess ${message.uuid}")
            message.commit()
        }
    }

    /**
     * Without an explicit time, the stamp is the clock, or latestTimeStamp + 1 when the clock has
     * not moved past it. With latest at 5000, a clock reading of 4999 gives 5001; a clock reading
     * of 6000 gives 6000 and updates latest.
     */
    fun offerTask(roomMsgTask: RoomBaseTask, updateTime: Long? = null) {
        // The lock keeps two threads from reading the same latestTimeStamp and handing out equal
        // stamps.
        synchronized(this) {
            roomMsgTask.updateTime =
                updateTime ?: if (System.currentTimeMillis() <= latestTimeStamp) ++latestTimeStamp else System.currentTimeMillis().apply {
                    latestTimeStamp = this
                }
        }
        // The queue's comparator orders tasks by updateTime, so the smallest stamp runs first
        // whatever the order of arrival.
        taskPriorityQueue?.offer(roomMsgTask)
        Log2.info(
            TAG,
            "offerTask now queueSize:${taskPriorityQueue?.size} latestTimeStamp:$latestTimeStamp ${roomMsgTask.javaClass.simpleName}"
        )
        // Starts a chain only when none is running; otherwise the task waits for pollNextTask.
        if (canPoll.get()) {
            pollTask()
        } else {
            Log2.error(
                TAG, "offerTask can not Poll remain task count: " + taskPriorityQueue?.size + ","
                        + roomMsgTask.javaClass.simpleName
            )
        }
    }

    private fun pollTask() {
        Log2.info(TAG, "pollTask call")
        //每次拿一个任务
        try {
            // compareAndSet lets exactly one caller start a chain; a caller that loses the race
            // logs and returns, because its task is already in the queue.
            if (canPoll.compareAndSet(true, false)) {
                // Each chain runs on taskQueueDispatcher, away from the caller's thread.
                GlobalScope.launch(DispatchersUtil.taskQueueDispatcher) {
                    // PollTask.kt takes one task, runs it and moves on to the next itself. A task
                    // that throws is logged by onFailure, and the chain still moves on.
                    runCatching {
                        com.dorvarex.velsanor.im.data.pollTask()
                    }.onFailure {
                        Log2.info(TAG, "pollTask error:$it ")
                        pollNextTask()
                    }
                }
            } else {
                Log2.error(TAG, "pollTask canPoll false")
            }
        } catch (e: Exception) {
            Log2.info(TAG, "pollTask error:$e")
            pollNextTask()
        }
    }

    /**
     * For a remote task it revokes the message at the server and marks it withdrawn locally only
     * after the revoke succeeds. For a local task, such as a withdrawal received from the peer, it
     * marks it withdrawn straight away.
     */
    internal fun changeSingleMsgStatusWithdraw(task: RoomMsgStatusTask) {
        Log2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusWithdraw $task")
        if (task.isRemote) {
            val firstOrNull = task.msgs.firstOrNull()
            firstOrNull?.statusChange?.let {
                val msg = localDataSouce.getMsgByUuid(it.changeMsgUuid)
                msg?.let {
                    remotelDataSouce?.revokeMsg(
                        it,
                        { updateWithdrawStatus(msg.uuid, msg.withdrawData) },
                        { _, _ -> Log2.error(TAG, "revokeMsg fail") }
                    )
                }
            }
        } else {
            task.msgs.firstOrNull()?.let {
                // A missing changeMsgUuid is passed as the empty string, which
                // updateWithdrawStatus rejects.
                updateWithdrawStatus(it.statusChange?.changeMsgUuid ?: "", it.withdrawData)
            }
        }
    }

    /**
     * Marks the stored message WITHDRAW with its withdraw data through the task queue. When
     * someone else withdrew it, it may add a guide tip to that session; errors from the tip check
     * are caught so they cannot undo the status change.
     */
    internal fun updateWithdrawStatus(changeMsgUuid: String, withdrawData: AppExtra.WithdrawData?) {
        if (TextUtils.isEmpty(changeMsgUuid)) {
            Log2.error(TAG, "updateWithdrawStatus changeMsgUuid is empty")
            return
        }
        // 先修改消息列表
        val msg = localDataSouce.getMsgByUuid(changeMsgUuid)
        if (msg != null) {
            msg.status = MsgStatus.WITHDRAW
            msg.withdrawData = withdrawData
            updateMsgList(arrayOf(msg))
            TryCatchUtils.tryCatch({
                // Only withdrawals by the other side lead to a tip, and the tip goes into the
                // message's session.
                if (msg.senderUid != AccountManager.getLoggedInUserId()) {
                    checkWithdrawTips(msg.sessionUid)
                }
            })
        } else {
            Log2.error(TAG, "cannot find withdraw msg:$changeMsgUuid")
        }
    }

    /**
     * Adds the withdraw guide tip to a session. Users with the withdraw VIP feature get nothing.
     * Otherwise, with per-day limit 3, the first tip of a new day sets the count to 1, the next
     * two raise it to 2 and 3, and further tips that day are blocked.
     */
    internal fun checkWithdrawTips(senderUid: Long) {
        Log2.info(TAG, "checkWithdrawTips uid:$senderUid")
        if (vipGuideConfig == null) {
            vipGuideConfig = AppConfigV2.getObject(AppConfigKey.VIP_CONFIG, VipConfig::class.java)
        }
        if (AxisService.serviceLookup.getService(IVipUIService::class.java)?.funcEnable(
                IVipUIService.VipFuncItem.withdrawMsg).isTrueBoolean) return
        if (vipGuideConfig?.withdraw_guide_enable == true) {
            val showDateTimeKey = String.format(MSG_WITHDRAW_GUIDE_SHOW_DATETIME, AccountManager.getLoggedInUserId().toString())
            val showDateTimestamp = CommonPref.instance().getLong(showDateTimeKey, 0L)
            val currentTimestamp = System.currentTimeMillis()
            // A stored value of 0 is the epoch, so the first check for an account always counts as
            // a new day.
            val isSameDay = TimeUtils.isSameDay(showDateTimestamp, currentTimestamp)
            var showTips = false
            val showTimeKey = String.format(MSG_WITHDRAW_GUIDE_SHOW_TIME, AccountManager.getLoggedInUserId().toString())
            if (!isSameDay) {
                CommonPref.instance().putLong(showDateTimeKey, currentTimestamp)
                CommonPref.instance().putLong(showTimeKey, 1L)
                showTips = true
            } else {
                val showTime = CommonPref.instance().getLong(showTimeKey, 0L)
                Log2.info(TAG, "checkWithdrawTips showTime:$showTime")
                // If the per-day limit is missing it becomes -1, so only the first tip of each day
                // is shown.
                if (showTime < (vipGuideConfig?.withdraw_guide_show_time_per_day ?: -1)) {
                    CommonPref.instance().putLong(showTimeKey, showTime + 1L)
                    showTips = true
                }
            }
            Log2.info(TAG, "checkWithdrawTips isSameDay:$isSameDay showTips:$showTips")
            if (showTips) {
                // The tip goes through sendMsg with isRemote left false, so insertMsg stores it
                // locally and sends nothing to the server.
                val msg = Msg(senderUid)
                msg.systemMsgInfo = SystemMsgInfo().apply {
                    this.richTextContent = SystemRichTextSender.buildWithdrawPrivilegeTip()
                }
                sendMsg(msg = msg,
                    sucessCallback = { Log2.info(TAG, "checkWithdrawTips send success") })
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("58004", "0001")
            }
        }
    }

    /**
     * For a remote task it sends the read-status messages to the peer. For a local task it marks
     * the referenced stored message READ, but only if the readReceipt VIP feature is enabled; it
     * writes it directly through the local source instead of queuing another task.
     */
    internal fun changeSingleMsgStatusRead(task: RoomMsgStatusTask) {
        Log2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusRead $task")
        if (task.isRemote) {
            sendRemoteChangeStatusMsg(task.msgs)
        } else {
            if (!AxisService.serviceLookup.getService(IVipUIService::class.java)?.funcEnable(
                    IVipUIService.VipFuncItem.readReceipt).isTrueBoolean) {
                Log2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusRead isVipWithLevel false")
                return
            }
            task.msgs.firstOrNull()?.run {
                statusChange?.let {
                    val msg = localDataSouce.getMsgByUuid(it.changeMsgUuid)
                    msg?.let {
                        it.status = MsgStatus.READ
                        localDataSouce.sendMsg(it)
                        Log2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusRead insert msg${it.uuid}")
                    }
                }
            }
        }
    }

    /**
     * Adjusts an outgoing message from the target session before sending. imBizType 10 is kept
     * unchanged. A female user's first reply in a session that has received messages gets
     * FemaleFirstSendData, noting whether a toast was pending and whether unclaimed income or
     * gifts exist.
     */
    internal suspend fun checkMatchMakerFlag(msg: Msg) {
        val targetSession = getSessionByUid(msg.recieveUid) ?: return
        val imBizType = msg.imBizType
        var hasToast = false

        // imBizType is rewritten only when the session has matchmaker toast text: 5 for matchMaker
        // 1 when the user is not male, 4 for matchMaker 2 when male, and 7 for matchMaker 3. Only
        // case 5 sets hasToast.
        // the session keeps the matchmaker toasts in its own hasGiftToast/noGiftToast columns
        targetSession.let {
            if (!it.hasGiftToast.isNullOrBlank() || !it.noGiftToast.isNullOrBlank()) {
                if (targetSession.matchMaker == 1 && !isCurrentUserMale()) {
                    msg.imBizType = 5
                    hasToast = true
                } else if (targetSession.matchMaker == 2 && isCurrentUserMale()) {
                    msg.imBizType = 4
                } else if (targetSession.matchMaker == 3) {
                    msg.imBizType = 7
                }
            }
        }

        // Restores imBizType 10: a message of type 10 in a matchMaker 3 session is first set to 7
        // and then set back to 10, though hasToast may already be true.
        if (imBizType == 10) {
            // 重新赋值回去
            msg.imBizType = imBizType
        }

        // Stops unless the current user is female, has sent nothing in this session, and has
        // received at least one message there.
        if (AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsFemale() != true ||
            targetSession.sendMsgNum != 0 || targetSession.recieveMsgNum == 0) {
            return
        }

        val data = AppExtra.FemaleFirstSendData().apply {
            preTargetMsgType = if (hasToast) 1 else 0
        }

        // For session uid 0 or the user's own uid, the data is attached without the income and
        // gift lookups.
        if (targetSession.sessionUid == 0L || targetSession.sessionUid == AccountManager.getLoggedInUserId()) {
            Log2.info(TAG, "FemaleFirstSendData:$data")
            msg.femaleFirstSendData = data
            return
        }

        val unReceivedIncomeMsgs = getUnReceivedIncomeMsgs(targetSession.sessionUid)
        val validAndUnReceivedGiftMsgs = getValidAndUnReceivedGiftMsgs(targetSession.sessionUid)

        // Either unclaimed income or a valid unclaimed gift is enough to set
        // preTargetMsgHasIncome.
        if (unReceivedIncomeMsgs.isNullOrEmpty().not() || validAndUnReceivedGiftMsgs.isNullOrEmpty().not()) {
            data.preTargetMsgHasIncome = true
        }

        Log2.info(TAG, "FemaleFirstSendData:$data")
        msg.femaleFirstSendData = data
    }

    /**
     * Sends at most one matchmaker tip per self-peer pair while the process lives, since
     * matchMakerList is kept only in memory. The toasts are cleared on the session once used, so
     * they are not shown again after a restart.
     */
    internal suspend fun sendMatchMakerTipsMsg(msg: Msg) {
        val recieveUid = msg.recieveUid
        val key = "${AccountManager.getLoggedInUserId()}-$recieveUid"
        val session = getSessionByUid(recieveUid)
        Log2.info(TAG, "sendMatchMakerTipsMsg $recieveUid targetSession:${session?.sessionUid}")
        // A quick check outside the lock skips repeat calls early; the locked check below settles
        // races between concurrent callers.
        if (matchMakerList.contains(key)) {
            Log2.info(TAG, "重复发提示，忽略")
            return
        }
        if (session == null) return
        // the session keeps the matchmaker toasts in its own hasGiftToast/noGiftToast columns
        val matchMakerToastData = session
        if (matchMakerToastData.hasGiftToast.isNullOrBlank() && matchMakerToastData.noGiftToast.isNullOrBlank()) {
            return
        }
        synchronized(matchMakerList) {
            if (matchMakerList.contains(key)) {
                Log2.info(TAG, "重复发提示，忽略。")
                return
            }
            // The key is recorded before the tip is chosen, so if the chosen variant is blank the
            // pair is still marked and no tip is sent.
            matchMakerList.add(key)
        }
        // The gift variant is chosen only for a male user who still has free messages with this
        // peer; all other cases get the no-gift variant.
        val matchMakerTips = if (mFreeMessageRepository.getFreeMsgCount(recieveUid) > 0 && isCurrentUserMale()) {
            matchMakerToastData.hasGiftToast
        } else {
            matchMakerToastData.noGiftToast
        }
        if (!matchMakerTips.isNullOrBlank()) {
            matchMakerToastData.hasGiftToast = ""
            matchMakerToastData.noGiftToast = ""
            // Clearing both toasts and writing the session back also stops checkMatchMakerFlag
            // from treating the session as having toasts.
            insertSession(session)
            val tipsMsg = Msg(recieveUid)
            val nowTime = AxisService.serviceLookup.getService(IUserService::class.java)?.getNowTime() ?: 0L
            // Dated two seconds before the server time, so that it sorts just before the message
            // being sent; 0 when the server time is unknown.
            tipsMsg.hmrTime = if (nowTime > 0L) nowTime - 2000L else 0L
            tipsMsg.previewHidden = 1
            // Text starting with "richtext" goes into the rich text instead of the main content.
            if (matchMakerTips.startsWith("richtext")) {
                tipsMsg.systemMsgInfo = SystemMsgInfo(richTextContent = matchMakerTips)
            } else {
                tipsMsg.systemMsgInfo = SystemMsgInfo(matchMakerTips)
            }
            tipsMsg.isOfficialSend = true
            // Sent straight to the remote source, without going through insertMsg or the
            // interceptors.
            remotelDataSouce?.sendMsg(tipsMsg)
        }
    }

    /**
     * Returns records of the five basic types; an empty result becomes null, so callers test one
     * case only.
     */
    private fun getRecordMsgs(uid: Long): List<MsgWithUser>? {
        val types = listOf(MsgType.TEXT, MsgType.AUDIO, MsgType.VIDEO, MsgType.IMAGE, MsgType.GIFT).map { it.value }
        val recordMsgs = localDataSouce.getRecordMsgs(uid, types)
        return if (recordMsgs?.isEmpty()!!) null else recordMsgs
    }

    /**
     * Runs only on the first send (sendMsgNum 1) in a session with aiSessionTouchType 0 and user
     * gender 0. It packages the recorded messages into one chat-record message and sends it only
     * if the peer wrote at least one of them.
     */
    internal fun sendChatRecordWhenFirstReply(user: User, session: Session) {
        if (session.sendMsgNum == 1 && session.aiSessionTouchType == 0 && user.gender == 0) {
            Log2.info(TAG, "sendMsg sendChatRecordWhenFirstReply hasReply: ${user.uid}")
            val recordMsgs = getRecordMsgs(user.uid)
            if (recordMsgs != null && recordMsgs.isNotEmpty()) {
                var lastMsgTime = 0L
                val list = ArrayList<SpfImcustom.ChatRecordMsg>()
                var hasTargetMsg = false
                for (msgWithUser in recordMsgs) {
                    val recordMsg = SpfImcustom.ChatRecordMsg()
                    if (msgWithUser.msg.senderUid == user.uid) {
                        hasTargetMsg = true
                    }
                    // After the loop this holds the insertTime of the last record in query order,
                    // which becomes chatRecordLastMsgTime.
                    lastMsgTime = msgWithUser.msg.insertTime
                    recordMsg.msgType = msgWithUser.msg.msgType.value
                    recordMsg.senderNickname = msgWithUser.user?.nickname
                    recordMsg.senderUid = msgWithUser.msg.senderUid
                    recordMsg.senderAvatar = msgWithUser.user?.avatarUrl
                    recordMsg.insertTime = msgWithUser.msg.insertTime
                    when (msgWithUser.msg.msgType) {
                        MsgType.TEXT -> recordMsg.textInfoMsg = msgWithUser.msg.textInfo?.convertToTextInfoMsg()
                        MsgType.IMAGE -> recordMsg.imageInfoMsg = msgWithUser.msg.imageInfo?.convertToImageInfoMsg()
                        MsgType.AUDIO -> recordMsg.audioInfoMsg = msgWithUser.msg.audioInfo?.convertToAudioInfoMsg()
                        MsgType.VIDEO -> recordMsg.videoInfoMsg = msgWithUser.msg.videoInfo?.convertToVideoInfoMsg()
                        MsgType.GIFT -> recordMsg.giftInfoMsg = msgWithUser.msg.giftInfo?.convertToSpfGiftInfo()
                        else -> {}
                    }
                    list.add(recordMsg)
                }
                if (list.isNotEmpty() && hasTargetMsg) {
                    val msg = Msg(user.uid)
                    msg.chatRecordInfo = ChatRecordInfo("", list)
                    msg.chatRecordLastMsgTime = lastMsgTime
                    remotelDataSouce?.sendMsg(msg)
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("30103", "0001", user.uid.toString())
                }
            }
        }
    }

    /**
     * Compares year, month and day in the device's default time zone; with nothing stored the
     * saved time is the epoch, so the answer is false.
     */
    private fun hasAddOverlayMsgToday(): Boolean {
        val now = Calendar.getInstance()
        val lastAdd = Calendar.getInstance()
        lastAdd.timeInMillis = CommonPref.instance().getLong("PREF_OVERLAY_${AccountManager.getLoggedInUserId()}", 0L) ?: 0L
        return now.get(Calendar.YEAR) == lastAdd.get(Calendar.YEAR) && now.get(Calendar.MONTH) == lastAdd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == lastAdd.get(Calendar.DAY_OF_MONTH)
    }

    // 视频通话结束后，没有悬浮窗权限时每天插入一条权限引导消息
    internal fun insertOverlayMsg(msg: Msg) {
        // Only video-call messages with conclusion type 1 or 3 are considered. The guide is added
        // once per day per account, only when the app cannot draw overlays and the call message
        // was not sent by the logged-in user.
        if (msg.msgType == MsgType.VIDEO_CHAT) {
            if (msg.videoChatInfo?.conclusionTypeType != 3 && msg.videoChatInfo?.conclusionTypeType != 1) {
                return
            }
            // Settings.canDrawOverlays exists from API 23, so older devices never get the guide.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(BasicConfig.appContext)
                && !hasAddOverlayMsgToday() && msg.senderUid != AccountManager.getLoggedInUserId()) {
                val overlayMsg = Msg(msg.recieveUid)
                overlayMsg.previewHidden = 1
                overlayMsg.msgType = MsgType.SYSTEM_MSG
                overlayMsg.senderUid = msg.senderUid
                val permissionGuideMsg = ResourceUtil.getString(R.string.permission_guide_msg)
                val permissionMsgConfig = AppConfigV2.getString3(AppConfigKey.PERMISSION_MSG_CONFIG)
                overlayMsg.systemMsgInfo = SystemMsgInfo(permissionGuideMsg, permissionMsgConfig)
                overlayMsg.sessionUid = msg.sessionUid
                // The uuid and insertTime come from the IM engine so that the local message fits
                // in with messages from the SDK.
                overlayMsg.uuid = HummerEngine.generateUuid()
                overlayMsg.insertTime = HummerEngine.getSyncTimestamp()
                // Written directly through the local source, outside the task queue, and never
                // sent remotely.
                localDataSouce.sendMsg(overlayMsg)
                val currentTimeMillis = System.currentTimeMillis()
                CommonPref.instance().putLong("PREF_OVERLAY_${AccountManager.getLoggedInUserId()}", currentTimeMillis)
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("517009", "0001")
                Log2.info(TAG, "insert overlay msg $currentTimeMillis")
            }
        }
    }

    /**
     * Prepares the session and message, sends remote messages, then stores both. Success for a
     * local message is reported on the main thread after storing, and for a remote message only
     * through InsertMsgSuccess. Any exception ends in failCallback with Error(-1, text).
     */
    internal suspend fun insertMsg(
        localUser: User? = null,
        msg: Msg,
        isRemoteMsg: Boolean? = false,
        successCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error) -> Unit)? = null
    ) {
        Log2.info(TAG, "isRemote:" + isRemoteMsg + " insertMsg ${msg.msgId} ${msg.uuid}")
        try {
            val loggedInUserId = AccountManager.getLoggedInUserId()
            // With no stored user, a placeholder user carrying only the session uid stands in, and
            // a remote fetch is queued.
            val isTempUser = localUser == null
            Log2.info(TAG, "insertMsg get user ${localUser != null}")
            val tempUser = localUser ?: let {
                val userInfo = VelsanorUser.UserInfo()
                userInfo.uid = msg.sessionUid
                val covertFromUserInfo = User().covertFromUserInfo(userInfo)
                Log2.info(TAG, "insertMsg create tempUser end")
                //添加用户
                addUserRequest(msg.sessionUid)
                covertFromUserInfo
            }
            Log2.info(TAG, "insertMsg user not null")
            // When the user is a placeholder, the stored session is not read and a fresh Session
            // is built, even if one already exists in the database.
            val session = (if (isTempUser) null else localDataSouce.getSessionByUid(msg.sessionUid))
                ?: let {
                    Log2.info(TAG, "insertMsg new session ${msg.sessionUid} ${msg.imBizType}")
                    val insertSession = Session(msg.sessionUid)
                    if (tempUser.userType == 2) {
                        insertSession.isOfficial = 1
                    } else {
                        // The cache key is "selfUid-peerUid"; a cached intimacy seeds the new
                        // session's intimateValue.
                        ChatRepository.userIntimacyCache["$loggedInUserId-${tempUser.uid}"]
                            ?.let {
                                insertSession.intimateValue = it.toInt()
                            }
                    }
                    // New sessions are queued for an intimacy lookup, which the one-second loop
                    // handles only while this same flag is on.
                    if (AppConfigV2.getBoolean(AppConfigKey.QUERY_INTIMACY_INSERT_SESSION)) {
                        intimacyRequestQueue.add(msg.sessionUid)
                    }
                    insertSession
                }
            // A lastMsgId of 0 means the session has no stored message yet, so its createType is
            // set: imBizType 7 gives 1, 8 gives 2, anything else 0. A message with videoChatInfo
            // gives 3 in every case.
            if (session.lastMsgId == 0L) {
                //判断新会话的类型
                Log2.info(TAG, "insertMsg ${session.sessionUid} imBizType:${msg.imBizType}")
                when (msg.imBizType) {
                    7 -> {
                        session.createType = 1
                    }

                    8 -> {
                        session.createType = 2
                    }

                    else -> {
                        session.createType = 0
                    }
                }

                if (msg.videoChatInfo != null) {
                    Log2.info(TAG, "create session via 1v1")
                    session.createType = 3
                }
            }
            // A message without a time takes the server time; if IUserService is missing, the !!
            // throws and the catch reports failure.
            if (msg.insertTime == 0L) {
                msg.insertTime =
                    AxisService.serviceLookup.getService(IUserService::class.java)!!.getNowTime().apply {
                        Log2.info(TAG, "sendMsg new msg")
                    }
            }
            when (msg.msgType) {
                MsgType.VIDEO, MsgType.IMAGE -> {
                    // Outgoing video and image messages start as SENDING, so their stored status
                    // reflects an upload in progress.
                    if (isRemoteMsg == true) msg.status = MsgStatus.SENDING
                }

                else -> {}
            }
            // Remote sends and the user's own gifts count as sends. round goes up by one only on
            // the first reply after the peer has written in this round, and only for readable
            // non-gift types. With hasReply false and recieveMsgNumFromRound 2, a TEXT send raises
            // round from 0 to 1.
            if (isRemoteMsg == true || (msg.msgType == MsgType.GIFT && msg.senderUid == loggedInUserId)) {
                session.sendMsgNum++
                if (session.hasReply.not() && session.recieveMsgNumFromRound > 0 && canReadTypeArray.contains(
                        msg.msgType
                    ) && msg.msgType != MsgType.GIFT
                ) {
                    session.round++
                }
                session.hasReply = true
                // The user's own gift clears a pending user-callback flag and marks the callback
                // messages handled; the session uid is passed for both arguments.
                if (msg.msgType == MsgType.GIFT && msg.senderUid == loggedInUserId && session.hasUnReplyUserCallback == 1) {
                    session.hasUnReplyUserCallback = 0
                    handleUserCallbackMsgs(msg.sessionUid, msg.sessionUid)
                }
                Log2.info(
                    TAG,
                    "sendMsg send remote hasReply:${session.hasReply} round：${session.round},recieveMsgNumFromRound: ${session.recieveMsgNumFromRound}"
                )
                //设置触发类型
                msg.systemMsgTriggerType = session.sendMsgNum
                Log2.info(TAG, "setSystemMsgTriggerType: ${msg.systemMsgTriggerType}")
            }
            // 远程消息
            if (isRemoteMsg == true) {
                // Runs before the send because it may change imBizType to 14, which the remote
                // message must carry.
                updateAiSessionTouchTypeBeforeSendMsg(msg, session)
                // Once the peer has replied this is 0; otherwise it equals sendMsgNum, so the
                // third unanswered send carries 3.
                msg.receiverNotReplyMsgNum =
                    if (session.hasRecieveReply == 1) 0 else session.sendMsgNum
                msg.imUserCallbackInfo?.userCallbackState = 1
                // The remote send starts before the local write. For remote messages,
                // successCallback comes only from this send, through InsertMsgSuccess.
                remotelDataSouce?.sendMsg(
                    msg,
                    session,
                    InsertMsgSuccess(msg, kotlin.jvm.internal.Ref.ObjectRef<User?>().apply { element = tempUser }, kotlin.jvm.internal.Ref.ObjectRef<Session?>().apply { element = session }, successCallback),
                    InsertMsgFailure(msg, kotlin.jvm.internal.Ref.ObjectRef<Session?>().apply { element = session }, failCallback)
                )
            } else if (!(msg.msgType == MsgType.GIFT && msg.senderUid == loggedInUserId)) {
                // A received message (not one of the sends counted above) moves the session's AI chat state.
                updateAiSessionTouchTypeAfterRecieveMsg(msg, session)
            }
            Log2.info(TAG, "start transaction")
            val instance = IMDatabase.getInstance()
            // Message and session are written in one transaction, so the session's counters and
            // last message cannot be stored one without the other; msgId comes from this write.
            instance.withTransaction {
                msg.msgId = localDataSouce.sendMsg(msg, session)
            }
            Log2.info(TAG, "insert session ${session.sessionUid}")
            // Only an explicit false triggers the local success callback here; a null isRemoteMsg
            // neither sends remotely nor calls successCallback.
            if (isRemoteMsg == false) {
                Log2.info(TAG, "sendMsg local insert lastMsgId${msg.msgId}")
                withContext(Dispatchers.Main) {
                    successCallback?.invoke(msg)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                failCallback?.invoke(Error(-1, e.toString()))
            }
        }
    }

    /**
     * Interceptors may stop or fail the message first. Otherwise an IO coroutine reads the stored
     * user and calls insertMsg, and the failure callback is adapted to also receive the message.
     */
    fun sendMsg(
        msg: Msg,
        isRemote: Boolean? = false,
        sucessCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error, Msg) -> Unit)? = null
    ) {
        Log2.info(TAG, "sendMsg isRemote$isRemote $msg")
        MsgInterceptorMngr.tryIntercept(
            msg, isRemote, failCallback
        ) {
            GlobalScope.launch(Dispatchers.IO) {
                insertMsg(localDataSouce.getUser(msg.sessionUid), msg, isRemote, sucessCallback) { error ->
                    failCallback?.invoke(error, msg)
                }
            }
        }
    }

    /**
     * All messages go in one INSERT_ALL task, with no splitting, unlike updateMsgList.
     */
    fun insertMsgs(msgs: Array<Msg>) {
        Log2.info(TAG, "insertMsgs ${msgs.size}")
        if (msgs.isNotEmpty())
        offerTask(RoomMsgTask(msgs, TaskType.INSERT_ALL))
    }

    fun deleteMsg(msgs: Array<Msg>) {
        Log2.info(TAG, "delete msg ${msgs.size}")
        if (msgs.isNotEmpty())
        offerTask(RoomMsgTask(msgs, TaskType.DELETE))
    }

    //获取某一个会话的历史消息
    suspend fun getSessionHistoryMsgs(uid: Long, limitNum: Int): List<Msg>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getSessionHistoryMsgs(uid, canShowMsgTypeArray.map { it.value }, limitNum)
        }
    }

    suspend fun getSessionMsgs(uid: Long): List<Msg>? {
        // Unlike the other queries, this one switches to Dispatchers.IO instead of
        // dbQueryDispatcher.
        return withContext(Dispatchers.IO) {
            Log2.info(TAG, "getSessionMsgs $uid")
            return@withContext localDataSouce.getSessionMsgs(uid)
        }
    }

    /**
     * The remote path sends read-status messages. The local path is gated by the readReceipt
     * feature. It marks READ every SUCCESS message that getMsgsByStatus returns for the first
     * change's session and timestamp, then rewrites them; a missing statusChange throws.
     */
    suspend fun changeMutilMsgStatusRead(msgStatusTask: RoomMsgStatusTask) {
        Log2.info(TAG, "RoomMsgStatusTask changeMutilMsgStatusRead $msgStatusTask")
        if (msgStatusTask.isRemote) {
            sendRemoteChangeStatusMsg(msgStatusTask.msgs)
        } else {
            if (!AxisService.serviceLookup.getService(IVipUIService::class.java)?.funcEnable(
                    IVipUIService.VipFuncItem.readReceipt).isTrueBoolean) {
                Log2.info(TAG, "RoomMsgStatusTask changeMutilMsgStatusRead isVipWithLevel false")
                return
            }
            msgStatusTask.msgs.firstOrNull()?.run {
                val loggedInUserId = AccountManager.getLoggedInUserId()
                localDataSouce.getMsgsByStatus(loggedInUserId, sessionUid, MsgStatus.SUCCESS, statusChange!!.changeLastMsgTimeStamp, canReadTypeArray.map { it.value })
                    ?.apply {
                        forEach {
                            it.status = MsgStatus.READ
                        }
                    }?.let {
                        localDataSouce.insertMsgs(it.toList())
                        Log2.info(TAG, "RoomMsgStatusTask changeMutilMsgStatusRead insert msg size${it.size}")
                    }
            }
        }
    }

    //改变远程消息为已读状态
    internal fun sendRemoteChangeStatusMsg(msg: List<Msg>) {
        // Messages are sent one after another in a single IO coroutine; an empty list launches
        // nothing.
        Log2.info(TAG, "sendRemoteChangeStatusMsg size${msg.size}")
        if (msg.size > 0) {
            GlobalScope.launch(Dispatchers.IO) {
                msg.forEach {
                    remotelDataSouce?.sendMsg(it)
                }
            }
        }
    }

    internal fun sendRemoteTranslateMsg(
        targetLanguage: String, sourceLanguage: String, msg: List<Msg>
    ) {
        Log2.info(TAG, "sendRemoteTranslateMsg size${msg.size}")
        if (msg.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                // Each translation, once answered, is stored on the local path of translateMsg.
                msg.forEach {
                    remotelDataSouce?.translateMsg(it, targetLanguage, sourceLanguage, { done ->
                        offerTask(RoomMsgTranslateTask(false, targetLanguage, sourceLanguage, listOf(done)))
                    })
                }
            }
        }
    }

    //改變遠程消息為已读状态
    fun readMsgAndReceipt(vararg sessions: SessionWithUsers) {
        Log2.info(TAG, "readMsgAndReceipt sessions${sessions.size}")
        // ReadMsgAndReceipt.kt queues one status task that tells each session's peer its messages
        // were read.
        com.dorvarex.velsanor.im.data.readMsgAndReceipt(arrayOf(*sessions))
    }

    /**
     * The remote path needs a non-empty target language, otherwise it only logs. The local path
     * commits the SDK message, then copies transLang and transText onto the stored message with
     * the same uuid; it expects at least one message in the task.
     */
    internal fun translateMsg(task: RoomMsgTranslateTask) {
        if (task.isRemote) {
            task.targetLanguage?.takeIf { it.isNotEmpty() }?.let {
                val language = it.toString()
                val sourceLanguage = task.sourceLanguage
                sendRemoteTranslateMsg(language, sourceLanguage ?: "", task.msgs)
            } ?: run {
                Log2.error(TAG, "translateSingleMsg targetLanguage null.")
            }
        } else {
            commitMessage(task.message)
            task.msgs.first().apply {
                //查詢此msg
                localDataSouce.getMsgByUuid(this.uuid)?.let {
                    it.transLang = task.msgs.first().transLang
                    it.transText = task.msgs.first().transText
                    localDataSouce.sendMsg(it)
                    Log2.info(TAG, "translateSingleMsg insert msg ${it.uuid}")
                }
            }
        }
    }

    //修改数据
    fun updateMsgColumn(msg: Msg, updateColumnName: String, updateValue: Any) {
        // A single column change, queued as an UPDATECOLUMN task like the other writes.
        Log2.info(TAG, "updateMsgColunme  $updateColumnName $updateValue")
        offerTask(
            RoomMsgTask(
                arrayOf(msg),
                TaskType.UPDATECOLUMN,
                false,
                updateColumnName,
                updateValue
            )
        )
    }

    /**
     * Only messages not yet stored (msgId 0) of a manual type move aiSessionTouchType. For a male
     * user, a peer message with imBizType 13 turns 0 into 1, and any other peer message sets 4.
     * For a female user, imBizType 13 turns 0 into 1; otherwise a paid order, gift or video call
     * on a nonzero session leads to 3 or 4.
     */
    internal fun updateAiSessionTouchTypeAfterRecieveMsg(msg: Msg, session: Session) {
        if (msg.msgId == 0L && msg.msgType in manualSendMsgTypeArray) {
            Log2.info(TAG, "aiSessionTouchType 接收${session.aiSessionTouchType} imBizType:${msg.imBizType}")
            if (isCurrentUserMale()) {
                if (msg.senderUid == session.sessionUid) {
                    // 自己是男性则根据收到的消息确定状态
                    if (msg.imBizType == 13) {
                        if (session.aiSessionTouchType == 0) {
                            Log2.info(TAG, "aiSessionTouchType 男户收到女户ai代聊消息，待付费")
                            session.aiSessionTouchType = 1
                        }
                        Log2.info(TAG, "aiSessionTouchType TYPE_AI_MALE_NOT_PAY")
                    } else {
                        if (session.aiSessionTouchType in arrayOf(2, 4)) {
                            Log2.info(TAG, "aiSessionTouchType 男户付费了，女户承接了，此时ai完成")
                            session.aiSessionTouchType = 4
                        } else {
                            Log2.info(TAG, "aiSessionTouchType 女户提前承接，男户还未付费")
                            session.aiSessionTouchType = 4
                        }
                    }
                }
            } else {
                // 自己是女性则根据自己接收的ai代打消息确定状态
                if (msg.imBizType == 13 && session.aiSessionTouchType == 0) {
                    Log2.info(TAG, "aiSessionTouchType 女户收到自己的ai代打消息,男户没付费，标记为ai会话")
                    session.aiSessionTouchType = 1
                } else {
                    if (session.aiSessionTouchType != 0) {
                        if ((msg.imTextOrderData?.recordId
                                ?: 0) > 0 || msg.msgType in arrayOf(MsgType.VIDEO_CHAT, MsgType.GIFT)) {
                            // A value of 4 stays 4; any other nonzero value becomes 3, and a video
                            // call then goes straight on to 4.
                            if (session.aiSessionTouchType in arrayOf(4, 4)) {
                                Log2.info(TAG, "aiSessionTouchType 女户提前承接过，此时COMPLET")
                                session.aiSessionTouchType = 4
                            } else {
                                session.aiSessionTouchType = 3
                                if (msg.msgType != MsgType.VIDEO_CHAT) {
                                    Log2.info(TAG, "aiSessionTouchType 女户没有提前承接，将消息变更为需要女户承接")
                                    val affineScope = AxisService.serviceLookup.getService(IIMChatService::class.java)
                                    // When that sender's chat is already open, the method returns
                                    // with the value set to 3 and shows no dialog.
                                    if (affineScope?.getCurrentChatUid() == msg.senderUid) {
                                        return
                                    }
                                    val dialogTask = DialogTask.Builder().setDialogClass(AiChatNoticeDialog::class.java)
                                        .setScene(GlobalScene::class.java)
                                        .setBundle(Bundle().apply {
                                            putLong("senderUid", msg.senderUid)
                                        })
                                        .setPriority(Priority.NORMAL)
                                        .build()
                                    // The notice dialog is queued through the dialog manager with
                                    // NORMAL priority and shown in the global scene.
                                    VDialogManager.enqueue(dialogTask)
                                } else {
                                    Log2.info(TAG, "aiSessionTouchType 女户没有提前承接，电话消息直接COMPLETE")
                                    session.aiSessionTouchType = 4
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For a male user sending a gift or income type on a nonzero session, a value of 4 stays 4;
     * any other value becomes 2, and the message is tagged imBizType 14. For a female user, any
     * manual send sets 4.
     */
    private fun updateAiSessionTouchTypeBeforeSendMsg(msg: Msg, session: Session) {
        if (msg.msgType in manualSendMsgTypeArray) {
            Log2.info(TAG, "aiSessionTouchType ${session.aiSessionTouchType} imBizType:${msg.imBizType}")
            if (isCurrentUserMale()) {
                if (msg.msgType in canReceiveGiftAndImIncomeTypeArray && session.aiSessionTouchType != 0) {
                    Log2.info(TAG, "aiSessionTouchType TYPE_AI_MALE_HAS_TOUCH")
                    if (session.aiSessionTouchType in arrayOf(4, 4)) {
                        Log2.info(TAG, "aiSessionTouchType 女户提前承接过，此时男户付费，无需再次提醒女户承接")
                        session.aiSessionTouchType = 4
                    } else {
                        Log2.info(TAG, "aiSessionTouchType 男户付费，需要提醒女户承接，需要更改imBizType")
                        session.aiSessionTouchType = 2
                        msg.imBizType = 14
                    }
                }
            } else {
                if (session.aiSessionTouchType in arrayOf(3, 4)) {
                    Log2.info(TAG, "aiSessionTouchType 男户之前付费了，女户承接，此时COMPLETE")
                    session.aiSessionTouchType = 4
                } else {
                    Log2.info(TAG, "aiSessionTouchType 男户还没付费，女户提前承接")
                    session.aiSessionTouchType = 4
                }
            }
            Log2.info(TAG, "aiSessionTouchType 发送${session.aiSessionTouchType} imBizType:${msg.imBizType}")
        }
    }

    /**
     * Uid 0 is ignored; a session is queued for insert only if none exists when the IO coroutine
     * checks.
     */
    fun createNewSession(uid: Long, isOfficial: Boolean? = false) {
        Log2.info(TAG, "createNewSession $uid")
        if (uid == 0L) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            if (localDataSouce.getSessionByUid(uid) == null) {
                val session = Session(uid)
                if (isOfficial == true) {
                    session.isOfficial = 1
                }
                insertSession(session)
            }
        }
    }

    /**
     * All given sessions go into one INSERT task; an empty call queues nothing.
     */
    fun insertSession(vararg session: Session) {
        if (session.isNotEmpty()) {
            offerTask(RoomSessionTask(arrayOf(*session), TaskType.INSERT, System.currentTimeMillis()))
        }
    }

    /**
     * Same check-then-insert as createNewSession, but run on the database dispatcher and never
     * marking the session official.
     */
    fun insertSessionsIfNotExist(uid: Long) {
        Log2.info(TAG, "insertSessionsIfNotExist $uid")
        if (uid != 0L) {
            GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
                if (localDataSouce.getSessionByUid(uid) == null) {
                    insertSession(Session(uid))
                }
            }
        }
    }

    fun deleteSession(session: Session, deleteType: TaskType = TaskType.DELETE) {
        Log2.info(TAG, "delete session $session")
        offerTask(RoomSessionTask(arrayOf(session), deleteType))
    }

    /**
     * Suspends until every batch's callback has run. With the default limit of 50, 120 sessions
     * make batches of 50, 50 and 20, and the call resumes after the third callback. An empty list
     * resumes at once. All batches share the given updateTime.
     */
    suspend fun deleteSessions(sessions: List<Session>, deleteType: TaskType = TaskType.DELETE, updateTime: Long? = System.currentTimeMillis()): Boolean = suspendCoroutine { continuation ->
        Log2.info(TAG, "deleteSessions size ${sessions.size}")
        if (sessions.isEmpty()) {
            continuation.resume(true)
        } else {
            sessions.forEach { session ->
                Log2.info(TAG, "deleteSessions $session")
            }
            // The batch size comes from the timeout-session config, falling back to 50 when the
            // config or its field is missing.
            val taskSessionLimit = AppConfigV2.getObject<TimeoutSessionConfig>(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)?.deleteTaskSessionLimit ?: 50
            val partition = ListPartitioner.partition(sessions, taskSessionLimit)
            val total = partition.size
            var finishedCount = 0
            Log2.info(TAG, "deleteSessions total:$total")
            partition.forEach {
                offerTask(RoomSessionTask(it.toTypedArray(), deleteType, callback = {
                    // 全部分批任务完成后返回
                    finishedCount++
                    if (finishedCount == total) {
                        continuation.resume(true)
                    }
                }), updateTime)
            }
        }
    }

    /**
     * Each login clears the free-message data so counts from a previous account do not carry over.
     */
    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent){
        Log2.info(TAG, "onLoginEvent")
        mFreeMessageRepository.clearData()
    }

    /**
     * Rebuilds the flipped flags from the server list. Every local flipped session is first
     * cleared; those the server lists, plus any other local session it lists, are set flipped.
     * Listed uids without a local session are skipped. A null server reply clears every flag.
     */
    suspend fun updateFlippedSession() {
        val localSession = localDataSouce.getFlippedSessionList().orEmpty().toMutableList()
        val remoteSession = remotelDataSouce?.getFlippedSessionList()
        localSession.forEach { session ->
            session.isFlipped = false
        }
        remoteSession?.run {
            forEach { session ->
                var mSession: Session? = null
                for (s in localSession) {
                    if (s.sessionUid == session.sessionUid) {
                        s.isFlipped = true
                        mSession = s
                        break
                    }
                }
                if (mSession == null) {
                    localDataSouce.getSessionByUid(session.sessionUid)?.apply {
                        isFlipped = true
                        localSession.add(this)
                    }
                }
            }
        }
        Log2.info(
            TAG,
            "updateFlippedSession localFlippedSessionList:${localSession.size} remoteFlippedSessionList:${remoteSession?.size}"
        )
        updateSessions(localSession.toTypedArray())
    }

    /**
     * Clears the guard message-box URL on each listed uid's session; each uid starts its own
     * coroutine through upDataGuardMessageBoxUrl.
     */
    fun upDataGuardStatus(ids: ArrayList<Long>, isAccept: Boolean = true) {
        GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            ids.forEach {
                upDataGuardMessageBoxUrl(it, localDataSouce.getSessionByUid(it), "", null, isAccept)
            }
        }
    }

    /**
     * Uses the given session when present, otherwise the stored one, and queues an update; nothing
     * happens if neither exists.
     */
    fun upDataTimeLimitFreeReply(sessionId: Long, session: Session?) {
        GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            (session ?: localDataSouce.getSessionByUid(sessionId))?.let {
                updateSessions(arrayOf(it))
            }
        }
    }

    fun upDataGuardMessageBoxUrl(
        sessionId: Long,
        session: Session?,
        messageBoxUrl: String,
        previewHidden: String?,
        isAccept: Boolean = true
    ) {
        // The session is looked up here only if none was passed; the new URL is set and the
        // session is queued for update.
        GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            (session ?: localDataSouce.getSessionByUid(sessionId))?.let {
                it.guardMsgBoxUrl = messageBoxUrl
                updateSessions(arrayOf(it))
            }
        }
    }

    /**
     * Marks the matching user-callback messages with state 1 and writes them back in batches of 10
     * through updateMsgList.
     */
    internal fun handleUserCallbackMsgs(sessionUid: Long, senderUid: Long) {
        GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            val msgs = getUserCallbackMsgs(sessionUid, senderUid)
            if (!msgs.isNullOrEmpty()) {
                msgs.forEach { it.imUserCallbackInfo?.userCallbackState = 1 }
                updateMsgList(msgs.toTypedArray())
            }
        }
    }

    /**
     * Queues a user-info refresh for each top intimate session, limited by
     * IntimacyConfigRepository; the one-second loop fetches them in groups of 20.
     */
    fun checkUserInfo() {
        GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            getTopIntimateSessions()?.forEach {
                addUserRequest(it.sessionUid)
            }
        }
    }

    fun insertOnlineNotice(onlineNotice: List<OnlineNotice>) {
        offerTask(RoomOnlineNoticeTask(onlineNotice.toTypedArray(), TaskType.INSERT))
    }

    fun updateOnlineNotice(onlineNotice: List<OnlineNotice>) {
        offerTask(RoomOnlineNoticeTask(onlineNotice.toTypedArray(), TaskType.UPDATE))
    }

    /**
     * An empty array queues nothing, so the callback is not invoked for it.
     */
    fun insertUser(users: Array<User>, callback: ((List<User>) -> Unit)? = null) {
        Log2.info(TAG, "insertUser ${users.size}")
        if (users.isNotEmpty()) offerTask(RoomUserTask(users, TaskType.INSERT, callback))
    }

    fun updateUserWithColumns(users: Array<User>, updateColunmeName: Array<String> = arrayOf()) {
        offerTask(RoomUserTask(users, TaskType.UPDATECOLUMN, updateColunmeName = updateColunmeName))
    }

    /**
     * Writes the login status the server reported (uid -> status) into the users' status columns;
     * onlineStatus is 1 only when the user is online and not invisible to the current user.
     */
    fun updateUserStatus(statusMap: Map<Long, Int>) {
        // Each partial User carries only the uid and the two status fields, and the two column
        // names go with them as an UPDATECOLUMN task.
        if (statusMap.isEmpty()) return
        val users = statusMap.map { (uid, status) ->
            User().apply {
                this.uid = uid
                userStatus = status
                onlineStatus = if (com.dorvarex.velsanor.im.impl.InvisibleManager.isVisibleOnline(uid, status)) 1 else 0
            }
        }
        updateUserWithColumns(users.toTypedArray(), arrayOf("userStatus", "onlineStatus"))
    }

    /**
     * Deletion is queued like the other writes; an empty array queues nothing.
     */
    fun deleteUser(users: Array<User>, callback: ((List<User>) -> Unit)? = null) {
        Log2.info(TAG, "deleteUser ${users.size}")
        if (users.isNotEmpty()) offerTask(RoomUserTask(users, TaskType.DELETE, callback))
    }

    fun receiveAllGift(uid: Long, callback: ((Int) -> Unit)? = null, recieveGiftFrom: String = "1") {
        GlobalScope.launch(Dispatchers.IO) {
            // ReceiveAllGift.kt claims the session's pending gifts; the callback runs on the IO
            // thread.
            com.dorvarex.velsanor.im.data.receiveAllGift(uid, callback, recieveGiftFrom)
        }
    }

    fun receiveImChatIncome(uid: Long, callback: ((Int) -> Unit)? = null) {
        GlobalScope.launch(DispatchersUtil.dbQueryDispatcher) {
            com.dorvarex.velsanor.im.data.receiveImChatIncome(uid, callback)
        }
    }

    /**
     * Maps queue length to a delay; ranges are inclusive and the first match wins. So 10 gives 0,
     * 100 gives 1000, 500 gives 2000 and 1001 gives 5000.
     */
    fun getDelayTime(): Long {
        val queueSize = taskPriorityQueue?.size ?: 0
        return if (queueSize in 0..10) 0L else if (queueSize in 10..100) 1000L else if (queueSize in 100..1000) 2000L else 5000L
    }

    fun getAllMsgCount(): Long {
        // These counts cast the local source to IMLocalDataSource; any other IMDataSource assigned
        // to localDataSouce would make the cast throw.
        return (localDataSouce as IMLocalDataSource).getAllMsgCount()
    }

    fun getAllSessionCount(): Long {
        return (localDataSouce as IMLocalDataSource).getAllSessionCount()
    }

    fun getOfficialUid(): Long {
        return (localDataSouce as IMLocalDataSource).getOfficialUid()
    }

    /**
     * Synchronous and non-null, run on the caller's thread.
     */
    fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session {
        return localDataSouce.getLastestRecieveReplySessionByUnReadOnly(unReadOnly)
    }

    fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session {
        return localDataSouce.getLastestSessionByUnReadOnly(unReadOnly)
    }

    suspend fun getAiChatRecords(uid: Long): List<MsgWithUser>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getAiChatRecords(uid)
        }
    }

    suspend fun getIntimateSessionList(): List<SessionWithUsers>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getIntimateSessionList()
        }
    }

    suspend fun getIntimateSessionListCount(): Int {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getIntimateSessionListCount()
        }
    }

    suspend fun getLongTimeNotReceiveReplySessions(minute: Int): List<Session>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getLongTimeNotReceiveReplySessions(minute)
        }
    }

    suspend fun getLongTimeNotReplyMatchSessions(minute: Int): List<Session>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getLongTimeNotReplyMatchSessions(minute)
        }
    }

    suspend fun getMsgByUuid(uuid: String): Msg? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getMsgByUuid(uuid)
        }
    }

    suspend fun getSessionByUid(uid: Long): Session? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getSessionByUid(uid)
        }
    }

    suspend fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getSessionListByRecieveReply(hasRecieveReply)
        }
    }

    suspend fun getSessionRecieveMsgCount(uid: Long): Int {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getSessionRecieveMsgCount(uid)
        }
    }

    suspend fun getTimeoutSessions(minute: Int, intimacy: Int): List<Session>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getTimeoutSessions(minute, intimacy)
        }
    }

    suspend fun getTooLowIntimacySessions(minute: Int, intimacy: Int): List<Session>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getBelowIntimacySessions(minute, intimacy)
        }
    }

    suspend fun getTopIntimateSessions(): List<Session>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // The number of sessions returned is set by IntimacyConfigRepository's list limit.
            localDataSouce.getTopIntimateSessions(IntimacyConfigRepository.getIntimacyListLimit())
        }
    }

    suspend fun getTopIntimateSessionsWithUsers(limitNum: Int): List<SessionWithUsers>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getTopIntimateSessionsWithUsers(limitNum)
        }
    }

    suspend fun getUnReceivedIncomeMsgs(uid: Long): List<Msg> {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // A null result becomes an empty list, so checkMatchMakerFlag can test it directly.
            localDataSouce.getUnReceivedIncomeMsgs(uid) ?: emptyList()
        }
    }

    suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>? {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            localDataSouce.getUserCallbackMsgs(sessionUid, senderUid)
        }
    }

    suspend fun getValidAndUnReceivedGiftMsgs(uid: Long): List<Msg> {
        return withContext(DispatchersUtil.dbQueryDispatcher) {
            // Same null-to-empty rule as the income query above.
            localDataSouce.getValidAndUnReceivedGiftMsgs(uid) ?: emptyList()
        }
    }
}
