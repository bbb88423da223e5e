/*
 * Fills a profile header from a user record, short video URLs and guard data through a fixed
 * layout. It also styles an online-state indicator using a service looked up at runtime. Guard and
 * card clicks are forwarded to the listener stored by setProfileUserInfoViewListen. The video
 * player and the voice card pause each other: the voice card's update lambda pauses the video, and
 * the video's play callback pauses the voice card. onPause, onResume and release reach only the
 * video player.
 */
package com.dorvarex.velsanor.profile.widget.userinfoview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.AccountManager
import com.duowan.voice.shortvideo.player.VideoPlayerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.OnlineStateHelper
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.setVisibleOrGone
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.widget.GuardInfo2
import com.dorvarex.velsanor.profile.widget.GuardView
import com.dorvarex.velsanor.profile.widget.ProfileBannerView
import com.dorvarex.velsanor.profile.widget.ProfileVoiceCardView
import service.ServiceLocator

class ProfileUserInfoViewOverseas @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), IProfileUserInfoView {

    /**
     * Stays null until setProfileUserInfoViewListen runs, and clicks before then are dropped by
     * the safe calls.
     */
    private var listen:IProfileUserInfoViewListen? = null

    init {
        // Attaches the layout's views to this view. All the findViewById calls below, including
        // those using commonresource ids, search this tree.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_user_info_overseas, this, true)
        // The listener is read when a click happens, so setting it after construction still works.
        findViewById<GuardView>(R.id.gv_guard).clickGuardListen = {
            listen?.clickGuard(it)
        }
        findViewById<GuardView>(R.id.gv_guard).gotoGuardListListen = {
            listen?.gotoGuardList()
        }
        findViewById<FrameLayout>(R.id.fl_card).setOnClickWithNetworkCheck {
            listen?.clickUserCard()
        }
        // Player callbacks and config must be in place before upDataShortVideo can call play.
        initVideoPlayer()
    }

    override fun upDataShortVideo(data: List<String>) {
        // Only data.first() is played. With an empty list, the video and duration label become
        // GONE and the banner is shown.
        if(data.isNotEmpty()){
            findViewById<VideoPlayerView>(R.id.profile_video_player).setVisible()
            findViewById<VideoPlayerView>(R.id.profile_video_player).play(data.first()) {
                // Starting the video pauses the voice card. This is the reverse of the lambda
                // passed in upDataUserInfo, so the two never play together through these paths.
                findViewById<ProfileVoiceCardView>(R.id.voice_card)?.onPause()
                findViewById<TypeCompatTextView>(R.id.video_duration).setVisible()
                // INVISIBLE keeps the banner's space in the layout while it is hidden.
                findViewById<ProfileBannerView>(R.id.pbv_banner).setInvisible()
            }
        }else{
            findViewById<TypeCompatTextView>(R.id.video_duration).setGone()
            findViewById<VideoPlayerView>(R.id.profile_video_player).setGone()
            findViewById<ProfileBannerView>(R.id.pbv_banner).setVisible()
        }
    }

    override fun upDataUserInfo(userInfo: VelsanorUser.UserInfo) {
        findViewById<ProfileVoiceCardView>(R.id.voice_card).update(userInfo, {
            findViewById<VideoPlayerView>(R.id.profile_video_player)?.pause()
        })
        // true is passed here, where the New3 variant passes false.
        findViewById<ProfileVoiceCardView>(R.id.voice_card).setOperateLOrR(true)
        findViewById<TypeCompatTextView>(R.id.tv_name).setText(userInfo.remarkName)

        val mUserState = userInfo.userStatus
        // The service may be missing. If the lookup or showProfileOnlineState yields null, the
        // elvis operator defaults the flag to true.
        val sImChatService = ServiceLocator.getService(IIMChatService::class.java)
        val isMale = sImChatService?.showProfileOnlineState(userInfo.gender)?:true
        // The state views are found with the commonresource module's R ids, not this module's R,
        // so the inflated layout must contain views with those ids.
        OnlineStateHelper.applyStateStyle(mUserState,isMale,findViewById<TextView>(
            com.dorvarex.velsanor.commonresource.R.id.tv_state
            ),findViewById<View>(
            com.dorvarex.velsanor.commonresource.R.id.view_state
            ),findViewById<View>(
            com.dorvarex.velsanor.commonresource.R.id.ll_online_state
            ))

        // Hides every tag type except TYPE_RECOMMEND and TYPE_IDENTIFY. The second argument is
        // true only for the logged-in user's own profile.
        findViewById<UserTagsView>(R.id.uv_user_tags).updateData(UserTagsView.TagUIModel.fromUserInfo(userInfo),userInfo.uid == AccountManager.getLoggedInUserId(), hideTypeList = UserTagsView.TagType.values().filter { it != UserTagsView.TagType.TYPE_RECOMMEND && it != UserTagsView.TagType.TYPE_IDENTIFY })
        findViewById<TypeCompatTextView>(R.id.tv_declaration).setText(userInfo.aboutMe)

        // Card visibility follows profile_showUserCard, which is read again on each update. A
        // false value makes the frame GONE.
        findViewById<FrameLayout>(R.id.fl_card).setVisibleOrGone(DataConfigManager.getPageConfigOrDefault().profile.profile_showUserCard)
    }

    fun initVideoPlayer() {
        // position is ignored. A duration of 90000 is divided by 1000L and formatted as 90, and a
        // duration of zero or less makes the label INVISIBLE.
        findViewById<VideoPlayerView>(R.id.profile_video_player).setPlayPositionUpdateCallback { position, duration ->
            if (duration > 0) {
                findViewById<TypeCompatTextView>(R.id.video_duration).setVisible()
                findViewById<TypeCompatTextView>(R.id.video_duration).text = TimeUtils.formatClockLong(duration / 1000L)
            } else {
                findViewById<TypeCompatTextView>(R.id.video_duration).setInvisible()
            }
        }
        findViewById<VideoPlayerView>(R.id.profile_video_player).setConfig(VideoPlayerView.Companion.Config(canInteractive = true))
    }

    override fun onPause() {
        findViewById<VideoPlayerView>(R.id.profile_video_player).pause()
    }

    override fun onResume() {
        findViewById<VideoPlayerView>(R.id.profile_video_player).resume()
    }

    /**
     * Releases only the video player. The voice card gets no matching call here.
     */
    override fun release() {
        findViewById<VideoPlayerView>(R.id.profile_video_player).releasePlayer()
    }

    override fun setProfileUserInfoViewListen(listen: IProfileUserInfoViewListen) {
        this.listen = listen
    }

    /**
     * Null guard info is passed straight to GuardView.
     */
    override fun upDataGuardInfo(guardInfo: GuardInfo2?) {
        findViewById<GuardView>(R.id.gv_guard).update(guardInfo)
    }
}
