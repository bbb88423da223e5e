/*
 * Declares the IM chat service contract: sending text, picture, audio, video, gift, share and
 * system messages, opening chat pages and dialogs, and exposing unread counts and visitor data as
 * SafeLiveData. Results come back through IDataCallback objects, nullable Kotlin lambdas, LiveData
 * or plain return values, and many lookups are suspend functions that callers must run inside a
 * coroutine. Many parameters carry defaults, so Kotlin callers can leave trailing options out.
 */
package com.dorvarex.velsanor.im

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.ConfessionGiftMngrHolder
import com.dorvarex.velsanor.im.config.LatestUnreadMsg
import com.yy.spf.proto.nano.SpfImcustom
import family.FamilySession

/**
 * Extends ConfessionGiftMngrHolder, so any implementation must also provide that holder's members.
 */
interface IIMChatService : ConfessionGiftMngrHolder {
  fun init()
  fun logout()

  //消息

  //文本消息
  fun sendTextMsg(
    uid: Long,/*收屏id*/
    text: String,/*内容*/
    sendHello: Boolean = false,/*是否打招呼*/
    postInterval: Int = 0,
    @ImBizType bizType: Int = 1,/*业务类型*/
    fromMatchMaking: Boolean = false,
    fromAutoResp: Boolean = false,
    umengSentCodeExtra: String = "",/*吐司提示*/
    callback: IDataCallback<Boolean>? = null
  )


  //打招呼消息
  fun sendHeartBeatMsg(
    targetUid: Long,
    notify: Boolean,
    callback: (() -> Unit)?
  ): Boolean

  fun showOnlineNoticeEntrance(): Boolean

  //图片消息
  fun setPicMsg(
    uid: Long,/*收屏id*/
    url: String,/*内容*/
    width: Int,/*图片宽*/
    height: Int,/*图片高*/
    sendHello: Boolean,/*是否打招呼*/
    @ImBizType bizType: Int,/*业务类型*/
    fromMatchMaking: Boolean,
    callback: IDataCallback<Boolean>?
  )

  //语音消息
  fun sendAudioMsg(
    uid: Long,/*收屏id*/
    url: String,/*内容*/
    voiceDuration: Int,/*语音时长(秒)*/
    sendHello: Boolean = false,/*是否打招呼*/
    postInterval: Int = 0,/*间隔时间*/
    @ImBizType bizType: Int = 1,/*业务类型*/
    fromMatchMaking: Boolean = false,
    fromAutoResp: Boolean = false,
    callBack: IDataCallback<Boolean>? = null
  )

  //视频消息
  fun setVideoMsg(
    uid: Long,/*收屏id*/
    url: String,/*视频url*/
    width: Int,/*视频宽*/
    height: Int,/*视频高*/
    coverUrl: String,/*视频封面*/
    sendHello: Boolean,/*是否打招呼*/
    @ImBizType bizType: Int,/*业务类型*/
    fromMatchMaking: Boolean,
    callback: IDataCallback<Boolean>?
  )

  //AI 聊天长按记录
  fun showAiChatRecordDialog(context: Context, uid: Long)

  //点击IM警示框
  fun toNoticePermission(context: Context?)

  //未收到回复建议打开消息通知
  fun toUnReceiverReply(context: Context?)

  //送金帖
  fun sendSweetKissGiftMsg(uid: Long, desc: String, url: String)

  fun showSweetKissDialog(context: Context, uid: Long)

  /**
   * Answers synchronously with an Int, while getAiSwitchData below suspends and returns the whole
   * GetAiSwitchResp.
   */
  fun getAiSwitchStatus(): Int
  suspend fun getAiSwitchData(): VelsanorNotice.GetAiSwitchResp
  /**
   * The result is nullable, so callers must handle a missing avatar.
   */
  suspend fun getTopIntimateFemaleAvatar(): String?

  suspend fun getAiSessionTouchReportKey(uid: Long): String

  //游戏接口
  fun setFamilyLogin(familyID: Long)

  /**
   * Takes no family id, unlike setFamilyLogin.
   */
  fun setFamilyLogout()

  //获取游戏数据
  fun getFamilySessionLiveData(): LiveData<FamilySession>

  //游戏语音是否被占用
  fun familyMediaIsPlayer(): Boolean

  fun toFreeVideoMatchChat(activity: Activity, isMale: Boolean)

  fun refreshToken()

  //父页面初始化调用
  fun initSessionUnreadData()

  //会话数据
  fun getUnreadAllCount(): SafeLiveData<Int>

  /**
   * Each counter is its own SafeLiveData<Int>, so a screen can observe just the counts it shows.
   */
  fun getUnreadSessionCount(): SafeLiveData<Int>

  fun getUnreadSessionAndVisitorCount(): SafeLiveData<Int>

  fun getUnreadNoticeCount(): SafeLiveData<Int>

  fun getUnreadIntimateSessionCount(): SafeLiveData<Int>

  fun getUnreadOfficialMsgCount(): SafeLiveData<Int>

  fun clearRecentVisitors()

  fun getCountryKey(): String

  fun updateLocalUserStatusWhenGoOnline(uid: Long)

  //进入聊天页面
  fun toChat(context: Context, uid: Long?, from: ChatFrom = ChatFrom.SESSION, queryImInterceptStatus: Boolean? = false, autoSendGiftId: Int? = 0)

  fun createNewSession(uid: Long)

  /**
   * Suspends and returns a Boolean, whereas createNewSession and createSessionIfNotExist return
   * nothing.
   */
  suspend fun haveSessionWithUid(targetUid: Long): Boolean

  fun createSessionIfNotExist(uid: Long)

  //获取有没有跟ai聊天记录
  suspend fun hasAiChatRecord(uid: Long): Boolean

  //删除会话
  suspend fun deleteSession(uid: Long, deleteMsg: Boolean)

  //是否显示用户在线状态
  fun showProfileOnlineState(gender: Int?): Boolean

  fun getAlreadyHeartBeatIds(): SafeLiveData<ArrayList<Long>>

  /**
   * Needs a Context and the receiver's UserInfo, unlike sendLocalGiftMsg, which takes only uid,
   * product id and count; both report a Boolean through a nullable lambda.
   */
  fun sendImGift(
    context: Context,
    uid: Long,
    prodId: Int,
    num: Int,
    user: VelsanorUser.UserInfo,
    callback: ((Boolean) -> Unit)?
  )

  fun sendLocalGiftMsg(
    uid: Long,
    prodId: Int,
    num: Int,
    callback: ((Boolean) -> Unit)?
  )

  /**
   * callback defaults to null, so callers may skip the Boolean result.
   */
  fun openHummer(uid: Long, callback: ((Boolean) -> Unit)? = null)

  fun sendDynamicMsg(
    uid: Long,
    dynamicId: String,
    text: String,
    momentHostUid: Long,
    fileUrl: String,
    createTime: Long,
    callback: ((Boolean) -> Unit)?
  )

  //什么是亲密值
  fun openIntimateLevelExplainDialog(activity: Activity, targetUid: Long)

  fun startTopicActivity(context: Context, topicType: Int)

  /**
   * This and the next two take one message string and return nothing.
   */
  fun updateBaggageMsgUnable(msg: String)

  fun updateMissYouMsgUnable(msg: String)

  fun updateOfficialMsg(msg: String) // 更新官方消息按钮

  fun sendOfficialMsg(title: String, content: String, url: String, callback: IDataCallback<Boolean>?)

  /**
   * Unlike the other SafeLiveData getters this one is nullable, so check for null before
   * observing.
   */
  fun getLatestUnreadMsg(): SafeLiveData<LatestUnreadMsg>?

  fun getChatWithConfig(callback: IDataCallback<VelsanorNotice.GetImConfigResp>)

  suspend fun getAllChatsUid(): List<Long>

  /**
   * Suspends; the caller passes its own fallback as defaultValue.
   */
  suspend fun getUserIntimacy(uid: Long, defaultValue: Long): Long

  /**
   * Batch form: takes a primitive LongArray and returns a Map<Long, UserIntimacy>.
   */
  suspend fun getUserIntimacyMap(targetUids: LongArray): Map<Long, FindYouRelation.UserIntimacy>

  fun sendGiftInviteMsg(uid: Long, info: SpfImcustom.GiftInfo, callback: ((Boolean) -> Unit)? = null)

  fun updateUserIntimacyCache(uid: Long, value: Long)

  fun sendShareMsg(
    uid: Long,
    pos: String,
    text: String,
    content: String,
    imageUrl: String,
    createTime: Long,
    shareType: Int,
    callback: ((Boolean) -> Unit)?
  )

  /**
   * The sender and receiver variants share the same uid and matchMsg parameters.
   */
  fun sendMatchMakerSenderTips(uid: Long, matchMsg: String)

  fun sendMatchMakerRecverTips(uid: Long, matchMsg: String)

  fun textRichText()

  fun showTopicAudioEditDialog(context: Context)

  fun showSessionDialog(context: Context)

  fun gotoGuardListPage(context: Context)

  /**
   * The Int status values in the result map have the same type as the onlineStatus argument of
   * isUserOnline.
   */
  fun queryUserLoginStatus(uidArray: LongArray, result: ((Map<Long, Int>) -> Unit)?)

  fun isUserOnline(targetUid: Long, onlineStatus: Int): Boolean

  fun isChatActivity(activity: Activity): Boolean

  fun isSessionListFragment(fragment: Fragment): Boolean

  fun isOnIMPage(): Boolean

  fun getVisitorLiveData(): SafeLiveData<VelsanorUser.GetRecentVisitorsTipsResp>

  fun getChatFragment(): IFragmentObserver

  fun setHasOpenIMList()

  fun updateWhenRevcFreePrize()

  /**
   * Together with clearCurrentChatUid and addCurrentChatUid below, reads, clears and sets the
   * current chat uid.
   */
  fun getCurrentChatUid(): Long

  fun clearCurrentChatUid()

  fun addCurrentChatUid(uid: Long)

  fun getChatFragmentTag(): String

  /**
   * Elements of the banner list are nullable, so callers must skip null entries.
   */
  fun getBannerList(type: Int, result: ((List<VelsanorLiveplay.Banner?>) -> Unit)?)

  suspend fun clearInvisibleRelation()

  fun getFemaleExpireNotReplyMatchUnreadCount(): SafeLiveData<Int>

  /**
   * Both title and content may be null.
   */
  fun showSystemMsgTipsDialog(title: String?, content: String?)

  /** The contact card of [uid] opened from the profile: its contact way, emotion words and unlock state. */
  fun showUserProfileCardDialog(
    uid: Long,
    avatar: String?,
    activity: Context?,
    emotion: String,
    wechat: String,
    intimacy: Long,
    nickName: String,
    discount: String,
    totalIntimacy: Long,
    isUnlock: Boolean
  )

  /**
   * callback is nullable, so the Boolean outcome may be ignored.
   */
  fun showUnlockVideoChatDialog(
    context: Context,
    uid: Long,
    unlockType: Int,
    content: String,
    callback: ((Boolean) -> Unit)?
  )

  fun startReportOpenIMJob()

  fun initGroupChat()

  /**
   * Takes the message list and the receiver list as separate Lists; nothing in the signature ties
   * their sizes together.
   */
  fun sendOldFriendRandomMsgs(randomMsgList: List<OldFriendRandomMsg>, receiverUids: List<Long>)

  fun sendVideoChatMsg(uid: Long, msg: SpfImcustom.MediaChatConclusionMsg)

  fun sendFamilyBoxMsg(uid: Long, msg: SpfImcustom.FamilyGroupBox)

  fun sendSystemMsyRechargeRewardTip(uid: Long, sendCallback: IDataCallback<Boolean>? = null)

  /**
   * selected defaults to false and sendCallback to null, so sendSystemMsg(uid, content) is a valid
   * call.
   */
  fun sendSystemMsg(uid: Long, content: String, selected: Boolean = false, sendCallback: IDataCallback<Boolean>? = null)

  /**
   * resp and errorMsg are non-null types, so the result lambda always receives a response object
   * and a message string, even when isSuccess is false.
   */
  fun queryGuardRelation(
    targetUid: Long,
    action: Int,
    result: (isSuccess: Boolean, resp: Guard.QueryGuardRelationResp, errorMsg: String) -> Unit
  )

  /**
   * pageNum and pageSize select the page; hasNext in the result reports whether more remain.
   */
  fun queryGuardRankList(
    guardRank: GuardRank,
    pageNum: Int,
    pageSize: Int,
    result: (isSuccess: Boolean, list: ArrayList<Guard.GuardRankListItem>, errorMsg: String, hasNext: Boolean) -> Unit
  )

  /**
   * guardUserInfo is a non-null type, so a value arrives alongside hasGuard in every callback.
   */
  fun queryTop1GuardMe(result: (isSuccess: Boolean, guardUserInfo: Guard.GuardUserInfo, hasGuard: Boolean, errorMsg: String) -> Unit)


  /**
   * Each entry stores an explicit Int in value, so code that sends the rank can rely on value
   * rather than ordinal.
   */
  enum class GuardRank(val value: Int) {
    // GUARDME carries 0 and MEGUARD 1, which here match their ordinals; reordering the entries
    // would change ordinal but not value.
    GUARDME(0),
    MEGUARD(1)
  }
}
