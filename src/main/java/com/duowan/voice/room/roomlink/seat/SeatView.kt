/*
 * Abstract base for a room seat widget built on a rounded frame layout. It holds the state every
 * seat shares: the bound user, seat position, host flag, business type, click listener and last
 * audio-control status. Every visual update is left to subclasses. Callers push user data, seat
 * status, singing, rank and frame updates through the abstract methods, and taps go back out
 * through OnSeatClickListener.
 */
package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.util.AttributeSet
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout

abstract class SeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RadiusFrameLayout(context, attrs, defStyleAttr) {

    var seatType = BusinessType.LIVE_ROOM_5  // 麦位的类型（视频、语音）
    var userInfo: VelsanorUser.UserInfo? = null

    var index = 0
    var isHost = false
    var onSeatClickListener: OnSeatClickListener? = null

    /**
     * Last audio-control status seen. It starts at 0, so a first status of 0 reads as no change.
     */
    var preAudioControlStatus: Int? = 0

    /**
     * Widened to public and adds nothing beyond the super call.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    abstract fun updateData(userInfo: VelsanorUser.UserInfo?, singerUid: Long? = 0, isGamePlaying: Boolean? = false)

    abstract fun updateDefaultUI(isLinkingEmpty: Boolean?, defaultText: String, defaultSubText: String, defaultIconRes: Int)


    abstract fun updateSeatStatus(seatIndex: Int, isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int? = 0)

    abstract fun updateSingingStatus(isSinging: Boolean, uid: Long)

    abstract fun updateVolumeStatus(isVolumeOpen: Boolean)

    /**
     * 首帧回调
     */
    abstract fun updateFirstFrameRenderCallbacked(isCallbacked: Boolean)

    abstract fun updateRankData(rankData: FindYouMission.UserReceiveScoreInfo)

    abstract fun updateSize(width: Int, height: Int)

    abstract fun updateWeakNetWorkStatus(isWeakNetwork: Boolean)

    abstract fun updateSeatType(seatType: BusinessType)

    abstract fun visibleBlurBg(blurType: Int, url: String? = "")

    abstract fun updateAvatarFrame(avatarFrame: String?, loops: Int? = 0)

    abstract fun updateVideoFrame(videoFrame: String? = "")

    abstract fun setGiftValue(value: Long?)

    /**
     * True when there is no prior status or it differs. Prior 0 and new 1 gives true; prior 0 and
     * new 0 gives false.
     */
    fun isAudioControlStatusChange(newStatus: Int): Boolean {
        return preAudioControlStatus == null || preAudioControlStatus!! != newStatus
    }

    /**
     * Callbacks for seat, gift and accost taps, each given the seat's current user or null.
     */
    interface OnSeatClickListener {
        fun onSeatClick(userInfo: VelsanorUser.UserInfo?)

        fun onGiftClick(userInfo: VelsanorUser.UserInfo?)

        fun onAccostClick(userInfo: VelsanorUser.UserInfo?)

    }

}
