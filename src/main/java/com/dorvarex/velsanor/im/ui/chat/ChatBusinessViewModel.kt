package com.dorvarex.velsanor.im.ui.chat

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.dorvarex.velsanor.framework.kt.Tuple1
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.im.ui.chat.bean.IntimateCorner
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.syroren.im.Error
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.relation.nano.Guard
import com.yy.spf.proto.nano.SpfImdock
import com.yy.spf.proto.nano.SpfMission
import app.auth.AccountManager
import app.log2.Log2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent
import kotlin.coroutines.resume

/**
 * State of one conversation screen (ChatActivity and its ChatFragment, shared at activity scope
 * with the chat dialogs): the peer, the session row, intimacy, guard and couples state, and the
 * send path into [IMDataRepository].
 */
class ChatBusinessViewModel : ViewModel() {

    /** The peer of this conversation; set once by [bindTarget]. */
    @get:JvmName("targetUidValue")
    var targetUid: Long = 0L
        private set

    fun getTargetUid(): Long = targetUid

    @get:JvmName("userLiveValue")
    val userLive = MutableLiveData<User>()

    fun getUserLive(): MutableLiveData<User> = userLive

    @get:JvmName("sessionLiveValue")
    val sessionLive = MutableLiveData<SessionWithUsers>()

    fun getSessionLive(): MutableLiveData<SessionWithUsers> = sessionLive

    /** The guard panel (both sides' guard and the guard levels) of the chat's peer. */
    val guardPanel: MutableLiveData<Guard.QueryGuardPanelResp?>? = MutableLiveData()

    /** Asks the server for the guard panel of the chat's peer; a failed query leaves it unset. */
    fun queryGuardPanel() {
        viewModelScope.launch {
            ChatRepository.queryGuardPanel(targetUid).data?.let { guardPanel?.value = it }
        }
    }

    val intimacyLive = MutableLiveData<FindYouRelation.UserIntimacy>()
    val latestMsg: MutableLiveData<MsgWithUser> = SafeLiveData()
    val loadingSource: MutableLiveData<Boolean> = SafeLiveData()
    val canReplyLive = MutableLiveData<Boolean>()
    val invisibleLive = MutableLiveData<Boolean>()
    val businessCardLive = MutableLiveData<Int>()
    val chatHistoryState = MutableLiveData<Boolean>()
    val chatUidListLiveData = MutableLiveData<List<Long>>()
    val targetGuardLive = MutableLiveData<Guard.QueryTargetGuardMeInfoResp?>()
    val guardRelation = MutableLiveData<Guard.QueryGuardRelationResp>()
    val couplesLive = MutableLiveData<FindYouPrivilege.QueryUserCouplesPResp?>()
    val targetCount = MutableLiveData<Int>()
    val activityLive = MutableLiveData<List<VelsanorLiveplay.GameplayAndActivityDetail>>()
    val gameplayDetails = MutableLiveData<List<VelsanorLiveplay.GameplayAndActivityDetail>>()
    val giftMissionInfo = MutableLiveData<SpfMission.GiftSendMissionInfo>()
    @get:JvmName("flippedChatConfigValue")
    val flippedChatConfig = MutableLiveData<FindYouPrivilege.GetFlippedChatConfigResp>()
    private val flippedChat = MutableLiveData<FindYouPrivilege.FlippedChat>()
    private val missionInfos = MutableLiveData<Array<SpfMission.MissionInfo>?>()
    private val resultLiveData = MutableLiveData<Tuple1<Any>>()

    /** Display language of the peer, used for translation. */
    var keyword: String? = null
    var price: Int = 0
    var isFreeReplyEnabled = false
    var privilegeActive = false
    /** Uid of the other side of a two-way guard relation, 0 when there is none. */
    var twoWayPeer: Long = 0L
    private var inviteSending = false
    private var counterpart: VelsanorRcs.QueryUserRelationAndBannedStatusResp? = null

    val currentUserInfo
        get() = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()

    init {
        Sly.register(this)
    }

    override fun onCleared() {
        Sly.unregister(this)
        super.onCleared()
    }

    /** Binds the screen to [uid] and starts loading its session, user and relations. */
    fun bindTarget(uid: Long) {
        if (uid == targetUid) return
        targetUid = uid
        IMDataRepository.insertSessionsIfNotExist(uid)
        IMDataRepository.addUserRequest(uid)
        viewModelScope.launch {
            IMDataRepository.getSessionFlowByUid(uid)?.collect {
                sessionLive.value = it
                // The intimacy may have come before the session: it is written to the session now.
                intimacyLive.value?.let { intimacy -> updateUserIntimacy(intimacy) }
                // A peer the store did not hold when the chat opened is the chat's user once fetched.
                if (userLive.value == null) it?.user?.let { user -> UpdateUserCallback(this@ChatBusinessViewModel, null).invoke(user) }
                // The open chat reads what arrives: its count is cleared and the peer gets a read receipt.
                if ((it?.session?.unReadNum ?: 0) > 0) {
                    IMDataRepository.updateSessionColumn(it.session, arrayOf("unReadNum"), arrayOf<Any>(0))
                    IMDataRepository.readMsgAndReceipt(it)
                }
            }
        }
        viewModelScope.launch {
            IMDataRepository.getUser(uid)?.let { UpdateUserCallback(this@ChatBusinessViewModel, null).invoke(it) }
            counterpart = ServiceLocator.getService(IFollowService::class.java)?.queryUserRelationAndBannedStatus(uid)
            invisibleLive.value = InvisibleManager.isInvisibleToUser(uid)
        }
        loadData()
    }

    /** The stored conversation, newest page first. */
    fun getMsgsPager(): Flow<PagingData<MsgWithUser>>? = IMDataRepository.getMsgsPagerByUid(targetUid)

    /** Loads the remote parts of the screen: intimacy, guard relation, couples privilege, flipped chat and games. */
    fun loadData() {
        val uid = targetUid
        if (uid == 0L) return
        viewModelScope.launch {
            ChatRepository.getUserIntimacyMap(longArrayOf(uid))[uid]?.let { updateUserIntimacy(it) }
        }
        ChatRepository.queryGuardRelation(uid, 1, GuardRelationCallback(this))
        ChatRepository.queryUserCouplesPrivilege(uid, SyncCouplesPrivilegeCallback(this))
        ChatRepository.getFlippedChatConfig(uid) { flippedChatConfig.postValue(it) }
        queryFlippedChat()
        ChatRepository.queryIMGames(1, QueryIMGamesCallback(this))
        ChatRepository.queryIMGames(2, QueryIMActivitiesCallback(this))
    }

    fun getFlippedChatConfig(): LiveData<FindYouPrivilege.GetFlippedChatConfigResp> = flippedChatConfig

    /** Fetches the flipped-chat config again and hands it to [callback] on the main thread. */
    fun getFlippedChatConfig(callback: (FindYouPrivilege.GetFlippedChatConfigResp?) -> Unit) {
        ChatRepository.getFlippedChatConfig(targetUid) {
            viewModelScope.launch(Dispatchers.Main) {
                flippedChatConfig.value = it
                callback(it)
            }
        }
    }

    fun queryFlippedChat() {
        ChatRepository.getFlippedChat(targetUid) { flippedChat.postValue(it) }
    }

    /** Opens the flipped (intimate) chat with the peer; [callback] gets the request's code. */
    fun openFlippedChat(callback: (code: Int) -> Unit) {
        ChatRepository.openFlippedChat(targetUid, OpenFlippedChatCallback(this, callback))
    }

    /** Asks the server whether the peer may be written to; 30009 opens replying. */
    suspend fun queryImInterceptStatus(): Int = suspendCancellableCoroutine { cont ->
        ChatRepository.queryImInterceptStatusReq(targetUid) { code ->
            QueryImInterceptStatusCallback(this).invoke(code)
            if (cont.isActive) cont.resume(code)
        }
    }

    fun sendInviteImMsg(callback: (SpfImdock.SendInviteImMsgResp?) -> Unit) {
        viewModelScope.launch {
            val result = ChatRepository.sendInviteImMsg(targetUid)
            callback(result.data)
        }
    }

    suspend fun queryIntimateLevel(): IntimateCorner = ChatRepository.queryIntimateLevelData(targetUid)

    fun loadUserIntimacy(): LiveData<FindYouRelation.UserIntimacy> = intimacyLive

    fun getGuardRelation(): LiveData<Guard.QueryGuardRelationResp> = guardRelation

    fun queryTargetGuardMeInfo() {
        viewModelScope.launch {
            targetGuardLive.value = ChatRepository.queryTargetGuardMeInfo(targetUid).data
        }
    }

    fun inviteGuard(info: Guard.LorriTecInfo?, enableNew: Boolean) {
        info ?: return
        viewModelScope.launch { sendGuardInvite(info, enableNew) }
    }

    fun getMissionInfos(): MutableLiveData<Array<SpfMission.MissionInfo>?> = missionInfos

    /** Loads the new-user missions shown to a female user beside the chat. */
    fun loadNewUserMissionGroup() {
        viewModelScope.launch {
            val result = RequestHelper.request(RpcRequest().apply {
                serverName = "spfmission"
                functionName = "getUserMissionExist"
                reqParam = SpfMission.GetUserMissionExistReq()
            }) {
                parseFrom(SpfMission.GetUserMissionExistResp())
            }
            missionInfos.value = result.data?.missionGroupInfo?.missionInfos
        }
    }

    fun getResultLiveData(): MutableLiveData<Tuple1<Any>> = resultLiveData

    fun getCounterpart(): VelsanorRcs.QueryUserRelationAndBannedStatusResp? = counterpart

    fun getSessionUuid(): String = "${AccountManager.getLoggedInUserId()}_$targetUid"

    fun isBlocked(): Boolean =
        ServiceLocator.getService(IFollowService::class.java)?.getBlockStatusData(targetUid)?.value == true

    /** Blocks or unblocks the peer (the follow service asks and toggles). */
    fun onChatOpen(context: Context) {
        ServiceLocator.getService(IFollowService::class.java)?.blockClick(targetUid, context)
    }

    fun showVipCharge(activity: Activity?, from: String, source: String) {
        val type = IVipUIService.FromType.values().firstOrNull { it.value == from } ?: IVipUIService.FromType.TYPE_PERSONAL
        ServiceLocator.getService(IVipUIService::class.java)?.toVip(activity, type, false, source)
    }

    fun showDownloadFailDialog(activity: Activity) {
        Log2.info(TAG, "downloadChatHistory fail $targetUid")
        com.dorvarex.velsanor.framework.util.ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.operate_failed)
    }

    /** Downloads the server-side history of this conversation into the local store. */
    fun runRefreshUnread(callback: ((Int) -> Unit)? = null) {
        IMDataRepository.receiveImChatIncome(targetUid, DownloadChatHistoryCallback(this, callback))
    }

    fun toggleInvisible() {
        val invisible = invisibleLive.value == true
        viewModelScope.launch {
            if (InvisibleManager.toggleInvisible2User(targetUid, if (invisible) 0 else 1)) {
                invisibleLive.value = !invisible
            }
        }
    }

    fun toggleTargetSessionTop(uid: Long, hasBeenTop: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { toggleTargetSessionTop(hasBeenTop, this@ChatBusinessViewModel, uid) }
    }

    fun modifyImAutoTranslationSwitch(open: Boolean) {
        viewModelScope.launch { applyImAutoTranslationSwitch(open) }
    }

    /** Runs [block] when the user info of both sides is at hand. */
    fun checkUserInfo(block: () -> Unit) {
        if (userLive.value != null) {
            block()
            return
        }
        viewModelScope.launch {
            val user = withContext(Dispatchers.IO) { IMDataRepository.getUser(targetUid) }
            if (user != null) {
                userLive.value = user
                block()
            }
        }
    }

    /** Runs [block] after the relation check passes (not blocked, not banned). */
    fun checkFollowAndInvoke(context: Context?, showTip: Boolean, block: () -> Unit) {
        context ?: return
        viewModelScope.launch {
            val follow = ServiceLocator.getService(IFollowService::class.java) ?: return@launch
            val relation = counterpart ?: follow.queryUserRelationAndBannedStatus(targetUid).also { counterpart = it }
            if (!follow.verificationCounterpart(relation, showTip)) block()
        }
    }

    fun checkAndRun(context: Context?, block: () -> Unit) = checkFollowAndInvoke(context, true, block)

    /** Asks whether the peer accepts gifts before a gift message is sent again. */
    fun checkGiftLockStatus(callback: (Boolean) -> Unit) {
        ServiceLocator.getService(IFollowService::class.java)?.getGiftLockStatusData(targetUid, 0L,
            object : com.dorvarex.velsanor.commonresource.callback.IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) = callback(result)
                override fun onDataNotAvailable(errorCode: Int, desc: String) = callback(false)
            })
    }

    fun setInviteSending(sending: Boolean) {
        inviteSending = sending
    }

    /** A message that reached the server becomes the latest one of the screen. */
    fun sendMsgDefault(msg: Msg) {
        latestMsg.value = MsgWithUser(msg, userLive.value)
    }

    fun refreshLoaded() {
        loadingSource.value = false
    }

    fun sendMsg(
        msg: Msg,
        isRemote: Boolean? = false,
        sucessCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error, Msg) -> Unit)? = null,
    ) {
        if (isRemote == true) setInviteSending(true)
        IMDataRepository.sendMsg(msg, isRemote, SendMsgCallback(isRemote, this, msg, sucessCallback), failCallback)
    }

    fun sendMessage(msg: Msg, isRemote: Boolean) = sendMsg(msg, isRemote)

    fun setMuting(muting: Boolean) {
        loadingSource.value = muting
    }

    /** Loads history pages from the server until [maxSize] messages or an empty page. */
    fun loadMessagePage(
        result: MutableList<Msg>,
        maxSize: Int,
        timeStamp: Long,
        callback: ((MutableList<Msg>) -> Unit)?,
        failCallback: ((Error) -> Unit)?,
    ) {
        ChatRepository.queryHistoryImReq(targetUid, timeStamp, "",
            QueryHistoryImReqCallback(timeStamp, result, maxSize, this, callback, failCallback), failCallback)
    }

    @MessageBinding
    fun onUnicastEvent(event: UnicastEvent) {
        viewModelScope.launch(Dispatchers.Main) { FlippedChatNoticeAction(event, this@ChatBusinessViewModel).invoke() }
    }

    fun handleUnlockEvent(event: UnicastEvent) = queryFlippedChat()

    fun handleFlippedConfigEvent(event: UnicastEvent) = getFlippedChatConfig { }

    fun handleOnlineEvent(event: UnicastEvent) {
        val notice = FindYouRelation.UpdateUserIntimacyUnicast.parseFrom(event.data)
        val intimacy = notice.userIntimacy ?: return
        if (intimacy.targetUid == targetUid || intimacy.uid == targetUid) {
            viewModelScope.launch { updateUserIntimacy(intimacy) }
        }
    }

    fun handleReplyEvent(event: UnicastEvent) = dispatchCouplesUpdate(event)

    fun handleFlippedChatEvent(event: UnicastEvent) {
        val notice = Guard.GuardStatusUpdateUnicast.parseFrom(event.data)
        if (notice.uid == targetUid || notice.targetUid == targetUid) {
            ChatRepository.queryGuardRelation(targetUid, 1, GuardRelationCallback(this))
        }
    }

    fun dispatchCouplesUpdate(event: UnicastEvent) {
        ChatRepository.queryUserCouplesPrivilege(targetUid, SyncCouplesPrivilegeCallback(this))
    }

    fun dispatchUserRelationChange(event: UnicastEvent) {
        viewModelScope.launch {
            counterpart = ServiceLocator.getService(IFollowService::class.java)?.queryUserRelationAndBannedStatus(targetUid)
        }
    }

    /** Kiss-game notices change intimacy; read it again. */
    fun dispatchMissionProgress(event: UnicastEvent) {
        viewModelScope.launch {
            ChatRepository.getUserIntimacyMap(longArrayOf(targetUid))[targetUid]?.let { updateUserIntimacy(it) }
        }
    }

    fun handleIntimacyEvent(event: UnicastEvent) = dispatchMissionProgress(event)

    fun handleSessionEvent(event: UnicastEvent) = dispatchMissionProgress(event)

    companion object {
        private const val TAG = "ChatBusinessViewModel"

        fun loadMessagePage(
            model: ChatBusinessViewModel,
            result: MutableList<Msg>,
            maxSize: Int,
            timeStamp: Long,
            callback: ((MutableList<Msg>) -> Unit)?,
            failCallback: ((Error) -> Unit)?,
        ) = model.loadMessagePage(result, maxSize, timeStamp, callback, failCallback)
    }
}
