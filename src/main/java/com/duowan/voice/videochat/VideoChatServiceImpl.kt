/*
 * Registers the video chat service and decides whether an outgoing or incoming call uses the
 * dialog flow, based on the business type, the extend-info flags and debug log switches.
 * start1v1WithUid chooses a dialog or normal calling factory through dialogCaller. It then builds
 * a caller on the shared caller state machine, with this service as the chat media, and starts
 * calling before it logs and reports the caller state. The remaining members pass user info
 * lookup, match status queries and robot video preloading to a data source, a repository and the
 * robot invite service.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.isNewVQMVideoValue
import com.duowan.voice.videochat.api.isRobotVideoValue
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.isActiveChoice
import com.duowan.voice.videochat.link.sm.call.caller.factory.DialogCallingFactory
import com.duowan.voice.videochat.link.sm.call.caller.factory.NormalCallingFactory
import com.duowan.voice.videochat.robotinvite.RobotInviteService
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.utils.CallExposureWatchDog
import com.duowan.voice.zeus.state.call.CallerBuilder
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.kt.isLoggable
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.annotation.ServiceRegister
import app.log2.Log2

@ServiceRegister(serviceInterface = IVideoChatService::class)
class VideoChatServiceImpl : AVChatService() {

  /**
   * Returns true for matchmaking calls, for quick-match calls whose activeChoice flag is set, or
   * whenever the "dialog_caller" tag is loggable. For example, a LIVE_QUICK_MATCH_TYPE call with
   * extendInfo {"startActivity":"true","activeChoice":"true"} ignores activeChoice and gets false
   * unless debug is on.
   */
  override fun dialogCaller(chatParams: ChatParams): Boolean {
    // "activeChoice" only counts when the call was not started from an activity
    val activeChoice = if (chatParams.extendInfo?.get("startActivity") == "true") {
      false
    } else {
      chatParams.extendInfo?.get("activeChoice") == "true"
    }
    val debugDialog = isLoggable("dialog_caller")
    return chatParams.businessType.isMatchMaking() ||
        (activeChoice && chatParams.businessType.isNewVQMVideo()) || debugDialog
  }

  /**
   * A quick-match invite with an active choice returns true before the debug switch is checked;
   * the debug switch alone never opens the dialog for robot invites.
   */
  override fun dialogComing(info: Lpfm2ClientInterconnect.InviteInfo): Boolean {
    val result = isLoggable("dialog_callee") && !info.businessType.isRobotVideoValue()
    if (info.businessType.isNewVQMVideoValue() && info.activeChoice?.isActiveChoice == true) {
      return true
    }
    return result
  }

  override fun start1v1WithUid(targetUid: Long, from: VideoChatFrom, type: BusinessType, playType: Int?, matchId: Long, realIndentifyCallback: ((isOpenRealIdentify: Boolean) -> Unit)?) {
    // Marks the call as outgoing with sid 0, and turns a null playType into 0.
    start1v1WithUid(
        ChatParams(
            isCall = true,
            targetUid = targetUid,
            sid = 0L,
            from = from,
            businessType = type,
            playType = playType ?: 0,
            matchId = matchId,
        )
    )
  }

  override fun start1v1WithUid(chatParams: ChatParams) {
    // The factory follows dialogCaller, so debug logging alone can force the dialog flow.
    val factory = if (dialogCaller(chatParams)) DialogCallingFactory() else NormalCallingFactory()
    val build = CallerBuilder()
        .setStateMachine(One2OneStateMachine.callerStateMachine)
        .setCallingFactory(factory)
        .setChatMedia(this)
        .setChatParams(chatParams)
        .build()
    // Calling starts before the trace time is taken, so the logged time falls after the caller has
    // been kicked off.
    build.calling()
    val trace = System.currentTimeMillis()
    Log2.info(logTag, "1v1trace start1v1WithUid currentTime:$trace factory:$factory")
    // The report key is the caller state URI plus "_" and the numeric type, so a matchmaking call
    // ends in "_35".
    watchDogReport(chatParams.context, ReportCodeURI.CALLER_STATE.uri + "_" + chatParams.businessType.value, CallExposureWatchDog.ChatParamsElement(chatParams))
  }

  /**
   * Gives null when no IUserInfoDS data source is registered or it holds no target info.
   */
  override val targetUserInfo: VelsanorUser.UserInfo? get() {
    val ds = DataSourceManager.getDataSource<IUserInfoDS>(IUserInfoDS::class.java)
    return ds?.getTargetUserInfo()?.value
  }

  override suspend fun getUserVideoMatchStatus(targetUidList: LongArray): VideoMatch.GetUserStatusRes? {
    return VideoChatRepo.getUserVideoMatchStatus(targetUidList)
  }

  override fun preloadRobotVideos() {
    RobotInviteService.fetchPreloadInformation()
  }
}
