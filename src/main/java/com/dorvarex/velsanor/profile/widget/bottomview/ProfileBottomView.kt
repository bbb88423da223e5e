/*
 * Wraps one of several profile bottom-bar layouts and connects it to the rest of the screen. The
 * layout is chosen once, at construction, from the configured style. Taps come back through an
 * IProfileBottomViewListen and become call, chat, edit or like actions on ProfileViewModel and the
 * IM service. In the other direction, LiveData and a voucher flow push user info, edit-task state,
 * liked ids and voucher data into the chosen child. Those observers are bound to the hosting
 * ProfileActivity, and like state is always judged against profileViewModel.targetUid.
 */
package com.dorvarex.velsanor.profile.widget.bottomview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import kotlinx.coroutines.launch
import service.ServiceLocator2

class ProfileBottomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Taken from the hosting activity's ViewModel store, so it is the same instance the activity
     * uses. The context must be a ProfileActivity, or the cast throws on first access.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    /**
     * Holds the single child picked in init; every update below goes through it, and while it is
     * null those updates do nothing.
     */
    private var profileBottomView: IProfileBottomView? = null

    init {

        // Exactly one branch runs, so only one child is added to this FrameLayout; STYLE_3 and
        // STYLE_4 share a layout, and any unlisted value falls back to the default layout.
        when(FlavorDiffConfigUtil.getProfileBottomStyle()){

            FlavorDiffConfigUtil.ProfileBottomStyle.STYLE_2.value -> {
                profileBottomView = ProfileBottomViewNew1(context).apply {
                    this@ProfileBottomView.addView(this)
                }
            }
            FlavorDiffConfigUtil.ProfileBottomStyle.STYLE_3.value,
            FlavorDiffConfigUtil.ProfileBottomStyle.STYLE_4.value -> {
                profileBottomView = ProfileBottomViewNew2(context).apply {
                    this@ProfileBottomView.addView(this)
                }
            }
            FlavorDiffConfigUtil.ProfileBottomStyle.STYLE_5.value -> {
                profileBottomView = ProfileBottomViewOverseas(context).apply {
                    this@ProfileBottomView.addView(this)
                }
            }
            else ->{
                profileBottomView = ProfileBottomViewDefault(context).apply {
                    this@ProfileBottomView.addView(this)
                }
            }
        }


        // Each callback forwards the tap either to the view model or to sendHeartBeat.
        profileBottomView?.setProfileBottomViewListen(object : IProfileBottomViewListen {
            override fun onClickCall() {
                // Lets the user choose voice or video from a bottom sheet; each option starts the
                // matching 1v1 call.
                CommonBottomDialog.CommonBottomDialogBuilder(context)
                    .addOption(AppContextHolder.getString(R.string.voice_calls)) {
                        profileViewModel.startAudioCall1v1(context)
                    }.addOption(AppContextHolder.getString(R.string.video_calls)) {
                        profileViewModel.startVideoCall1v1(context)
                    }.build().show()
            }

            override fun onClickEdit() {
                ProfileEditActivity.start(context as ProfileActivity, "2")
                profileViewModel.reportClickEvent()
            }

            override fun onClickVideoCall() {
                profileViewModel.startVideoCall1v1(context)
            }

            override fun onClickAudioCall() {
                profileViewModel.startAudioCall1v1(context)
            }

            override fun onClickIM() {
                profileViewModel.gotoChat(context as ProfileActivity)
            }

            override fun onClickHeartBeat() {
                sendHeartBeat()
            }

        })

        (context as? ProfileActivity)?.let { activity ->
            ServiceLocator2.getService<ItaskCenter>()?.hasUserInformationTask()?.observe(activity, Observer {
                    // Every observer in this block uses the activity as lifecycle owner, and none
                    // is registered when the context is not a ProfileActivity.
                    onEditTaskChanged(it)
            })

            profileViewModel.userInfoLiveData.observe(activity, Observer {
                onUserInfoChanged(it)
            })

            // Any change to the liked-ids list makes the view recheck whether the target uid is in
            // it.
            ServiceLocator2.getService<IIMChatService>()?.getAlreadyHeartBeatIds()?.observe(activity, Observer {
                onHeartBeatIdsChanged(it)
            })

            // Runs in the activity's lifecycle scope, so it is cancelled with the activity; the
            // match-status query is issued before the free voucher request.
            activity.lifecycleScope.launch {
                ServiceLocator2.getService<IVideoChatService>()?.getUserVideoMatchStatus(longArrayOf(profileViewModel.targetUid))

                profileViewModel.requestFreeVoucher()
            }

            // Converted to LiveData so the flow can be observed with the same lifecycle owner as
            // the other sources.
            profileViewModel.getFreeVoucherFlow().asLiveData().observe(activity, Observer {
                onFreeVoucherChanged(it)
            })
        }
    }

    /**
     * Like someone for today
     */
    fun sendHeartBeat() {
        // Comparing with false means a null child is handled like an already-liked state, and both
        // lead to the toast below.
        if (profileBottomView?.isHeartBeat() == false) {
            ServiceLocator2.getService<IIMChatService>()?.run {
                // The lambda opens the chat with the target from the profile. The view is only
                // switched to liked when the call returns true.
                val result = sendHeartBeatMsg(profileViewModel.targetUid, true) {
                    ServiceLocator2.getService<IIMChatService>()?.toChat(context, profileViewModel.targetUid, ChatFrom.PROFILE)
                }

                if (result) profileBottomView?.upDataHeartBeat(true)
            }
        } else {
            ToastUtil.showShortToast(AppContextHolder.getString(R.string.like_someone_1_time_a_day))
        }
    }

    /**
     * Refresh like state
     */
    fun refreshHeartBeatState() {
        // Reads the current value directly instead of waiting for the observer, so this can be
        // called at any time. A missing service or an empty value shows the target as not liked.
        val heartBeatList = ServiceLocator2.getService<IIMChatService>()?.getAlreadyHeartBeatIds()?.value
        heartBeatList?.run {
            profileBottomView?.upDataHeartBeat(heartBeatList.contains(profileViewModel.targetUid))
        } ?: profileBottomView?.upDataHeartBeat(false)
    }

    /**
     * The child refreshes for the new uid, and the like state is then rechecked against targetUid.
     */
    private fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        profileBottomView?.upDataByUid(userInfo.uid)
        refreshHeartBeatState()
    }

    private fun onFreeVoucherChanged(pair: Pair<List<FindYouPrivilege.UserVoucherDto>, Long>) {
        profileBottomView?.updateFreeVoucherTip(pair)
    }

    /**
     * The passed list is not used; refreshHeartBeatState reads the current value of the same
     * LiveData instead.
     */
    private fun onHeartBeatIdsChanged(it: ArrayList<Long>) {
        refreshHeartBeatState()
    }

    private fun onEditTaskChanged(it: Boolean) {
        profileBottomView?.upDataEditHasTask(it)
    }
}
