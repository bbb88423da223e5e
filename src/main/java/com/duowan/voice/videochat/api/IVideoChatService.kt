/*
 * Defines the main contract for 1v1 calls and live rooms. It inherits robot video preloading and
 * IChatMedia, hands out the robot service and a call watchdog, and covers preview, invites, link
 * status, sharing, cost and balance queries. Results return in three ways: suspend functions,
 * callbacks and LiveData. The only behaviour defined here is startVideoChat, which forwards to the
 * defaulted start1v1WithUid overload and drops gender.
 */
package com.duowan.voice.videochat.api

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData


import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom

import tv.athena.live.component.videoeffect.render.VideoEffectConfig

interface IVideoChatService : IRobotVideoService, IChatMedia {

    fun preloadFaceMaskSticker()

    fun preloadVideoEffectData()

    fun reportVideoCodecType()

    fun robotService(): IRobotService

    fun amIOnMicSeat(): Boolean

    fun amIOpenLive(): Boolean

    /**
     * Setter overload, paired with the no-argument overload below, which returns a Boolean.
     */
    fun shouldShowFaceMaskBackup(shouldShow: Boolean)

    fun shouldShowFaceMaskBackup(): Boolean

    fun roomAnchorCheck(targetSid: Long?): Boolean

    fun isLiveRoomAlive(): Boolean

    /**
     * Suspends until the business type is known; the sid is a String here, whereas roomAnchorCheck
     * takes a Long.
     */
    suspend fun queryRoomLiveBzType(targetSid: String): Int

    val currentLiveBzType: Int

    val roomLiveMode: Int

    fun curRoomLiveMode(): Int

    /**
     * 判断直播间是否最小化
     */
    fun isLiveRoomMinimized(): Boolean

    /**
     * 判断1V1是否最小化
     */
    fun is1v1Minimized(): Boolean

    /**
     * Returns an IWatchDog, whose startWatch and stopWatch are keyed by channel, with stopWatch
     * clearing state by default.
     */
    fun callWatchDog(): IWatchDog

    fun setShouldVideoMatchGuide(enable: Boolean)
    fun shouldVideoMatchGuide(): Boolean

    val mP3Phone : String

    /**
     * Queries many uids in one LongArray; the result is nullable, so callers must handle a missing
     * response.
     */
    suspend fun getUserVideoMatchStatus(targetUidList: LongArray): VideoMatch.GetUserStatusRes?

    /**
     * 获取视频通话费用
     */
    fun getVideoChatCost(uid: Long, callback: ((VelsanorLiveplay.CostStandard) -> Unit)?)

    /**
     * 是否可以分享房间
     */
    fun isShareRoomEnable(uid: Long, callback: ((VelsanorLiveplay.InviteEnterRoomResp) -> Unit)?)

    fun isVideoChatActivity(activity: FragmentActivity): Boolean

    /**
     * 展示分享弹窗
     */
    fun showShareDialog(
        activity: Activity,
        title: String,
        content: String,
        imageUrl: String,
        shareUrl: String,
        shareType: Int,
        channel: String,
        subtitle: String = "",
        linkType: String = "link",
        showQrCode: Boolean = false,
        showCopyLink: Boolean = false,
        roomSid: Long = 0L,
        shareFrom: Int = 0,
        shareTag: String = ""
    )

    fun queryOpenLiveEntrance(callback: (VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit)

    /**
     * Unlike IMediaCenter.toLiveRoom, this takes RoomFrom, sid and uid; bzType defaults to
     * LIVE_ROOM_5 but is nullable, so null can still be passed explicitly.
     */
    fun toLiveRoom(
        from: RoomFrom,
        sid: Long,
        uid: Long,
        bzType: BusinessType? = BusinessType.LIVE_ROOM_5,
    )

    fun isKtvRoom(): Boolean

    /**
     * Returns a Result<String>, so a failure comes back as a failed Result rather than a thrown
     * exception.
     */
    fun showQvmChoiceCallerDialog(cast: VideoMatch.MatchSuccessUnicast): Result<String>

    fun dialogCaller(chatParams: ChatParams): Boolean

    fun dialogComing(info: Lpfm2ClientInterconnect.InviteInfo): Boolean

    val targetUid: Long

    val identity: Int

    val roomSid: Long

    val roomTitle: String

    val targetUserInfo: VelsanorUser.UserInfo?

    /**
     * 是否有免费视频时长
     * 通过 [fetchHasFreeVideoTime] 更新配置
     */
    fun hasFreeVideoTime(): LiveData<Boolean>

    /**
     * @param hasFree 是否有免费时间
     */
    fun updateHasFreeVideoTime(hasFree: Boolean)

    /**
     * Refreshes the LiveData returned by hasFreeVideoTime, as that method's doc says; targetUid
     * may be null.
     */
    fun fetchHasFreeVideoTime(targetUid: Long?)

    fun getOne2oneUserAccountBalance(callback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp) -> Unit)

    val inviteUid: Long

    val roomInfoV2: Lpfm2ClientLiveroom.LiveRoomInfoV2?

    fun hasJoinRoom(): Boolean

    fun init()

    /**
     * config defaults to null, so a preview can start with only a container.
     */
    fun startPreview(container: ViewGroup, config: VideoEffectConfig? = null)

    fun stopPreview(isOnPause:Boolean)

    fun handlerVideoChatPush(pushData: String?, context: Context)

    fun clearInviteInfo()

    fun close1v1Link()

    fun currentLinkStatus(): LinkStatus

    @Deprecated("使用 Axis.getService(IAVChatStore::class.java)?.avChatInfo()")
    fun isIn1v1Function(): Boolean

    fun isVideoChatActAlive():Boolean

    fun onUserLogout(): Unit

    fun isInLiveRoom(): Boolean

    fun isRobotVideoType(): Boolean

    fun isVideo(businessType:Int): Boolean
    fun isVideo(): Boolean

    /**
     * The only overload that takes a matchId; it has no defaults, so all six arguments must be
     * given.
     */
    fun start1v1WithUid(
        targetUid: Long,
        from: VideoChatFrom,
        type: BusinessType,
        playType: Int?,
        matchId: Long,
        realIndentifyCallback: ((Boolean) -> Unit)?
    )

    /**
     * Defaults to an IM invite of AUDIO_1V1 with playType 0 and no callback; startVideoChat's
     * three-argument call resolves here, since the overload above has no defaults.
     */
    fun start1v1WithUid(
        targetUid: Long,
        from: VideoChatFrom = VideoChatFrom.INVITE_FROM_IM,
        type: BusinessType = BusinessType.AUDIO_1V1,
        playType: Int? = 0,
        realIndentifyCallback: ((Boolean) -> Unit)? = null
    )

    /**
     * Takes everything in one ChatParams, the same type that dialogCaller and toVideoChatActivity
     * receive.
     */
    fun start1v1WithUid(chatParams: ChatParams)

    /**
     * Invites [uid] to a 1v1 call of [bizType] from [inviterFrom], through [start1v1WithUid]. [gender] is the
     * target's gender where the caller knows it (0 unknown); the 1v1 start does not use it.
     */
    fun startVideoChat(uid: Long, inviterFrom: VideoChatFrom, bizType: BusinessType, gender: Int = 0) =
        start1v1WithUid(uid, inviterFrom, bizType)

    fun toVideoChatActivity(params: ChatParams): Boolean

    /**
     * An empty companion object; it lets extension functions be declared on
     * IVideoChatService.Companion.
     */
    companion object {}
}
