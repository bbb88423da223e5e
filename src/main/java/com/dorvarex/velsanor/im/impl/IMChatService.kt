package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.framework.auth.Auth
import event2.EmptyEvent
import event2.UserUnoEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.onlinestate.OnlineStateManager
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter
import com.dorvarex.velsanor.home.page.home.ConfessionGiftManager
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IGroupChatService
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ImBizType
import com.dorvarex.velsanor.im.OldFriendRandomMsg
import com.dorvarex.velsanor.im.config.LatestUnreadMsg
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.DynamicInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.ShareInfo
import com.dorvarex.velsanor.im.data.entity.SweetKissInfo
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.data.entity.info.FamilyGroupBox
import com.dorvarex.velsanor.im.data.entity.info.VideoChatInfo
import com.dorvarex.velsanor.im.util.HeartBeatRecordUtil
import com.dorvarex.velsanor.im.util.span.SystemRichTextSender
import com.syroren.im.Error
import com.syroren.im.HMR
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.yy.spf.proto.nano.SpfImcustom
import family.FamilySession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import service.ServiceLocator
import com.dorvarex.velsanor.im.impl.sendGiftInviteMsg as sendGiftInviteMsgPiece
import com.dorvarex.velsanor.im.impl.sendImGift as sendImGiftPiece
import com.dorvarex.velsanor.im.impl.sendLocalGiftMsg as sendLocalGiftMsgPiece
import com.dorvarex.velsanor.im.impl.updateBaggageMsgUnable as updateBaggageMsgUnablePiece
import com.dorvarex.velsanor.im.impl.updateLocalUserStatusWhenGoOnline as updateLocalUserStatusPiece
import com.dorvarex.velsanor.im.impl.updateMissYouMsgUnable as updateMissYouMsgUnablePiece
import com.dorvarex.velsanor.im.impl.updateOfficialMsg as updateOfficialMsgPiece

/**
 * The IIMChatService implementation (bound by `IIMChatService$$AxisBinder`): messages go through
 * [IMDataRepository] (stored, then sent over the IM SDK), server questions through [ChatRepository],
 * the counts the tabs show are LiveData fed from the local database's flows.
 *
 * Screens of the chat part are opened by their class name ([SCREEN_PACKAGE]), so this service does
 * not depend on the screens' classes; dialogs get their parameters as fragment arguments named
 * like the parameters here.
 */
class IMChatService : IIMChatService {

    fun getTag() = TAG

    /** Marker urls in the rich text of baggage-gift and miss-you system messages. */
    val baggageEnableUrl: String get() = OssResources.URL_BAGGAGE_ENABLE
    val baggageNotEnableUrl: String get() = OssResources.URL_BAGGAGE_NOT_ENABLE
    val missYouEnableUrl: String get() = OssResources.URL_MISS_YOU_ENABLE
    val missYouUnableUrl: String get() = OssResources.URL_MISS_YOU_UNABLE

    private val unreadAllCount = SafeLiveData(0)
    private val unreadSessionCount = SafeLiveData(0)
    private val unreadSessionAndVisitorCount = SafeLiveData(0)
    private val unreadNoticeCount = SafeLiveData(0)
    private val unreadIntimateCount = SafeLiveData(0)
    private val unreadOfficialCount = SafeLiveData(0)
    private val femaleExpireNotReplyMatchCount = SafeLiveData(0)
    private val latestUnreadMsg = SafeLiveData<LatestUnreadMsg>()
    private val visitorLiveData = SafeLiveData(VelsanorUser.GetRecentVisitorsTipsResp())
    /** The user's family group chat, null while the user is in no family (the chat list then has no family row). */
    private val familySession = SafeLiveData<FamilySession>()
    private val confessionGiftManager by lazy { ConfessionGiftManager() }

    private var unreadJobs = mutableListOf<Job>()
    private var hasOpenIMList = false
    private var hasOnlineNotice = false
    private var familyId = 0L
    private val currentChatUids = ArrayList<Long>()

    /** Tells the user why a gift invite was not sent: the intimacy the invite needs. */
    var giftInviteDelayBlock: (() -> Int) -> Unit = { threshold ->
        Log2.info(TAG, "gift invite needs intimacy ${threshold()}")
    }

    override fun init() {
        Log2.info(TAG, "init")
        Sly.register(this)
        IMDataRepository.initRemoteDataSouce()
        InvisibleManager.initData()
        if (AccountManager.isLoggedIn()) openHummer(AccountManager.getLoggedInUserId())
    }

    /** The IM connection opens with each log-in: at the start's init no account is logged in yet. */
    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) = openHummer(event.userId)

    /** The app's log-out (Auth.resetLogin posts EmptyEvent): the IM link closes and the next account gets its own database. */
    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        logout()
        IMDatabase.clearInstance()
    }

    override fun logout() {
        Log2.info(TAG, "logout")
        unreadJobs.forEach { it.cancel() }
        unreadJobs.clear()
        currentChatUids.clear()
        hasOpenIMList = false
        HMR.close(object : HMR.Completion {
            override fun onSuccess() = Log2.info(TAG, "hummer closed")
            override fun onFailed(err: Error?) = Log2.info(TAG, "hummer close failed $err")
        })
    }

    /** Opens the IM connection as [uid] with the log-in SDK's token for the IM business (as the chat rooms open it); true when it is open. */
    override fun openHummer(uid: Long, callback: ((Boolean) -> Unit)?) {
        if (uid == 0L) {
            callback?.invoke(false)
            return
        }
        if (HMR.getState() == HMR.State.Opened && HMR.getMe()?.id == uid) {
            callback?.invoke(true)
            return
        }
        val token = Auth.getAcrossBusinessAccessToken("signap")
        HMR.open(uid, getCountryKey(), token, object : HMR.Completion {
            override fun onSuccess() {
                Log2.info(TAG, "openHummer success $uid")
                // the unread counts (tab badge, session lists) follow the opened account's sessions
                initSessionUnreadData()
                callback?.invoke(true)
            }

            override fun onFailed(err: Error?) {
                Log2.info(TAG, "openHummer failed $uid $err")
                callback?.invoke(false)
            }
        })
    }

    override fun refreshToken() {
        // the IM link logs in again with the account's current token
        val uid = AccountManager.getLoggedInUserId()
        if (uid == 0L) return
        HMR.close(object : HMR.Completion {
            override fun onSuccess() = openHummer(uid)
            override fun onFailed(err: Error?) = openHummer(uid)
        })
    }

    // ---------------------------------------------------------------- messages

    private fun send(msg: Msg, onSuccess: ((Msg) -> Unit)?, onFail: ((Error, Msg) -> Unit)?) {
        IMDataRepository.initRemoteDataSouce()
        // The SDK reports a sent message on its callback thread (sendMsgInternal's onSuccess); the sender
        // hears it on main, as it hears a failure (screens and dialogs touch their views in these callbacks)
        IMDataRepository.sendMsg(msg, true, { sent -> GlobalScope.launch(Dispatchers.Main) { onSuccess?.invoke(sent) } }, onFail)
    }

    private fun sendAfter(postInterval: Int, msg: Msg, onSuccess: ((Msg) -> Unit)?, onFail: ((Error, Msg) -> Unit)?) {
        if (postInterval <= 0) {
            send(msg, onSuccess, onFail)
        } else {
            GlobalScope.launch {
                delay(postInterval.toLong())
                send(msg, onSuccess, onFail)
            }
        }
    }

    override fun sendTextMsg(
        uid: Long, text: String, sendHello: Boolean, postInterval: Int, @ImBizType bizType: Int,
        fromMatchMaking: Boolean, fromAutoResp: Boolean, umengSentCodeExtra: String, callback: IDataCallback<Boolean>?
    ) {
        Log2.info(TAG, "sendTextMsg $uid hello:$sendHello biz:$bizType matchMaking:$fromMatchMaking autoResp:$fromAutoResp $umengSentCodeExtra")
        val msg = Msg(uid).apply {
            textInfo = TextInfo(text)
            imBizType = bizType
        }
        sendAfter(postInterval, msg, SendTextMsgSuccessCallback(callback), SendTextMsgErrorCallback(callback))
    }

    override fun sendHeartBeatMsg(targetUid: Long, notify: Boolean, callback: (() -> Unit)?): Boolean =
        HeartBeatRecordUtil.clickHeartBeat(targetUid, notify, null, callback)

    override fun setPicMsg(
        uid: Long, url: String, width: Int, height: Int, sendHello: Boolean, @ImBizType bizType: Int,
        fromMatchMaking: Boolean, callback: IDataCallback<Boolean>?
    ) {
        val msg = Msg(uid).apply {
            imageInfo = ImageInfo(url, url, width, height)
            imBizType = bizType
        }
        send(msg, SetPicMsgSuccessCallback(callback), SetPicMsgErrorCallback(callback))
    }

    override fun sendAudioMsg(
        uid: Long, url: String, voiceDuration: Int, sendHello: Boolean, postInterval: Int, @ImBizType bizType: Int,
        fromMatchMaking: Boolean, fromAutoResp: Boolean, callBack: IDataCallback<Boolean>?
    ) {
        val msg = Msg(uid).apply {
            audioInfo = AudioInfo(url, voiceDuration, false)
            imBizType = bizType
        }
        sendAfter(postInterval, msg, SendTextMsgSuccessCallback(callBack), SendTextMsgErrorCallback(callBack))
    }

    override fun setVideoMsg(
        uid: Long, url: String, width: Int, height: Int, coverUrl: String, sendHello: Boolean,
        @ImBizType bizType: Int, fromMatchMaking: Boolean, callback: IDataCallback<Boolean>?
    ) {
        val msg = Msg(uid).apply {
            videoInfo = VideoInfo(url, coverUrl, coverUrl, width, height)
            imBizType = bizType
        }
        send(msg, SetVideoMsgSuccessCallback(callback), SetVideoMsgErrorCallback(callback))
    }

    override fun sendSweetKissGiftMsg(uid: Long, desc: String, url: String) {
        val msg = Msg(uid).apply { sweetKissInfo = SweetKissInfo(desc, url, 1) }
        send(msg, null, null)
    }

    override fun sendImGift(
        context: Context, uid: Long, prodId: Int, num: Int, user: VelsanorUser.UserInfo, callback: ((Boolean) -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.Main) { sendImGiftPiece(uid, context, user, prodId, num, callback) }
    }

    override fun sendLocalGiftMsg(uid: Long, prodId: Int, num: Int, callback: ((Boolean) -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) { sendLocalGiftMsgPiece(uid, prodId, num, callback) }
    }

    override fun sendDynamicMsg(
        uid: Long, dynamicId: String, text: String, momentHostUid: Long, fileUrl: String, createTime: Long,
        callback: ((Boolean) -> Unit)?
    ) {
        val msg = Msg(uid).apply {
            dynamicInfo = DynamicInfo(momentHostUid.toString(), text, createTime, fileUrl, dynamicId.toLongOrNull() ?: 0L)
        }
        send(msg, SendShareMsgSuccessCallback(callback), SendShareMsgErrorCallback(callback))
    }

    override fun sendGiftInviteMsg(uid: Long, info: SpfImcustom.GiftInfo, callback: ((Boolean) -> Unit)?) {
        GlobalScope.launch {
            sendGiftInviteMsgPiece(uid, info)
            callback?.invoke(true)
        }
    }

    override fun sendShareMsg(
        uid: Long, pos: String, text: String, content: String, imageUrl: String, createTime: Long, shareType: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        val msg = Msg(uid).apply {
            shareInfo = ShareInfo(text, content, imageUrl, pos, createTime, shareType)
        }
        send(msg, SendShareMsgSuccessCallback(callback), SendShareMsgErrorCallback(callback))
    }

    override fun sendMatchMakerSenderTips(uid: Long, matchMsg: String) = sendLocalSystemMsg(uid, matchMsg, 7)

    override fun sendMatchMakerRecverTips(uid: Long, matchMsg: String) = sendLocalSystemMsg(uid, matchMsg, 5)

    /** A system message kept on this phone only (not sent to the other side). */
    private fun sendLocalSystemMsg(uid: Long, content: String, bizType: Int) {
        if (content.isBlank()) return
        val msg = Msg(uid).apply {
            systemMsgInfo = SystemMsgInfo(content)
            imBizType = bizType
        }
        IMDataRepository.sendMsg(msg, false)
    }

    override fun sendOfficialMsg(title: String, content: String, url: String, callback: IDataCallback<Boolean>?) {
        val officialUid = AppConfigV2.getString3(AppConfigKey.OFFICIAL_UID).toLongOrNull() ?: 0L
        if (officialUid == 0L) {
            callback?.onDataNotAvailable(-1, "no official account")
            return
        }
        val msg = Msg(AccountManager.getLoggedInUserId()).apply {
            systemMsgInfo = SystemMsgInfo(content, tipsTitle = title, tipsContent = url)
            senderUid = officialUid
            sessionUid = officialUid
            isOfficialSend = true
        }
        IMDataRepository.sendMsg(msg, false, OfficialMsgCallback(callback), SendOfficialMsgErrorCallback(callback))
    }

    override fun sendOldFriendRandomMsgs(randomMsgList: List<OldFriendRandomMsg>, receiverUids: List<Long>) {
        if (randomMsgList.isEmpty()) return
        receiverUids.forEach { uid ->
            val text = randomMsgList.random().toString()
            send(Msg(uid).apply { textInfo = TextInfo(text) }, null, null)
        }
    }

    override fun sendVideoChatMsg(uid: Long, msg: SpfImcustom.MediaChatConclusionMsg) {
        send(Msg(uid).apply { videoChatInfo = VideoChatInfo().convertFromPb(msg) }, null, null)
    }

    override fun sendFamilyBoxMsg(uid: Long, msg: SpfImcustom.FamilyGroupBox) {
        val box = FamilyGroupBox(msg.boxShowSend, msg.boxShowReceive, msg.boxRichTextContentSend, msg.boxRichTextContentReceive)
        send(Msg(uid).apply { familyBox = box }, null, null)
    }

    override fun sendSystemMsyRechargeRewardTip(uid: Long, sendCallback: IDataCallback<Boolean>?) {
        // the tip is the retain package's reward text from the config
        val tip = AppConfigV2.getString3(AppConfigKey.EFOX_RECHARGE_RETAIN)
        if (tip.isBlank()) {
            sendCallback?.onDataNotAvailable(-1, "no recharge reward tip")
            return
        }
        val msg = Msg(uid).apply { systemMsgInfo = SystemMsgInfo(richTextContent = tip) }
        IMDataRepository.sendMsg(
            msg, false,
            SendSystemMsgRechargeRewardTipSuccessCallback(sendCallback), SendSystemMsgRechargeRewardTipErrorCallback(sendCallback)
        )
    }

    override fun sendSystemMsg(uid: Long, content: String, selected: Boolean, sendCallback: IDataCallback<Boolean>?) {
        val msg = Msg(uid).apply {
            systemMsgInfo = SystemMsgInfo(content)
            previewHidden = if (selected) 0 else 1
        }
        IMDataRepository.sendMsg(msg, false, SendSystemMsgSuccessCallback(sendCallback), SendSystemMsgErrorCallback(sendCallback))
    }

    override fun updateBaggageMsgUnable(msg: String) {
        GlobalScope.launch { updateBaggageMsgUnablePiece(msg, this@IMChatService) }
    }

    override fun updateMissYouMsgUnable(msg: String) {
        GlobalScope.launch { updateMissYouMsgUnablePiece(msg) }
    }

    override fun updateOfficialMsg(msg: String) {
        GlobalScope.launch { updateOfficialMsgPiece(msg) }
    }

    override fun updateLocalUserStatusWhenGoOnline(uid: Long) {
        GlobalScope.launch(Dispatchers.IO) { updateLocalUserStatusPiece(uid) }
    }

    // ---------------------------------------------------------------- sessions and counts

    // called from IM's open (main thread) and from the not-replied timer (a worker thread)
    @Synchronized
    override fun initSessionUnreadData() {
        unreadJobs.forEach { it.cancel() }
        unreadJobs.clear()
        fun collect(flow: Flow<Int>?, into: SafeLiveData<Int>, also: (() -> Unit)? = null) {
            flow ?: return
            unreadJobs += GlobalScope.launch(Dispatchers.IO) {
                flow.collect {
                    into.value = it
                    also?.invoke()
                }
            }
        }
        collect(IMDataRepository.getSessionUnreadCountData(), unreadSessionCount) { updateAllCounts() }
        collect(IMDataRepository.getIntimateSessionUnreadCountData(), unreadIntimateCount)
        collect(IMDataRepository.getFemaleExpireNotReplyMatchCountData(), femaleExpireNotReplyMatchCount)
        unreadJobs += GlobalScope.launch(Dispatchers.IO) {
            IMDataRepository.getUnreadNoticeCount().collect {
                unreadNoticeCount.value = it
                updateAllCounts()
            }
        }
        unreadJobs += GlobalScope.launch(Dispatchers.IO) {
            IMDataRepository.getUnreadOfficialMsgCount().collect { unreadOfficialCount.value = it }
        }
        unreadJobs += GlobalScope.launch(Dispatchers.IO) {
            // Room emits null while no session is unread: then there is no latest unread message
            IMDataRepository.getLatestUnreadMsg()?.collect { s: SessionWithUsers? ->
                val last = s?.lastMsg
                latestUnreadMsg.value = s?.let { LatestUnreadMsg(
                    s.session.sessionUid, s.session.unReadNum, last?.textInfo?.content ?: last?.systemMsgInfo?.content,
                    s.session.updateTime
                ) }
            }
        }
        unreadJobs += GlobalScope.launch(Dispatchers.IO) {
            hasOnlineNotice = !IMDataRepository.getOnlineNoticeList().isNullOrEmpty()
        }
        ChatRepository.getRecentVisitorsTipsReq {
            visitorLiveData.value = it
            updateAllCounts()
        }
    }

    /** The tab badge: unread chats plus unread notices; the visitor badge adds new visitors. */
    private fun updateAllCounts() {
        val sessions = unreadSessionCount.value ?: 0
        val notices = unreadNoticeCount.value ?: 0
        unreadAllCount.value = sessions + notices
        unreadSessionAndVisitorCount.value = sessions + (visitorLiveData.value?.size ?: 0)
    }

    override fun getUnreadAllCount(): SafeLiveData<Int> = unreadAllCount
    override fun getUnreadSessionCount(): SafeLiveData<Int> = unreadSessionCount
    override fun getUnreadSessionAndVisitorCount(): SafeLiveData<Int> = unreadSessionAndVisitorCount
    override fun getUnreadNoticeCount(): SafeLiveData<Int> = unreadNoticeCount
    override fun getUnreadIntimateSessionCount(): SafeLiveData<Int> = unreadIntimateCount
    override fun getUnreadOfficialMsgCount(): SafeLiveData<Int> = unreadOfficialCount
    override fun getFemaleExpireNotReplyMatchUnreadCount(): SafeLiveData<Int> = femaleExpireNotReplyMatchCount
    override fun getLatestUnreadMsg(): SafeLiveData<LatestUnreadMsg>? = latestUnreadMsg
    override fun getVisitorLiveData(): SafeLiveData<VelsanorUser.GetRecentVisitorsTipsResp> = visitorLiveData
    override fun getAlreadyHeartBeatIds(): SafeLiveData<ArrayList<Long>> = HeartBeatRecordUtil.liveIds

    override fun clearRecentVisitors() {
        visitorLiveData.value = VelsanorUser.GetRecentVisitorsTipsResp()
        updateAllCounts()
    }

    override fun showOnlineNoticeEntrance(): Boolean = hasOnlineNotice

    override fun createNewSession(uid: Long) = IMDataRepository.createNewSession(uid)

    override fun createSessionIfNotExist(uid: Long) = IMDataRepository.insertSessionsIfNotExist(uid)

    override suspend fun haveSessionWithUid(targetUid: Long): Boolean = IMDataRepository.getSessionByUid(targetUid) != null

    override suspend fun hasAiChatRecord(uid: Long): Boolean = !IMDataRepository.getAiChatRecords(uid).isNullOrEmpty()

    override suspend fun deleteSession(uid: Long, deleteMsg: Boolean) {
        val session = IMDataRepository.getSessionByUid(uid) ?: return
        IMDataRepository.deleteSessions(
            listOf(session),
            if (deleteMsg) com.dorvarex.velsanor.im.data.task.TaskType.DELETEALL else com.dorvarex.velsanor.im.data.task.TaskType.DELETE
        )
    }

    override suspend fun getAllChatsUid(): List<Long> =
        IMDataRepository.fetchSessionNotBeenReplied(0L).orEmpty().map { it.session.sessionUid } +
            IMDataRepository.getSessionListByRecieveReply(true).orEmpty().map { it.sessionUid }

    override suspend fun getAiSessionTouchReportKey(uid: Long): String =
        "ai_touch_${IMDataRepository.getSessionByUid(uid)?.aiSessionTouchType ?: 0}"

    override suspend fun getTopIntimateFemaleAvatar(): String? =
        IMDataRepository.getTopIntimateSessionsWithUsers(1)?.firstOrNull()?.user?.avatarUrl

    override fun setHasOpenIMList() {
        hasOpenIMList = true
    }

    override fun startReportOpenIMJob() {
        Log2.info(TAG, "startReportOpenIMJob opened:$hasOpenIMList")
        IMDataRepository.printDatabaseInfo()
    }

    override fun updateWhenRevcFreePrize() {
        IMDataRepository.mFreeMessageRepository.clearData()
    }

    override suspend fun clearInvisibleRelation() {
        InvisibleManager.clearInvisibleRelation()
    }

    override fun isUserOnline(targetUid: Long, onlineStatus: Int): Boolean =
        InvisibleManager.isVisibleOnline(targetUid, onlineStatus)

    override fun showProfileOnlineState(gender: Int?): Boolean = OnlineStateManager.isProfileVisibleTo(gender)

    override fun getCountryKey(): String = ChatRepository.getCountryKey()

    // ---------------------------------------------------------------- server questions

    override fun getAiSwitchStatus(): Int = ChatRepository.getAiSwitchLiveData().value?.status ?: 0

    override suspend fun getAiSwitchData(): VelsanorNotice.GetAiSwitchResp =
        ChatRepository.getAiSwitch().data ?: VelsanorNotice.GetAiSwitchResp()

    override fun getChatWithConfig(callback: IDataCallback<VelsanorNotice.GetImConfigResp>) = ChatRepository.getImConfig(callback)

    override suspend fun getUserIntimacy(uid: Long, defaultValue: Long): Long {
        val key = "${AccountManager.getLoggedInUserId()}-$uid"
        ChatRepository.userIntimacyCache[key]?.let { return it }
        val value = ChatRepository.getUserIntimacyMap(longArrayOf(uid))[uid]?.intimacy ?: return defaultValue
        ChatRepository.userIntimacyCache[key] = value
        return value
    }

    override suspend fun getUserIntimacyMap(targetUids: LongArray): Map<Long, FindYouRelation.UserIntimacy> =
        ChatRepository.getUserIntimacyMap(targetUids)

    override fun updateUserIntimacyCache(uid: Long, value: Long) {
        ChatRepository.userIntimacyCache["${AccountManager.getLoggedInUserId()}-$uid"] = value
    }

    override fun queryUserLoginStatus(uidArray: LongArray, result: ((Map<Long, Int>) -> Unit)?) =
        ChatRepository.queryUserLoginStatus(uidArray, result)

    override fun getBannerList(type: Int, result: ((List<VelsanorLiveplay.Banner?>) -> Unit)?) =
        ChatRepository.getBannerList(type) { result?.invoke(it) }

    override fun queryGuardRelation(
        targetUid: Long, action: Int, result: (isSuccess: Boolean, resp: Guard.QueryGuardRelationResp, errorMsg: String) -> Unit
    ) = ChatRepository.queryGuardRelation(targetUid, action, result)

    override fun queryGuardRankList(
        guardRank: IIMChatService.GuardRank, pageNum: Int, pageSize: Int,
        result: (isSuccess: Boolean, list: ArrayList<Guard.GuardRankListItem>, errorMsg: String, hasNext: Boolean) -> Unit
    ) = ChatRepository.queryGuardRankList(guardRank, pageNum, pageSize, result)

    override fun queryTop1GuardMe(result: (isSuccess: Boolean, guardUserInfo: Guard.GuardUserInfo, hasGuard: Boolean, errorMsg: String) -> Unit) =
        ChatRepository.queryTop1GuardMe(result)

    // ---------------------------------------------------------------- family (group chat) game

    override fun setFamilyLogin(familyID: Long) {
        familyId = familyID
        // The logged-in user's family chat, as the group chat service has it (the log-in passes the user's uid);
        // without one the chat list shows no family row.
        val groups = ServiceLocator.getService(IGroupChatConfigureService::class.java) ?: return
        GlobalScope.launch(Dispatchers.Main) { groups.getFamilySession(familyID).collect { familySession.value = it.firstOrNull() } }
    }

    override fun setFamilyLogout() {
        familyId = 0L
        familySession.value = null
    }

    override fun getFamilySessionLiveData(): LiveData<FamilySession> = familySession

    override fun familyMediaIsPlayer(): Boolean = familyId != 0L && HMR.getState() == HMR.State.Opened

    override fun initGroupChat() {
        ServiceLocator.getService(IGroupChatService::class.java)?.init()
    }

    // ---------------------------------------------------------------- screens

    override fun toChat(context: Context, uid: Long?, from: ChatFrom, queryImInterceptStatus: Boolean?, autoSendGiftId: Int?) {
        Log2.info(TAG, "toChat $uid from:$from")
        if (uid == null || uid == 0L) return
        startScreen(context, "ui.chat.ChatActivity", Bundle().apply {
            putLong("sessionUid", uid)
            putInt("from", from.value)
            putBoolean("queryImInterceptStatus", queryImInterceptStatus == true)
            putInt("key_auto_send_gift_id", autoSendGiftId ?: 0)
        })
    }

    override fun toNoticePermission(context: Context?) {
        startScreen(context ?: BasicConfig.appContext, "ui.noticepermission.NoticePermissionActivity", Bundle())
    }

    override fun toUnReceiverReply(context: Context?) {
        startScreen(context ?: BasicConfig.appContext, "ui.session.unrecievereply.UnReceiveReplySessionActivity", Bundle())
    }

    override fun toFreeVideoMatchChat(activity: Activity, isMale: Boolean) {
        // the match screen reads the user's gender itself
        Log2.info(TAG, "toFreeVideoMatchChat male:$isMale")
        startScreen(activity, "ui.videomatch.FreeVideoMatchActivity", Bundle())
    }

    override fun startTopicActivity(context: Context, topicType: Int) {
        startScreen(context, "ui.chat.keyboard.topic.TopicActivity", Bundle().apply { putInt("topicType", topicType) })
    }

    override fun gotoGuardListPage(context: Context) {
        startScreen(context, "ui.guard.record.GuardRecordActivity", Bundle())
    }

    override fun showAiChatRecordDialog(context: Context, uid: Long) {
        showDialog(context, "ui.dialog.AiChatRecordDialog", Bundle().apply { putLong("uid", uid) })
    }

    override fun showSweetKissDialog(context: Context, uid: Long) {
        showDialog(context, "ui.chat.sweetkiss.SweetKissDialog", Bundle().apply { putLong("uid", uid) })
    }

    override fun openIntimateLevelExplainDialog(activity: Activity, targetUid: Long) {
        showDialog(activity, "ui.dialog.IntimateLevelExplainDialog", Bundle().apply { putLong("targetUid", targetUid) })
    }

    override fun showTopicAudioEditDialog(context: Context) {
        showDialog(context, "ui.chat.keyboard.topic.TopicAudioEditDialog", Bundle())
    }

    override fun showSessionDialog(context: Context) {
        showDialog(context, "ui.dialog.SessionDialog", Bundle())
    }

    override fun showSystemMsgTipsDialog(title: String?, content: String?) {
        val top = BasicConfig.getTopActivity() ?: return
        showDialog(top, "ui.dialog.SystemMsgTipsDialog", Bundle().apply {
            putString("title", title)
            putString("content", content)
        })
    }

    override fun showUserProfileCardDialog(
        uid: Long, avatar: String?, activity: Context?, emotion: String, wechat: String, intimacy: Long, nickName: String,
        discount: String, totalIntimacy: Long, isUnlock: Boolean
    ) {
        showDialog(activity ?: BasicConfig.getTopActivity() ?: return, "ui.dialog.UserProfileCardDialog", Bundle().apply {
            putLong("uid", uid)
            putString("avatar", avatar)
            putString("emotion", emotion)
            putString("wechat", wechat)
            putLong("intimacy", intimacy)
            putString("nickName", nickName)
            putString("discount", discount)
            putLong("totalIntimacy", totalIntimacy)
            putBoolean("isUnlock", isUnlock)
        })
    }

    override fun showUnlockVideoChatDialog(context: Context, uid: Long, unlockType: Int, content: String, callback: ((Boolean) -> Unit)?) {
        val shown = showDialog(context, "ui.dialog.UnlockVideoChatDialog", Bundle().apply {
            putLong("uid", uid)
            putInt("unlockType", unlockType)
            putString("content", content)
        })
        callback?.invoke(shown)
    }

    /** Sends one sample of each system rich-text tip (SystemRichTextSender) to look at them in a chat. */
    override fun textRichText() = SystemRichTextSender.sendTipMessages()

    override fun getChatFragment(): IFragmentObserver {
        // the chat tab's container (SessionTabFragment), by its class name like the other screens
        val fragment = runCatching {
            Fragment.instantiate(BasicConfig.appContext, "$SCREEN_PACKAGE.ui.session.SessionTabFragment")
        }.getOrElse {
            Log2.error(TAG, "chat tab container missing: $it")
            Fragment()
        }
        return fragment as? IFragmentObserver ?: object : IFragmentObserver {
            override fun getTags(): String = getChatFragmentTag()
            override fun getFragment(): Fragment = fragment
            override fun onTabSelect() = setHasOpenIMList()
            override fun onTabUnSelect() {}
            override fun fragmentLazyLoaded(): Boolean = fragment.isAdded
            override fun onTabDoubleClick() {}
            override fun onTabClick() {}
            override fun onNewIntent() {}
        }
    }

    override fun getChatFragmentTag(): String = CHAT_FRAGMENT_TAG

    override fun isChatActivity(activity: Activity): Boolean = activity.javaClass.name == "$SCREEN_PACKAGE.ui.chat.ChatActivity"

    override fun isSessionListFragment(fragment: Fragment): Boolean =
        fragment.javaClass.name.startsWith("$SCREEN_PACKAGE.ui.session.")

    override fun isOnIMPage(): Boolean = BasicConfig.getTopActivity()?.let { isChatActivity(it) } == true

    override fun getCurrentChatUid(): Long = synchronized(currentChatUids) { currentChatUids.lastOrNull() ?: 0L }

    override fun clearCurrentChatUid() = synchronized(currentChatUids) { currentChatUids.clear() }

    override fun addCurrentChatUid(uid: Long) {
        synchronized(currentChatUids) {
            currentChatUids.remove(uid)
            currentChatUids.add(uid)
        }
    }

    private fun startScreen(context: Context, name: String, extras: Bundle) {
        val intent = Intent().setClassName(context, "$SCREEN_PACKAGE.$name").putExtras(extras)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }.onFailure { Log2.error(TAG, "cannot open $name: $it") }
    }

    /** Shows the dialog fragment [name] with [args]; false when there is no screen to show it on. */
    private fun showDialog(context: Context, name: String, args: Bundle): Boolean {
        val activity = (context as? FragmentActivity) ?: (BasicConfig.getTopActivity() as? FragmentActivity) ?: return false
        return runCatching {
            val fm = activity.supportFragmentManager
            val dialog = fm.fragmentFactory.instantiate(activity.classLoader, "$SCREEN_PACKAGE.$name") as DialogFragment
            dialog.arguments = args
            dialog.show(fm, name)
            true
        }.getOrElse {
            Log2.error(TAG, "cannot show $name: $it")
            false
        }
    }

    // ---------------------------------------------------------------- confession gifts (ConfessionGiftMngrHolder)

    override fun setConfessionGiftDataSource(view: View) {
        if (view is ConfessionGiftScrollBar) view.setDataSupplier(confessionGiftManager)
    }

    override fun addNoticeBarObserver(owner: LifecycleOwner, showNoticeBar: Boolean, observer: Observer<Boolean>) =
        confessionGiftManager.addNoticeBarObserver(owner, showNoticeBar, observer)

    override fun setConfessionDataFilter(filter: ConfessionGiftDataFilter) = confessionGiftManager.setDataFilter(filter)

    override fun queryConfessionGiftMessages(scope: CoroutineScope?) {
        confessionGiftManager.clearConfessionGiftData()
        (scope ?: GlobalScope).launch(Dispatchers.Default) { confessionGiftManager.queryConfessionGiftMessages() }
    }

    override fun clearConfessionData() = confessionGiftManager.clearConfessionGiftData()

    companion object {
        private const val TAG = "IMChatService"
        private val CHAT_FRAGMENT_TAG = FragmentTab.IM.value
        /** The chat part's package; screens are named relative to it. */
        private const val SCREEN_PACKAGE = "com.dorvarex.velsanor.im"
    }
}
