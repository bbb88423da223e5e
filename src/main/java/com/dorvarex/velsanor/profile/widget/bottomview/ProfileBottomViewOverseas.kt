/*
 * Renders the bottom action bar of a profile screen. It shows an edit button on the logged-in
 * user's own profile and heartbeat, message and video-call actions on anyone else's. Clicks go to
 * the IProfileBottomViewListen passed to setProfileBottomViewListen; before that, clicks do
 * nothing. The first upDataByUid call also starts a countdown that may show a one-time visit tip
 * and later hides it, reading the user from the activity-scoped ProfileViewModel. The context must
 * be a BaseActivity, because the view model, the animation and the countdown all cast it.
 */
package com.dorvarex.velsanor.profile.widget.bottomview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.kt.playSvga
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.countDownCoroutines as countDownFlow
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import kotlin.LazyThreadSafetyMode
import kotlin.time.DurationUnit
import kotlinx.android.synthetic.main.personal_layout_profile_bottom_overseas.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import service.ServiceLocator

class ProfileBottomViewOverseas @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IProfileBottomView {
    /**
     * Makes sure only the first upDataByUid call on this instance starts the countdown.
     */
    private var hasTip: Boolean = false
    /**
     * Stored by upDataHeartBeat and returned by isHeartBeat; nothing in this view reads it.
     */
    private var isHeartBeat = false
    private var listen: IProfileBottomViewListen? = null

    /**
     * Created on first use and scoped to the hosting activity, so it is the same ProfileViewModel
     * instance other views of that activity get.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as BaseActivity).get(ProfileViewModel::class.java)
    }

    init {
        // Attaching to this view makes the inflated children its own, so the synthetic view ids
        // used below resolve right after inflation.
        LayoutInflater.from(context).inflate(
            R.layout.personal_layout_profile_bottom_overseas,
            this,
            true
        )
        orientation = VERTICAL

        fl_bottom_self.setOnClick {
            listen?.onClickEdit()
        }

        ll_heart_beat.setOnClick {
            listen?.onClickHeartBeat()
        }

        ll_message.setOnClick {
            listen?.onClickIM()
        }

        cardview_video.setOnClick {
            listen?.onClickVideoCall()
        }
    }

    override fun upDataByUid(uid: Long) {
        if (uid == AccountManager.getLoggedInUserId()) {
            fl_bottom_self.setVisible()
            cl_bottom_other.setGone()
        } else {
            cl_bottom_other.setVisible()
            fl_bottom_self.setGone()

            (context as BaseActivity).lifecycleScope.launch(Dispatchers.Main) {
                video_svga.playSvga("profile_invite_video.svga")
            }
        }

        if (!hasTip) {
            // The flag is set before launching, so a second call made while the countdown is still
            // running does not start another countdown.
            hasTip = true
            (context as BaseActivity).lifecycleScope.launch {
                // Countdown ticks: show the visit tip at 5, hide the heartbeat tip at 0
                countDownFlow(6, DurationUnit.SECONDS)
                    .onEach {
                        // Every other tick value is ignored. The user is read when tick 5 arrives,
                        // so if userInfoLiveData has no value yet, the tip is skipped for this
                        // view.
                        when(it) {
                            0 -> hideHeartBeatTips()
                            5 -> attemptShowProfileVisitTips2(profileViewModel.userInfoLiveData.value)
                        }
                    }
                    .flowOn(Dispatchers.Main.immediate)
                    .launchIn(this)
            }
        }
    }

    override fun upDataEditHasTask(hasTask: Boolean) {
        // Both branches set the same text; only the trailing red-bag icon differs.
        if (hasTask) {
            tv_edit.run {
                setText(com.dorvarex.velsanor.framework.R.string.text_edit_personal_profile)
                val drawable = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
                // setCompoundDrawables draws with the bounds already set on the drawable, so
                // without this line the icon would have zero size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                compoundDrawablePadding = ScreenUtils.dpToPx(5)
                setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_edit.run {
                setText(com.dorvarex.velsanor.framework.R.string.text_edit_personal_profile)
                setCompoundDrawables(null, null, null, null)
            }
        }
    }

    override fun updateFreeVoucherTip(freeVouchers: Pair<List<FindYouPrivilege.UserVoucherDto>?, Long>) {
        Log2.info(TAG, "freeVouchersFlow result $freeVouchers")

        // Only the voucher list decides visibility; the Long in the pair is logged but otherwise
        // unused.
        if (freeVouchers.first.isNullOrEmpty()) {
            profile_bottom_free_time_tips.setGone()
        } else {
            profile_bottom_free_time_tips.setVisible()
        }
    }

    /**
     * Shows the profile visit tip once, only on another user's profile of a different gender.
     */
    fun attemptShowProfileVisitTips2(userInfo: VelsanorUser.UserInfo?) {
        Log2.debug(TAG, "attemptShowProfileVisitTips() called with: userInfo = ${userInfo?.uid}")
        userInfo ?: return

        val hasShown = PreferenceHelper.getInstance().getBooleanOr(KEY_SHOWN_PROFILE_VISIT_TIPS, false)
        val isMineProfile = AccountManager.getLoggedInUserId() == userInfo.uid
        // Falls back to gender 2 when the service or the current user info is missing.
        val myGender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2
        // Example: with myGender 2 and a viewed user of gender 2, the tip stays as it is.
        val sameGender = if ( myGender == userInfo.gender ) true else false
        Log2.info(TAG, "attemptShowProfileVisitTips shown $hasShown, isMineProfile $isMineProfile")
        // Once the stored flag is true, the tip is hidden on every later profile, whoever is
        // viewed.
        if (hasShown) {
            profile_bottom_heartbeat_tips.setGone()
        } else if (!isMineProfile && !sameGender) {
            profile_bottom_heartbeat_tips.setVisible()
            profile_bottom_heartbeat_tips.setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_visit_others_video_tips))
            // The flag is written at the moment the tip is shown, and an analytics event carrying
            // the viewed user's uid is sent with it.
            PreferenceHelper.getInstance().putBoolean(KEY_SHOWN_PROFILE_VISIT_TIPS, true)
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("14024", "1016", userInfo.uid.toString())
        }
    }

    override fun isHeartBeat(): Boolean {
        return isHeartBeat
    }

    override fun setProfileBottomViewListen(listen: IProfileBottomViewListen) {
        this.listen = listen
    }

    override fun upDataHeartBeat(isHeartBeat: Boolean) {
        this.isHeartBeat = isHeartBeat
    }

    /**
     * Called on the countdown's 0 tick; it hides the tip whatever text it holds.
     */
    fun hideHeartBeatTips() {
        profile_bottom_heartbeat_tips.setGone()
    }

    companion object {
        private const val TAG = "ProfileBottomViewNew3"
        private const val KEY_SHOWN_PROFILE_VISIT_TIPS = "key_shown_profile_visit_tips"
    }
}
