/*
 * Hosts one user-info layout, chosen at construction from the configured profile style, and feeds
 * it user, guard and video data from the ProfileActivity's ProfileViewModel through LiveData
 * observers. Clicks from the layout come back through an anonymous listener that opens a guard
 * dialog, the profile card or the guard-list page. While attached to a window, the view observes
 * the activity lifecycle, passes pause and resume on to the layout, and releases the layout on
 * detach. The context must be a ProfileActivity, because the view model lookup and two observers
 * cast to it without a check.
 */
package com.dorvarex.velsanor.profile.widget.userinfoview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.profile.dialog.GuardInfoDialog
import com.dorvarex.velsanor.profile.profilecard.ProfileCardActivity
import com.dorvarex.velsanor.profile.widget.GuardInfo2
import kotlin.LazyThreadSafetyMode
import service.AxisService
import app.auth.AccountManager

class ProfileUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), LifecycleObserver {

    companion object {
        /**
         * Relays from the LiveData observers to the current layout; each call does nothing while
         * userInfoView is null.
         */
        private fun onShortVideoChanged(view: ProfileUserInfoView, it: List<String>) {
            view.userInfoView?.upDataShortVideo(it)
        }
        private fun onUserInfoChanged(view: ProfileUserInfoView, it: VelsanorUser.UserInfo) {
            view.userInfoView?.upDataUserInfo(it)
        }
        private fun onGuardInfoChanged(view: ProfileUserInfoView, it: GuardInfo2?) {
            view.userInfoView?.upDataGuardInfo(it)
        }
    }

    /**
     * Scoped to the activity, so this view shares state with the ProfileActivity. The first access
     * is the observe call in init, so a context that is not a ProfileActivity fails at
     * construction.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    /**
     * Set once in init to the styled layout; every data update, lifecycle call and release goes to
     * it.
     */
    private var userInfoView: IProfileUserInfoView? = null
    init {
        // 0xFFFFFFFF is opaque white; the literal is a Long, so it needs toInt() for the colour
        // argument.
        setBackgroundColor(0xFFFFFFFF.toInt())
        // Pick the user info layout for the configured profile style
        val profileStyle = FlavorDiffConfigUtil.getProfileStyle()
        // Each branch creates the layout and adds it as the only child, cast because addView needs
        // a View. Any unrecognized style falls back to ProfileUserInfoViewNew1, the same as
        // STYLE_2.
        if (profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_1.value) {
            userInfoView = ProfileUserInfoViewOverseas(context)
            addView(userInfoView as ProfileUserInfoViewOverseas)
        } else if (profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_2.value) {
            userInfoView = ProfileUserInfoViewNew1(context)
            addView(userInfoView as ProfileUserInfoViewNew1)
        } else if (profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_3.value) {
            userInfoView = ProfileUserInfoViewNew2(context)
            addView(userInfoView as ProfileUserInfoViewNew2)
        } else if (profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_4.value) {
            userInfoView = ProfileUserInfoViewNew3(context)
            addView(userInfoView as ProfileUserInfoViewNew3)
        } else {
            userInfoView = ProfileUserInfoViewNew1(context)
            addView(userInfoView as ProfileUserInfoViewNew1)
        }
        userInfoView?.setProfileUserInfoViewListen(
                object : IProfileUserInfoViewListen {
                    override fun clickGuard(guard: GuardInfo2) {
                        // The safe cast means the dialog opens only when the context is a
                        // ProfileActivity.
                        val activity = context as? ProfileActivity
                        activity?.let {
                            GuardInfoDialog().apply {
                                // Passes the current user-info snapshot, which is null if no value
                                // has loaded yet.
                                bindGuardInfo(guard, profileViewModel.userInfoLiveData.value)
                                // Invite finishes the profile first, then opens home on the IM
                                // tab.
                                inviteListener = {
                                    activity.finish()
                                    AxisService.serviceLookup.getService(IHomeService::class.java)?.toHome(activity, mainTab = FragmentTab.IM.value)
                                }
                                // Opens a chat with the value the dialog passes, tagged as started
                                // from a guard, then finishes the profile.
                                chatListener = {
                                    AxisService.serviceLookup.getService(IIMChatService::class.java)?.toChat(activity, it, ChatFrom.GUARD)
                                    activity.finish()
                                }
                                secondaryListener = {
                                    clickSendGiftAndIm(activity)
                                }
                            }.show(activity)
                        }
                    }
                    override fun clickUserCard() {
                        // On your own profile the card screen opens directly; for another user the
                        // view model fetches the card instead.
                        if (AccountManager.getLoggedInUserId() == profileViewModel.targetUid) {
                            ProfileCardActivity.start(context, AccountManager.getLoggedInUserId())
                        } else {
                            profileViewModel.fetchProfileCard()
                        }
                    }
                    override fun gotoGuardList() {
                        AxisService.serviceLookup.getService(IIMChatService::class.java)?.gotoGuardListPage(context)
                    }
                }
        )

        // These observers follow the activity lifecycle, not window attachment. LiveData delivers
        // any current value on registration and later changes while the activity is at least
        // started.
        profileViewModel.userInfoLiveData.observe((context as ProfileActivity), Observer {
            onUserInfoChanged(this, it)
        })
        profileViewModel.guardInfoLiveData.observe((context as ProfileActivity), Observer {
            onGuardInfoChanged(this, it)
        })
        profileViewModel.videosLiveData.observe(context as LifecycleOwner, Observer {
            onShortVideoChanged(this, it)
        })
    }
    /**
     * Does nothing when lorriTecInfo is null; otherwise asks for confirmation before sending and
     * moving to chat.
     */
    fun clickSendGiftAndIm(activity: ProfileActivity) {
        var giftInfo = profileViewModel.lorriTecInfo
        giftInfo?.let {
            val params = CommonSingleDialog().apply {
                // The first argument is the total and the second is the count, e.g. num 3 and
                // price 10 give "30" and "3".
                content = String.format(ResourceUtils.getString(R.string.cost_diamonds_to_send_gifts), (it.num * it.price).toString(), it.num.toString())
                confirmText = ResourceUtils.getString(R.string.send)
                // Confirm and close send the same event, differing only in the last argument, "0"
                // or "1".
                confirmCallback = {
                    profileViewModel.sendLorriTecAndGotoIm(activity)
                    this.dismiss()
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53003", "0006", "0")
                }
                closeCallback = {
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53003", "0006", "1")
                }
            }
            params.show(activity)
            // Sent as soon as the dialog is shown, before the user makes a choice.
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53004", "0005")
        }
    }

    /**
     * When added, an observer is brought up to the lifecycle's current state, so attaching to a
     * resumed activity triggers onResume at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
        // The observer is removed before release(), so no later pause or resume reaches the
        // released layout.
        userInfoView?.release()
    }

    /**
     * The lifecycle calls this for the annotated event only while this view is registered, that
     * is, between attach and detach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        userInfoView?.onPause()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        userInfoView?.onResume()
    }

}
