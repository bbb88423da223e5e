/*
 * Renders one seat of a room's video-link grid, switching between an empty placeholder, an avatar
 * over a blurred background, and a live video container as callbacks arrive. Construction reads
 * styled attributes for host flag, index, dividers and backgrounds, then inflates the layout.
 * updateData is the entry point when a user takes or leaves the seat: it resets per-occupant
 * state, fills nickname, avatar, frame and gift rank, then calls initAcoostUI, which finds out
 * once per occupant whether a chat session exists and hands off to updateAcoostUI.
 * updateSeatStatus, visibleBlurBg, updateFirstFrameRenderCallbacked and updateSize later adjust
 * the same views, and all of them expect the main thread.
 */
package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.room.entity.RoomAccostConfig
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadBlurImage
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setTopMargin
import com.dorvarex.velsanor.framework.util.setViewSize
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.layout_room_seat_video.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator

class VideoSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SeatView(context, attrs, defStyleAttr) {

    /**
     * Reset to false when the seat empties and set by updateFirstFrameRenderCallbacked;
     * visibleBlurBg hides the blurred background only while this is true, so the blur stays up
     * until video has drawn a frame.
     */
    var isFirstFrameRenderCallbacked: Boolean = false
    /**
     * Null means no session lookup has been made yet. Once set, initAcoostUI reuses the value
     * without asking the chat service again until a different user takes the seat.
     */
    var haveSessionWithUid: Boolean? = null
    /**
     * Set by updateSize and passed as the width to loadBlurImage, so it is 0 until updateSize has
     * been called.
     */
    var seatVideoWidth: Int = 0
    var seatVideoHeight: Int = 0

    /**
     * Forwards only non-null follow values; removeFollowObserve detaches this same instance, so it
     * must not be replaced while attached.
     */
    var followObserver: Observer<Boolean> = Observer<Boolean> {
        if (it != null) {
            updateFollowStatus(it)
        }
    }

    init {
        // The styleable of aapt's R, whose attr ids the layouts carry; its positions are the hand R's.
        val array = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.RoomSeatView, defStyleAttr, 0)
        isHost = array.getBoolean(R.styleable.RoomSeatView_isHost, false)
        index = array.getInteger(R.styleable.RoomSeatView_index, 0)
        // The synthetic view references below need the layout inflated first, while the TypedArray
        // stays open until recycle because the drawables are read after inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_room_seat_video, this)
        if (array.getBoolean(R.styleable.RoomSeatView_leftDivider, false)) {
            divider_left.visibility = View.VISIBLE
        }
        if (array.getBoolean(R.styleable.RoomSeatView_rightDivider, false)) {
            divider_right.visibility = View.VISIBLE
        }
        if (array.getBoolean(R.styleable.RoomSeatView_topDivider, false)) {
            divider_top.visibility = View.VISIBLE
        }
        if (array.getBoolean(R.styleable.RoomSeatView_bottomDivider, false)) {
            divider_bottom.visibility = View.VISIBLE
        }
        shade.background = array.getDrawable(R.styleable.RoomSeatView_shadeBg)
        fl_video.background = array.getDrawable(R.styleable.RoomSeatView_videoBg)
        // Hands the radiusArray of SeatView to the video container.
        fl_video.radiusArray = radiusArray
        array.recycle()
        tv_subscript.setBackgroundResource(R.drawable.shape_black_60_bottom_right_rad_12)
        // live room seats use a larger nickname, the first seat the largest
        var nicknameSize = 10f
        // Chosen once at construction from the seatType held then; updateSeatType does not
        // recompute it. For example index 1 in LIVE_ROOM_5 gets 14sp, index 2 gets 12sp, any other
        // type 10sp.
        when (seatType) {
            BusinessType.LIVE_ROOM_5, BusinessType.LIVE_ROOM_7 -> {
                nicknameSize = if (index == 1) 14f else 12f
            }
            else -> {
            }
        }
        tv_nickname.textSize = nicknameSize
        tv_seat_index?.text = index.toString()
    }

    /**
     * Returns early when already following or when the seat holds the logged-in user.
     */
    fun updateFollowStatus(isFollow: Boolean?) {
        if (isFollow == true) return

        val curUid: Long = AccountManager.getLoggedInUserId()
        if (userInfo?.uid == curUid) {
            return
        }

        if (userInfo?.gender == ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender) {
        }
    }

    fun getVideoLayout(): FrameLayout {
        return fl_video
    }

    /**
     * A null value is shown as "0".
     */
    override fun setGiftValue(value: Long?) {
        tv_gift_rank_num.text = value?.toString() ?: "0"
    }

    override fun updateData(
        userInfo: VelsanorUser.UserInfo?,
        singerUid: Long?,
        isGamePlaying: Boolean?
    ) {
        // While a game is playing and the seat already has an occupant, a non-null update is
        // dropped so the occupant stays; a null update still clears the seat.
        if (this.userInfo != null && userInfo != null && isGamePlaying == true) {
            Log2.info(getLogTag(), "Game is play. ignore normal mic seat data set.")
            return
        }
        // Clearing the flag means a later occupant's blur is hidden only after its own first
        // frame; the view tag becomes 0 here and the occupant's uid further down.
        if (userInfo == null) {
            this.isFirstFrameRenderCallbacked = false
            iv_blur_bg.visibility = View.VISIBLE
            Log2.info(getLogTag(), "visibleBlurBg index$index userInfo is null ")
            tag = 0
        }
        // The uid comparison has to happen before userInfo is overwritten, otherwise the change of
        // occupant could not be detected.
        if (this.userInfo?.uid != userInfo?.uid) {
            haveSessionWithUid = null
        }
        this.userInfo = userInfo

        // Only logs a stack trace on a wrong thread; the update still proceeds.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            Log2.error(getLogTag(), "error updateData ${Log.getStackTraceString(RuntimeException("updateData"))}")
        }

        Log2.info(getLogTag(), "updateData index ${index} userInfo=\n" + userInfo)

        iv_room_default?.visibility = if (userInfo != null) View.GONE else View.VISIBLE
        tv_default?.visibility = if (userInfo != null) View.GONE else View.VISIBLE
        tv_default_tips?.visibility = if (userInfo != null) View.GONE else View.VISIBLE

        ll_userInfo.visibility = if (userInfo != null) View.VISIBLE else View.GONE
        shade.visibility = if (userInfo == null) View.GONE else View.VISIBLE

        // Gender 0 picks the female badge; any other value, including an empty seat, picks the
        // male one.
        tv_seat_index.setBackgroundResource(if (userInfo?.gender == 0) R.drawable.bg_seat_num_female else R.drawable.bg_seat_num_male)
        Log2.info(getLogTag(), "tv_subscript seatType${seatType} index$index")
        tv_subscript.setBackgroundResource(R.drawable.shape_black_60_bottom_right_rad_12)
        tv_subscript.setTextColor(resources.getColor(com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff))
        tv_subscript.visibility = View.GONE

        tv_gift_rank_num.visibility = if (userInfo != null) View.VISIBLE else View.GONE
        ll_gift_rank.visibility = if (userInfo != null) View.VISIBLE else View.GONE
        if (userInfo != null) {
            tag = userInfo.uid
            // The condition reduces to isLiveRoomSeatType(): live room seats use the first frame's
            // rectangleUrl, others its squareUrl. An empty list gives "", which makes
            // updateVideoFrame hide the frame view.
            updateVideoFrame(
                if (userInfo.videoFrames.isNullOrEmpty()) "" else
                    if ((isLiveRoomSeatType() && isHost) || (isLiveRoomSeatType() && !isHost))
                        userInfo.videoFrames?.get(0)?.rectangleUrl
                    else userInfo.videoFrames?.get(0)?.squareUrl
            )
            tv_nickname.text = userInfo.nickName
            // Uses the first avatar frame's url, or "" when the list is empty or that url is null.
            av_avatar.updateAvatarAndFrameUrl(
                userInfo.avatarUrl,
                if (userInfo.avatarFrames.isNullOrEmpty()) "" else userInfo.avatarFrames?.get(0)?.frameUrl ?: ""
            )
            av_avatar.updateMedalResId(R.drawable.ic_mic_close_b)
        }

        // For an empty seat the url is null, loadBlurBg returns without loading, and the blur view
        // is hidden in the empty branch below.
        loadBlurBg(userInfo?.avatarUrl)

        // These lambdas capture the userInfo parameter of this call, so a click reports the
        // occupant as of the last updateData, null for an empty seat.
        iv_gift?.setOnClickListener { onSeatClickListener?.onGiftClick(userInfo) }
        rl_root.setOnClickListener { onSeatClickListener?.onSeatClick(userInfo) }

        if (userInfo != null) {
            val uid: Long = AccountManager.getLoggedInUserId()
        } else {
            setGiftValue(0L)
            av_avatar.visibility = View.GONE
            iv_video_frame.visibility = View.GONE
            rippleView.visibility = View.GONE
            Log2.info(getLogTag(), "gone blur bg no user info index$index")
            iv_blur_bg.visibility = View.GONE
            av_avatar.getMedalView().visibility = View.GONE
        }

        // Must run after this.userInfo is assigned, because initAcoostUI reads the property rather
        // than a parameter.
        initAcoostUI()
    }

    /**
     * The accost row is hidden for an empty seat, for the logged-in user's own seat, and for an
     * occupant of the current user's gender.
     */
    fun initAcoostUI() {
        ll_accost.run {
            visibility = if (userInfo == null || userInfo?.uid == AccountManager.getLoggedInUserId() || userInfo?.gender == ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        // Returning after the visibility update lets an empty seat still have its row hidden.
        userInfo ?: return
        val userInfoUid: Long = userInfo?.uid ?: return

        if (haveSessionWithUid != null) {
            Log2.info(getLogTag(), "haveSessionWithUid$haveSessionWithUid uid:$userInfoUid")
            updateAcoostUI()
        } else {
            ((context) as FragmentActivity).lifecycleScope.launch(Dispatchers.IO) {
                // A missing chat service is treated as no session.
                val hasSession = ServiceLocator.getService(IIMChatService::class.java)?.haveSessionWithUid(userInfoUid) ?: false

                withContext(Dispatchers.Main) {
                    // Drops a stale result: if uid 100 was queried and the seat switched to uid
                    // 200 meanwhile, 100's answer is discarded and 200's own lookup fills the
                    // value.
                    if (userInfo?.uid != userInfoUid) return@withContext
                    haveSessionWithUid = hasSession
                    Log2.info(getLogTag(), "haveSessionWithUid$haveSessionWithUid uid:$userInfoUid")
                    updateAcoostUI()
                }
            }
        }
    }

    /**
     * Does nothing when the config object is absent. Gender 1 uses the male gift flag, other
     * values the female one; the gift icon shows only when a gift is required and
     * haveSessionWithUid is not true, e.g. required with no session shows it, an existing session
     * hides it.
     */
    fun updateAcoostUI() {
        AppConfigV2.getObject(AppConfigKey.ROOM_ACOOST_CONIFG, RoomAccostConfig::class.java)?.apply {
            val accostNeedGift = if (userInfo?.gender == 1) accostNeedGiftMale else accostNeedGiftFemale
            Log2.info(getLogTag(), "updateAcoostUI ROOM_ACOOST_CONIFG$this accostNeedGift$accostNeedGift")
            iv_accost_gift.visibility = if (!accostNeedGift || haveSessionWithUid.isTrue()) View.GONE else View.VISIBLE
            // This listener reads the userInfo property at click time, unlike the ones set in
            // updateData; without a config the row keeps whatever listener it had.
            if (userInfo != null) {
                ll_accost.setOnClickListener {
                    Log2.info(getLogTag(), "onAccostClick userInfo$userInfo")
                    onSeatClickListener?.onAccostClick(userInfo)
                }
            }
        }
    }

    override fun updateSeatStatus(
        seatIndex: Int,
        isVideoOpen: Boolean,
        isMicOpen: Boolean,
        audioControlStatus:Int?
    ) {
        // With video open the container replaces avatar, ripple and blur; with video closed the
        // container is INVISIBLE, keeping its size, the avatar and blur return, and the medal
        // marks a closed mic.
        Log2.info(getLogTag(), "updateSeatStatus index$index isVideoOpen = $isVideoOpen, isMicOpen = $isMicOpen audioControlStatus$audioControlStatus")
        if (userInfo != null) {
            if (isVideoOpen) {
                fl_video.visibility = View.VISIBLE
                av_avatar.visibility = View.GONE
                rippleView.visibility = View.GONE
                Log2.info(getLogTag(), "gone blur bg video open index$index $this")
                iv_blur_bg.visibility = View.GONE
                video_empty_bg?.visibility = View.GONE
                av_avatar.getMedalView().visibility = View.GONE
            } else {
                fl_video.visibility = View.INVISIBLE
                av_avatar.visibility = View.VISIBLE
                av_avatar.getMedalView().visibility = if (isMicOpen) View.GONE else View.VISIBLE
                if (!isMicOpen) {
                    rippleView.visibility = View.GONE
                }
                Log2.info(getLogTag(), "gone blur bg video close index$index $this")
                iv_blur_bg.visibility = View.VISIBLE
            }
            // Status 1 shows the anchor-ban icon whatever the mic state; any other value,
            // including null, falls back to isMicOpen.
            when(audioControlStatus){
                1->{
                    iv_mic_close_w.visibility = View.VISIBLE
                    iv_mic_close_w.setImageResource(R.drawable.icon_room_anchor_ban_mic)
                }
                else->{
                    if (isMicOpen) {
                        iv_mic_close_w.visibility = View.GONE
                    } else {
                        iv_mic_close_w.visibility = View.VISIBLE
                        iv_mic_close_w.setImageResource(R.drawable.ic_mic_close_b)
                    }
                }
            }
        } else {
            // An empty seat shows its placeholder and hides every occupant indicator, including
            // the weak-network icon.
            video_empty_bg?.visibility = View.VISIBLE
            av_avatar.visibility = View.GONE
            iv_blur_bg.visibility = View.GONE
            av_avatar.getMedalView().visibility = View.GONE
            iv_mic_close_w.visibility = View.GONE
            iv_net_close.visibility = View.GONE
        }
    }

    override fun updateFirstFrameRenderCallbacked(isFirstFrameRenderCallbacked: Boolean) {
        // Hides the blur whichever value is passed; only the stored flag differs.
        this.isFirstFrameRenderCallbacked = isFirstFrameRenderCallbacked
        Log2.info(getLogTag(), "gone blur bg no first frame index$index")
        iv_blur_bg.visibility = View.GONE
    }

    override fun updateSingingStatus(isSinging: Boolean, songId: Long) {

    }

    /**
     * A non-empty url shows the frame and moves the info row down 2dp; a null or empty url hides
     * it and restores a zero margin.
     */
    override fun updateVideoFrame(videoFrameUrl: String?) {
        iv_video_frame.let {
            if (!TextUtils.isEmpty(videoFrameUrl)) {
                ll_userInfo.setTopMargin(ScreenUtils.dp2px(2))
                it.visibility = View.VISIBLE
                iv_video_frame.loadImage(videoFrameUrl)
            } else {
                ll_userInfo.setTopMargin(ScreenUtils.dp2px(0))
                it.visibility = View.GONE
            }
        }
    }


    override fun updateWeakNetWorkStatus(isWeak: Boolean) {
        Log2.info(getLogTag(), "updateWeakNetWorkStatus$isWeak")
        iv_net_close.visibility = if (isWeak) View.VISIBLE else View.GONE
    }

    /**
     * Only View.VISIBLE shows the blur, using streamId as the image url; any other status hides it
     * only after the first frame has rendered, otherwise the blur stays.
     */
    override fun visibleBlurBg(status: Int, streamId: String?) {
        if (status == View.VISIBLE) {
            Log2.info(getLogTag(), "visibleBlurBg VISIBLE $this")
            iv_blur_bg.visibility = View.VISIBLE
            loadBlurBg(streamId)
        } else {

            if (isFirstFrameRenderCallbacked) {
                iv_blur_bg.visibility = View.GONE
            }
        }
    }

    fun loadBlurBg(streamId: String?) {
        val iv = iv_blur_bg
        // the url last loaded is kept as a tag so the same image is not loaded twice
        if ((iv.getTag(iv.id) == null || !iv.getTag(iv.id).equals(streamId))) {
            if (TextUtils.isEmpty(streamId)) {
                return
            }

            Log2.info(getLogTag(), "loadBlurBg${iv.id} url:$streamId")
            iv.setTag(iv.id, streamId)
            iv.loadBlurImage(streamId ?: "", seatVideoWidth)
        }
    }

    /**
     * The receive score is shown as the gift count.
     */
    override fun updateRankData(rankData: FindYouMission.UserReceiveScoreInfo) {
        Log2.info(getLogTag(), "updateRankData:$rankData")
        setGiftValue(rankData.receiveScore)
    }

    override fun updateDefaultUI(
        isLinkingEmpty: Boolean?,
        defaultText: String,
        defaultSubText: String,
        defaultIconRes: Int
    ) {
        tv_default?.text = defaultText
        tv_default?.background = context?.getDrawable(com.dorvarex.velsanor.commonresource.R.color.transparent)
        tv_default?.setTextColor(Color.parseColor("#B3FFFFFF"))
        // An icon resource of 0 keeps the current placeholder image.
        if (defaultIconRes != 0) {
            iv_room_default?.setImageResource(defaultIconRes)
        }
        tv_default_tips?.text = defaultSubText
        // Tips show only for a non-blank subtext on an empty seat when isLinkingEmpty is not true;
        // null counts as not true.
        tv_default_tips?.visibility = if (
            !defaultSubText.isBlank() && userInfo == null && isLinkingEmpty != true
        ) View.VISIBLE else View.GONE
    }

    /**
     * Stores the size for later blur loads and applies it to the video, blur and frame views.
     */
    override fun updateSize(seatVideoWidth: Int, seatVideoHeight: Int) {
        this.seatVideoWidth = seatVideoWidth
        this.seatVideoHeight = seatVideoHeight

        fl_video.setViewSize(seatVideoWidth, seatVideoHeight)
        iv_blur_bg.setViewSize(seatVideoWidth, seatVideoHeight)
        iv_video_frame.setViewSize(seatVideoWidth, seatVideoHeight)
        video_empty_bg?.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.color.bg_182_4c000000)
    }

    override fun updateSeatType(seatType: BusinessType) {
        this.seatType = seatType
    }

    override fun updateAvatarFrame(avatarFrame: String?, loops: Int?) {
        av_avatar.updateAvatarFrameUrl(avatarFrame, loops)
    }

    override fun updateVolumeStatus(volumeStatus: Boolean) {
        // Ripples only while the avatar is visible, so a seat showing video gets no ripple even
        // when speaking.
        rippleView.setVisibilityWithDelayMiss(
            if (volumeStatus && av_avatar.visibility == VISIBLE) {
                VISIBLE
            } else {
                GONE
            }
        )
    }

    /**
     * For example index 2 yields "SeatView[2]".
     */
    fun getLogTag() = "SeatView[$index]"

    /**
     * The same two types that enlarge the nickname in the constructor.
     */
    fun isLiveRoomSeatType(): Boolean {
        return arrayOf(BusinessType.LIVE_ROOM_5, BusinessType.LIVE_ROOM_7).contains(seatType)
    }

    /**
     * Does nothing if the follow service is unavailable.
     */
    fun removeFollowObserve(curUid: Long) {
        ServiceLocator.getService(IFollowService::class.java)?.also {
            it.getFollowStatusData(curUid).removeObserver(followObserver)
        }
    }

}
