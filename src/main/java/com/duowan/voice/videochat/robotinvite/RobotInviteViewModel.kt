/*
 * Keeps the robot-match unicast and copies its user details into public fields for the invite
 * page. Page actions pass that unicast to RobotInviteService, and the pop video plays through the
 * inherited short-video player. Two start timestamps let the page measure how long the whole page
 * and the current stage have lasted. Call initData first: until then, actions pass a null unicast
 * or empty ids.
 */
package com.duowan.voice.videochat.robotinvite

import android.view.ViewGroup
import com.duowan.voice.shortvideo.VideoPlayerViewModel
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import kotlinx.coroutines.flow.MutableStateFlow
import app.log2.Log2

class RobotInviteViewModel : VideoPlayerViewModel() {

    companion object {
        const val TAG = "RobotInviteViewModel"
    }

    private var unicast: VideoMatch.RobotMatchSuccessUnicast? = null
    var uid: Long = 0
    private var sessionStartTime: Long = 0 // 页面总时长
    private var stageStartTime: Long = 0 // 阶段时长

    var nickname: String = ""
    var age: String = ""
    var avatar: String = ""
    var country: String = ""
    var coverUrl: String = ""
    var popVideoUrl: String = ""
    /**
     * Stays -1 until initData runs with non-null arguments; after that, a missing user or price
     * sets it to 0.
     */
    var videoPrice: Int = -1

    val voucherFlow: MutableStateFlow<FindYouPrivilege.GetVoucherDurationValidResp?> =
        FreeVideoVoucher.getVoucherDurationValidFlow()

    fun initData(arguments: VideoMatch.RobotMatchSuccessUnicast?) {
        // Null arguments leave the unicast and every field from an earlier call unchanged.
        if (arguments == null) {
            Log2.info(TAG, "initData with empty arguments, ignored")
            return
        }
        unicast = arguments
        val user = arguments.user
        nickname = user?.nickname ?: ""
        country = user?.country ?: ""
        videoPrice = user?.videoPrice?.toInt() ?: 0
        coverUrl = user?.coverUrl ?: ""
        popVideoUrl = user?.popVideoUrl ?: ""
        avatar = user?.avatar ?: ""
        // A null user gives the text "null" here, not an empty string.
        age = user?.age.toString()
        uid = arguments.user?.uid ?: 0
    }

    /**
     * 确认进入匹配阶段
     */
    fun confirmMatch() {
        // Before initData, or when the user is null, this sends an empty match id and uid 0.
        RobotInviteService.cancelBreakIce(unicast?.matchId ?: "", unicast?.user?.uid ?: 0)

    }

    /**
     * 展示pip视频
     */
    fun attachVideo(attachVideoWrapper: ViewGroup) {
        playShortVideo2(RobotInviteService.getVideoCacheDir(), popVideoUrl, attachVideoWrapper)
    }

    /**
     * 拒绝破冰 -> 进行匹配
     */
    fun declineInvite() {
        // 拒绝邀请
        RobotInviteService.acceptRobotInvite(unicast)
    }

    fun cancelInvite() {
        // 取消下次弹窗
        RobotInviteService.breakIceWithUnicast(unicast)
    }

    /**
     * 刷新免费视频券时长
     */
    fun refreshVoucher() {
        FreeVideoVoucher.requestVoucherDuration()
    }


    fun getSessionDuration(): Long {
        // If markSessionStart was never called, the start stays 0, so this returns the whole
        // current epoch time in milliseconds; the stage pair works the same way.
        return System.currentTimeMillis() - sessionStartTime
    }

    fun markSessionStart() {
        sessionStartTime = System.currentTimeMillis()
    }

    fun getStageDuration(): Long {
        return System.currentTimeMillis() - stageStartTime
    }

    fun markStageStart() {
        stageStartTime = System.currentTimeMillis()
    }

}
