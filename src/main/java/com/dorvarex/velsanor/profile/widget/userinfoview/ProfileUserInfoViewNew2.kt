/*
 * Shows the same profile header as the first variant, adding a voice_card. The listener wiring,
 * video handling and lifecycle forwarding work the same way. upDataUserInfo hands the user to
 * voice_card together with a lambda that pauses the video player, so the voice card can stop video
 * playback by invoking it. The shared listener is read only when a click happens, so clicks made
 * before setProfileUserInfoViewListen runs are dropped.
 */
package com.dorvarex.velsanor.profile.widget.userinfoview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.AccountManager
import com.duowan.voice.shortvideo.player.VideoPlayerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.commonresource.widget.UserTagsView.TagType.TYPE_IDENTIFY
import com.dorvarex.velsanor.commonresource.widget.UserTagsView.TagType.TYPE_RECOMMEND
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.setVisibleOrGone
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.widget.GuardInfo2
import kotlinx.android.synthetic.main.personal_layout_profile_user_info_new2.view.*

class ProfileUserInfoViewNew2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), IProfileUserInfoView {

    private var listen: IProfileUserInfoViewListen? = null

    init {
        // Inflation must come first, because the synthetic view properties used below resolve
        // against this layout.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_user_info_new2, this, true)
        gv_guard.clickGuardListen = { listen?.clickGuard(it) }
        gv_guard.gotoGuardListListen = { listen?.gotoGuardList() }
        fl_card.setOnClickWithNetworkCheck {
            listen?.clickUserCard()
        }
        initVideoPlayer()
    }

    override fun upDataShortVideo(data: List<String>) {
        // An empty list swaps the player and its duration label for pbv_banner. Otherwise only the
        // first entry is played; for [a, b], that is a.
        if (data.isNullOrEmpty()) {
            video_duration.setGone()
            profile_video_player.setGone()
            pbv_banner.setVisible()
        } else {
            profile_video_player.setVisible()
            // pbv_banner stays visible until the player invokes this callback, then it becomes
            // invisible (keeping its layout space) as the duration label appears.
            profile_video_player.play(data.first()){
                video_duration.setVisible()
                pbv_banner.setInvisible()
            }
        }
    }

    override fun upDataUserInfo(userInfo: VelsanorUser.UserInfo) {
        // The lambda uses ?. on profile_video_player, so if that view is missing when voice_card
        // invokes it, nothing happens.
        voice_card.update(userInfo) {
            profile_video_player?.pause()
        }
        // This is set again on every user refresh, after update, rather than once in init.
        voice_card.setOperateLOrR(true)
        tv_name.text = userInfo.remarkName
        // The second argument is true only when this profile belongs to the logged-in user;
        // only the recommend and identify tags are shown.
        uv_user_tags.updateData(
            UserTagsView.TagUIModel.fromUserInfo(userInfo),
            userInfo.uid == AccountManager.getLoggedInUserId() ,
            hideTypeList = UserTagsView.TagType.values().filter { it != TYPE_RECOMMEND && it != TYPE_IDENTIFY }
        )
        tv_declaration.text = userInfo.aboutMe
        // The user card's visibility depends on the page config, not on userInfo, so it is the
        // same for every profile shown.
        val pageConfig = DataConfigManager.getPageConfigOrDefault()
        val profile = pageConfig.profile
        fl_card.setVisibleOrGone(
            profile.profile_showUserCard
        )
    }

    override fun setProfileUserInfoViewListen(listen: IProfileUserInfoViewListen) {
        this.listen = listen
    }

    override fun upDataGuardInfo(guardInfo: GuardInfo2?) {
        gv_guard.update(guardInfo)
    }

    override fun onPause() {
        profile_video_player.pause()
    }

    override fun onResume() {
        profile_video_player.resume()
    }

    override fun release() {
        profile_video_player.releasePlayer()
    }

    fun initVideoPlayer(){
        profile_video_player.setPlayPositionUpdateCallback { position, duration ->
            if(duration > 0){
                video_duration.setVisible()
                video_duration.text =TimeUtils.formatClockLong(duration / 1000)
            }else{
                video_duration.setInvisible()
            }
        }
        // Marks the player as interactive; this is set once, from init.
        profile_video_player.setConfig(VideoPlayerView.Companion.Config(canInteractive = true))
    }
}
