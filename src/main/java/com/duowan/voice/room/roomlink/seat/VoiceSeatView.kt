/*
 * Draws a voice-only room seat: an avatar with a mic-state badge, a nickname line that can switch
 * to a gradient singing label, and two looping SVGA overlays for speaking and singing. updateData
 * binds or clears the user, and for a bound user it routes through updateSingingStatus.
 * updateSeatStatus then sets the badge and uses attemptToggleSpeakingAnimation to decide whether
 * the speaking overlay runs. The singing overlay's visibility is the shared state that arbitrates
 * between the two animations: while it is visible, speaking is stopped. Video, size, blur, frame
 * and gift hooks from the base class draw nothing here.
 */
package com.duowan.voice.room.roomlink.seat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusHelper
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.opensource.svgaplayer.SVGAImageView
import app.log2.Log2
import tv.athena.util.AppContext

/**
 * isHost and index come from the RoomSeatView XML attributes; all other state arrives through the
 * update methods.
 */
class VoiceSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SeatView(context, attrs, defStyleAttr) {

    private val TAG = "VoiceSeatView"

    /**
     * Label for an empty seat. updateDefaultUI replaces it with the formatted seat index, and
     * updateData shows it when the seat is cleared.
     */
    var defaultText: String? = ""

    /**
     * Set by updateFirstFrameRenderCallbacked and reset to false when updateData clears the seat.
     */
    var isFirstFrameRenderCallbacked = false

    init {
        // Seat attributes are read before inflating, and the typed array is recycled once both are
        // read.
        // The styleable of aapt's R, whose attr ids the layouts carry; its positions are the hand R's.
        val typedArray = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.RoomSeatView, defStyleAttr, 0)
        isHost = typedArray.getBoolean(R.styleable.RoomSeatView_isHost, false)
        index = typedArray.getInteger(R.styleable.RoomSeatView_index, 0)
        LayoutInflater.from(context).inflate(R.layout.layout_room_seat_voice, this)
        typedArray.recycle()

        val rl_root = findViewById<RelativeLayout>(R.id.rl_root)
        // The whole seat is the tap target. It reports whatever user is bound at tap time, or null
        // for an empty seat.
        rl_root.setOnClickListener {
            onSeatClickListener?.onSeatClick(userInfo)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the SVGA overlays and drops any pending emotion-view hide, so nothing keeps
        // running after detach.
        stopAnimations()
    }

    override fun updateData(userInfo: VelsanorUser.UserInfo?, singerUid: Long?, isGamePlaying: Boolean?) {
        Log2.info(TAG, "updateData, userInfo = ${userInfo?.nickName}.")

        // Once a user is seated, a non-null update during a game is dropped and the current
        // occupant stays. A null update still clears the seat.
        if (this@VoiceSeatView.userInfo != null && userInfo != null && isGamePlaying == true) {
            Log2.info(TAG, "Game is play. ignore normal mic seat data set.")

            return
        }

        // Stored before updateSingingStatus runs, because that method shows the singing overlay
        // only when this field is non-null.
        this@VoiceSeatView.userInfo = userInfo

        // Singing only when singerUid is positive and matches the uid. uid 42 with singerUid 42
        // gives true, while singerUid 0 gives false even for uid 0.
        val isSinging: Boolean = userInfo?.run {
            singerUid != null && uid == singerUid && singerUid > 0
        } ?: false
        if (userInfo != null) {
            // The view tag carries the occupant's uid; the empty branch below sets 0.
            setTag(userInfo.uid)

            val av_avatar = findViewById<AvatarView>(R.id.av_avatar)
            av_avatar.visibility = View.VISIBLE

            val tv_nickname = findViewById<TypeCompatTextView>(R.id.tv_nickname)
            if (tv_nickname != null) {
                updateSingingStatus(isSinging, userInfo.uid)

                // Only the host seat in a KTV room gets the leading host icon with 2dp padding.
                // Every other case clears the drawables, so a seat that stops being host drops the
                // icon.
                if (isHost && seatType.isKtvRoom()) {
                    tv_nickname.compoundDrawablePadding = ScreenUtils.dpToPx(2)
                    tv_nickname.setCompoundDrawablesWithIntrinsicBounds(
                        AppContextHolder.getDrawable(R.drawable.icon_ktv_host), null, null, null
                    )
                } else {
                    tv_nickname.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                }

                tv_nickname.invalidate()

            }

            av_avatar.updateAvatarUrl(userInfo.avatarUrl)

            findViewById<ImageView>(R.id.iv_default).visibility = View.GONE

            // The medal slot doubles as the mic-state badge in updateSeatStatus; here it is sized
            // to 18dp square.
            av_avatar?.updateMedalSize(ScreenUtils.dpToPx(18).toFloat(), ScreenUtils.dpToPx(18).toFloat())
        } else {
            setTag(0)

            // A cleared seat forgets its first-frame state, so the next occupant starts fresh.
            isFirstFrameRenderCallbacked = false

            val tv_nickname = findViewById<TypeCompatTextView>(R.id.tv_nickname)
            if (tv_nickname != null) {
                // cancelSingingText writes the nickname, which is null here, so the default label
                // must be set after it.
                cancelSingingText(tv_nickname)
                tv_nickname.text = defaultText
                tv_nickname.paint.shader = null

                tv_nickname.invalidate()

                tv_nickname.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )

            }

            // Stopped before hiding, so the looping singing SVGA does not keep running on a gone
            // view.
            findViewById<SVGAImageView>(R.id.iv_singing)?.stopAnimation(true)
            findViewById<SVGAImageView>(R.id.iv_singing)?.setGone()

            val av_avatar = findViewById<AvatarView>(R.id.av_avatar)
            av_avatar.visibility = View.INVISIBLE
            // Hiding the medal also hides any mic badge left by updateSeatStatus.
            av_avatar.getMedalView().visibility = View.GONE

            findViewById<ImageView>(R.id.iv_default).visibility = View.VISIBLE

        }
    }

    override fun updateDefaultUI(isLinkingEmpty: Boolean?, default: String, defaultSubText: String, defaultIconRes: Int) {
        // The empty-seat label comes from the room_seat_index string formatted with this seat's
        // index.
        val newDefaultText = context.getString(com.dorvarex.velsanor.framework.R.string.room_seat_index, index)
        this.defaultText = newDefaultText

        val iv_singing = findViewById<ImageView>(R.id.iv_singing)
        // While the singing overlay is visible, the gradient singing label wins. Otherwise the
        // nickname shows, falling back to the seat label when no user is bound.
        if (iv_singing?.visibility == View.VISIBLE) {
            val tv_nickname = findViewById<TypeCompatTextView>(R.id.tv_nickname)
            if (tv_nickname != null) {
                showSingingText(tv_nickname)
            }
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_nickname)?.let {
                cancelSingingText(it)
            }
            findViewById<TypeCompatTextView>(R.id.tv_nickname).text = userInfo?.nickName ?: newDefaultText
        }

        findViewById<ImageView>(R.id.iv_default).run {
            // The placeholder icon for an empty seat comes from the caller.
            setImageResource(defaultIconRes)
        }
    }

    override fun updateFirstFrameRenderCallbacked(isCallbacked: Boolean) {
        Log2.info(TAG, "updateFirstFrameRenderCallbacked ${isCallbacked}")

        this@VoiceSeatView.isFirstFrameRenderCallbacked = isCallbacked
    }

    override fun updateRankData(rankData: FindYouMission.UserReceiveScoreInfo) {
        Log2.info(TAG, "updateRankData:${rankData}")
        // Only the received score is forwarded, and setGiftValue draws nothing in this class.
        setGiftValue(rankData.receiveScore)
    }

    override fun updateSeatStatus(seatIndex: Int, isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?) {
        // Audio-control status 1 is read as a ban by the anchor.
        val banMicByAnchor = audioControlStatus == 1
        val av_avatar = findViewById<AvatarView>(R.id.av_avatar)
        // The badge shows when the seat is banned or muted, and in the when below the ban icon
        // takes priority. Status 1 with an open mic shows the ban icon; status 0 with a closed mic
        // shows the mic-closed icon.
        val iconShow = if (banMicByAnchor || !isMicOpen) View.VISIBLE else View.GONE
        av_avatar.getMedalView().visibility = iconShow

        Log2.info(TAG, "updateSeatStatus  banMicByAnchor = $banMicByAnchor, seatIndex ${seatIndex} iconShow = $iconShow, isMicOpen = $isMicOpen")

        when {
            banMicByAnchor -> {
                av_avatar.updateMedalResId(R.drawable.icon_room_anchor_ban_mic)
            }
            !isMicOpen -> {
                av_avatar.updateMedalResId(R.drawable.ic_mic_close_b)
            }
        }
        // An empty seat never shows the speaking overlay. An occupied one passes the singing
        // overlay's visibility along, so singing keeps priority.
        if (userInfo == null) {
            stopSpeakingAnimation()
        } else {
            //唱歌的动画不需要关
            val iv_singing = findViewById<ImageView>(R.id.iv_singing)
            attemptToggleSpeakingAnimation(banMicByAnchor, isMicOpen, iv_singing?.visibility ?: View.GONE)
        }
    }

    /**
     * 试图 判断 播或停 说话动画
     *
     * @param isMicOpen 当前麦位是否打开
     */
    fun attemptToggleSpeakingAnimation(
        banMicByAnchor: Boolean,
        isMicOpen: Boolean,
        singViewVisibility: Int
    ) {
        Log2.info(
            TAG,
            "attemptToggleSpeakingAnimation banMicByAnchor ${banMicByAnchor} singViewVisibility ${singViewVisibility}, isMicOpen ${isMicOpen}."
        )
        // Speaking plays only when the seat is not singing, not banned and the mic is open. Every
        // other combination stops it.
        if (singViewVisibility != View.VISIBLE) {
            if (banMicByAnchor || !isMicOpen) {
                //主播静音、麦位的mute状态
                stopSpeakingAnimation()
            } else {
                playSpeakingAnimation()
            }
        } else {
            //如果在唱歌，说话动画需要关
            stopSpeakingAnimation()
        }
    }

    override fun updateSeatType(seatType: BusinessType) {
        Log2.info(TAG, "updateSeatType $seatType")
        // updateData checks this stored type with isKtvRoom for the host icon, so it must be set
        // before data is bound.
        this@VoiceSeatView.seatType = seatType
    }

    override fun updateSingingStatus(
        isSinging: Boolean,
        uid: Long
    ) {
        // The mic state here comes from ZeusHelper.isUidSpeaker for the uid, not from the status
        // passed to updateSeatStatus.
        val isMicOpen = ZeusHelper.isUidSpeaker(uid)
        Log2.info(
            TAG,
            "updateSingingStatus $isSinging isMicOpen $isMicOpen uid $uid position $index"
        )

        val iv_singing = findViewById<SVGAImageView>(R.id.iv_singing)
        // The overlay needs a bound user as well as the flag, so a singer flag on an empty seat
        // leaves it hidden.
        iv_singing.visibility =
            if (isSinging && this@VoiceSeatView.userInfo != null) View.VISIBLE else View.GONE

        if (isSinging && this@VoiceSeatView.userInfo != null) {
            val tv_nickname = findViewById<TypeCompatTextView>(R.id.tv_nickname)
            if (tv_nickname != null) {
                showSingingText(tv_nickname)
            }

            // Speaking is stopped before singing starts, so the two overlays never run together.
            stopSpeakingAnimation()
            playSingingAnimation()
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_nickname)?.let {
                cancelSingingText(it)
            }
            iv_singing?.stopAnimation(true)
            iv_singing?.setGone()
            // When the seat is not singing, speaking resumes only if the uid is a speaker.
            // Otherwise the speaking overlay is left as it was.
            if (isMicOpen) {
                playSpeakingAnimation()
            }
        }
    }

    fun playSingingAnimation() {
        Log2.info(TAG, "playSingingAnimation ")
        findViewById<SVGAImageView>(R.id.iv_singing)?.apply {
            // Restarts from the beginning rather than layering a second playback. The callback is
            // cleared so no earlier listener fires.
            if (isAnimating) {
                this.stopAnimation(true)
            }

            this.setCallback(null)
            this.visibility = VISIBLE
            // A loop count of 0 makes SVGAImageView repeat until stopped.
            this.loops = 0
            SvgaUtil.playSvga(this, "mic_ktv_singing.svga")
        }
    }

    /**
     * Volume changes are only logged for this seat type.
     */
    override fun updateVolumeStatus(isVolumeOpen: Boolean) {
        Log2.info(TAG, "updateVolumeStatus $isVolumeOpen")
    }

    /**
     * The size, weak-network, blur, frame and gift hooks below have no visuals in a voice seat.
     */
    override fun updateSize(width: Int, height: Int) {}

    override fun updateWeakNetWorkStatus(isWeakNetwork: Boolean) {}

    override fun visibleBlurBg(blurType: Int, url: String?) {}

    override fun updateAvatarFrame(avatarFrame: String?, loops: Int?) {

    }

    override fun updateVideoFrame(videoFrame: String?) {

    }

    override fun setGiftValue(value: Long?) {}


    fun cancelSingingText(tv_nickname: TextView?) {
        Log2.info(TAG, "cancelSingingText position $index.")
        // Restores the plain nickname (null on an empty seat) and drops the gradient shader.
        tv_nickname?.text = userInfo?.nickName
        tv_nickname?.paint?.shader = null
    }

    fun stopSpeakingAnimation() {
        Log2.info(TAG, "stopSpeakingAnimation")
        findViewById<SVGAImageView>(R.id.iv_speaking)?.apply {
            visibility = View.GONE
            stopAnimation(true)
        }
    }

    fun showSingingText(tv_nickname: TextView) {
        Log2.info(TAG, "showSingingText position $index.")

        // The text is set first because the gradient width depends on its length.
        tv_nickname.text =
            AppContext.getContext().getString(com.dorvarex.velsanor.framework.R.string.ktv_music_play_song_conduct1)
        // The gradient spans textSize times the character count as a rough text width. For
        // example, 30px text with 4 characters ends at 120px, and CLAMP holds the end color beyond
        // that.
        val gradient = LinearGradient(
            0f,
            0f,
            tv_nickname.paint.textSize * tv_nickname.text.length,
            0f,
            Color.parseColor("#FFEF3F"),
            Color.parseColor("#FF5BF5"),
            Shader.TileMode.CLAMP
        )
        tv_nickname.paint.shader = gradient

        tv_nickname.invalidate()
    }

    fun stopAnimations() {
        // Cancels a pending hide of the emotion view, so the runnable does not run against a
        // detached view.
        findViewById<SVGAImageView>(R.id.emotion_svga_view)?.removeCallbacks(
            svgaViewVisibilityChangeRunnable
        )
        findViewById<SVGAImageView>(R.id.iv_singing)?.stopAnimation(true)
        findViewById<SVGAImageView>(R.id.iv_speaking)?.stopAnimation(true)
    }

    fun playSpeakingAnimation() {
        Log2.info(TAG, "playSpeakingAnimation")
        findViewById<SVGAImageView>(R.id.iv_speaking)?.apply {
            visibility = View.VISIBLE
            if (isAnimating) {
                this.stopAnimation(true)
            }

            this.setCallback(null)
            this.visibility = VISIBLE
            this.loops = 0
            // Same restart pattern as playSingingAnimation, but with the speaking asset; the
            // overlay is made visible first.
            SvgaUtil.playSvga(this, "mic_ktv_speaking.svga")

        }
    }

    /**
     * Hides the emotion SVGA view when run; stopAnimations removes it from that view's queue.
     */
    private val svgaViewVisibilityChangeRunnable = Runnable {
        findViewById<SVGAImageView>(R.id.emotion_svga_view)?.apply {
            visibility = View.GONE
        }
    }


}
