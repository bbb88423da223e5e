/*
 * A FrameLayout host that picks one user-info card implementation from the flavor's personal
 * style, adds it as its only child, and then connects it to data and click handling. Current-user
 * info from IUserService and the relation, customer-service and VIP-notice LiveData from an
 * activity-scoped PersonalViewModel flow into the card through the IPersonalUserInfoView update
 * methods. Clicks come back through one IPersonalUserInfoViewClickListen object, which opens
 * editors, relation lists, dialogs and VIP pages and sends IWellato events. The follower-tip state
 * is kept in CommonPreferences under keys that end with the logged-in user id.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import auth.AccountUtil
import app.config4.FlagValues
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil.PersonalStyle
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.activity.RelationShipActivity
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import service.AxisService
import tv.athena.util.toast.ToastUtil
import prefs.CommonPreferences

/**
 * The host context is cast to Activity, FragmentActivity or LifecycleOwner in several places, so
 * the view is expected to sit directly in a FragmentActivity.
 */
class PersonalUserInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val TAG = "PersonalUserInfoView"

    /**
     * Stays null until initLazy runs; every use goes through a safe call, so updates and listener
     * setup before then do nothing.
     */
    private var personalUserInfoView: IPersonalUserInfoView? = null
    /**
     * Obtained from the activity's ViewModelStore, so any other code that asks the same activity
     * for PersonalViewModel gets this same instance.
     */
    private var viewModel: PersonalViewModel? = null

    /**
     * Call this once: each call adds another card child and registers another set of observers.
     */
    fun initLazy() {
        // STYLE_1, STYLE_3 and any unmatched value all build PersonalUserInfoView1; the view
        // numbers do not follow the style numbers, e.g. STYLE_4 builds PersonalUserInfoView2.
        val personalStyle = FlavorDiffConfigUtil.getPersonalStyle()
        if (personalStyle == PersonalStyle.STYLE_1.value || personalStyle == PersonalStyle.STYLE_3.value) {
            personalUserInfoView = PersonalUserInfoView1(context)
            // The cast is needed because addView takes a View, while the field has the interface
            // type.
            addView(personalUserInfoView as PersonalUserInfoView1)
        } else if (personalStyle == PersonalStyle.STYLE_2.value) {
            personalUserInfoView = PersonalUserInfoView3(context)
            addView(personalUserInfoView as PersonalUserInfoView3)
        } else if (personalStyle == PersonalStyle.STYLE_4.value) {
            personalUserInfoView = PersonalUserInfoView2(context)
            addView(personalUserInfoView as PersonalUserInfoView2)
        } else if (personalStyle == PersonalStyle.STYLE_5.value) {
            personalUserInfoView = PersonalUserInfoView4(context)
            addView(personalUserInfoView as PersonalUserInfoView4)
        } else if (personalStyle == PersonalStyle.STYLE_6.value) {
            personalUserInfoView = PersonalUserInfoNew1View(context)
            addView(personalUserInfoView as PersonalUserInfoNew1View)
        } else if (personalStyle == PersonalStyle.STYLE_7.value) {
            personalUserInfoView = PersonalUserInfoNew2View(context)
            addView(personalUserInfoView as PersonalUserInfoNew2View)
        } else if (personalStyle == PersonalStyle.STYLE_8.value) {
            personalUserInfoView = PersonalUserInfoNew3View(context)
            addView(personalUserInfoView as PersonalUserInfoNew3View)
        } else if (personalStyle == PersonalStyle.STYLE_12.value) {
            personalUserInfoView = PersonalUserInfoNew7View(context)
            addView(personalUserInfoView as PersonalUserInfoNew7View)
        } else if (personalStyle == PersonalStyle.STYLE_13.value) {
            personalUserInfoView = PersonalUserInfoNew8View(context)
            addView(personalUserInfoView as PersonalUserInfoNew8View)
        } else {
            personalUserInfoView = PersonalUserInfoView1(context)
            addView(personalUserInfoView as PersonalUserInfoView1)
        }

        (context as? FragmentActivity)?.let {
            viewModel = ViewModelProvider(it).get(PersonalViewModel::class.java)
        }

        // These run after the card and viewModel exist, because both methods read those fields and
        // silently skip their work while the fields are null.
        setupClickListener()
        observeViewModel()
    }

    /**
     * Sends the event whenever avatarStatus differs from FlagValues.firstValue, so each user-info
     * emission with such a status sends it again.
     */
    fun VelsanorUser.UserInfo.reportAvatarStatus() {
        if (avatarStatus != FlagValues.firstValue) {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("21201", "0001", "", "", "4")
        }
    }

    /**
     * All observers are bound to the host activity's lifecycle, so the activity stops delivery
     * when it is destroyed.
     */
    fun observeViewModel() {
        (context as? LifecycleOwner)?.let { owner ->
            AxisService.serviceLookup.getService(IUserService::class.java)?.observeCurrentUserInfo(owner) {
                // The card is updated before the avatar event is reported for the same emission.
                personalUserInfoView?.updateUserInfo(it)
                it.reportAvatarStatus()
            }

            viewModel?.relationStatistics?.observe(owner, Observer {
                Logger3.info(TAG, "RelationshipStatisticsData,data:$it")
                personalUserInfoView?.updateRelationData(it)
            })

            viewModel?.customerServiceData?.observe(owner, Observer {
                personalUserInfoView?.updateCustomerService(it)
            })

            // Null notices are skipped; the log line prints the owner, not the notice.
            viewModel?.vipClientNotice?.observe(owner, Observer {
                Logger3.info(TAG, "userVipClientNotice:${owner}")
                if (it != null) {
                    personalUserInfoView?.upDataVip(it)
                }
            })
        }
    }

    fun setupClickListener() {
        personalUserInfoView?.setPersonalUserInfoViewClickListen(object : IPersonalUserInfoViewClickListen {
            // Example: stored count 10, flag false, incoming 12, so it returns true, sets the flag
            // and stores 12. A later call with 12 still returns true because the flag stays set
            // until gotoFollowers clears it. With stored 10 and incoming 8 it returns false and
            // stores 8. A missing stored count reads as 0, so the first positive count shows the
            // tip.
            override fun checkFollowersNeedShowTip(followersNum: Long): Boolean {
                //粉丝数量增加 或者提示语未被清除 都显示提示语
                val oldFollowerNum = CommonPreferences.getOrCreate()
                        ?.getLong("PREF_FOLLOWERS_NUMS_" + AccountUtil.getLoggedInUserId(), 0L)
                        ?: 0L
                val showTipsFlag = CommonPreferences.getOrCreate()
                        ?.getBoolean("PREF_FOLLOWERS_SHOW_TIPS_" + AccountUtil.getLoggedInUserId(), false)
                        ?: false
                val needShowTipFlag: Boolean

                // The tip shows if it was still pending or the follower count rose.
                needShowTipFlag = showTipsFlag || followersNum > oldFollowerNum
                if (needShowTipFlag) {
                    CommonPreferences.getOrCreate()
                            ?.putBoolean("PREF_FOLLOWERS_SHOW_TIPS_" + AccountUtil.getLoggedInUserId(), true)
                }

                //粉丝数量变化
                if (followersNum != oldFollowerNum) {
                    // The count is written only when it changes, which records both rises and
                    // falls.
                    CommonPreferences.getOrCreate()
                            ?.putLong("PREF_FOLLOWERS_NUMS_" + AccountUtil.getLoggedInUserId(), followersNum)
                }
                return needShowTipFlag
            }

            // This path needs a FragmentActivity, while gotoEditProfile needs only an Activity;
            // the string arguments are passed through unchanged.
            override fun gotoEditProfileAvatar() {
                context?.let {
                    AxisService.serviceLookup.getService(IPersonalService::class.java)?.gotoProfileEditor(it as FragmentActivity, "9", "avatar", "4")
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("510008", "0002")
            }

            override fun clickAvatar(path: String) {
                // Shows a single-image preview with checkPassed already set to true.
                context?.let { ImageDetailDialog().apply { images = listOf(ImageDetailData(path)); checkPassed = true }.show(it) }
            }

            override fun gotoEditProfile() {
                context?.let {
                    AxisService.serviceLookup.getService(IPersonalService::class.java)?.gotoProfileEditor(it as Activity)
                }
            }

            override fun gotoMeProfile() {
                context?.let {
                    // Casts the view's context, not the let parameter, to Activity.
                    AxisService.serviceLookup.getService(IUserService::class.java)
                            ?.toProfile(uid = AccountUtil.getLoggedInUserId(), fromCtx = context as Activity)
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20201", "0001", "1")
            }
            override fun gotoFollowers() {
                context?.let {
                    // The three relation-list handlers differ only in the third argument (2, 1, 3)
                    // and the event code ("4", "3", "2").
                    RelationShipActivity.start(it as Activity, 1, 2)
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20201", "0001", "4")
                //点击粉丝 清空提示语状态
                CommonPreferences.getOrCreate()
                        ?.putBoolean("PREF_FOLLOWERS_SHOW_TIPS_" + AccountUtil.getLoggedInUserId(), false)
            }

            override fun gotoFollowing() {
                context?.let {
                    RelationShipActivity.start(it as Activity, 1, 1)
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20201", "0001", "3")
            }

            override fun gotoFriends() {
                context?.let {
                    RelationShipActivity.start(it as Activity, 1, 3)
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20201", "0001", "2")
            }

            override fun clickCustomerService() {
                // Only the cancel path opens customer service via IFeedbackLogService; the confirm
                // path just sends an event.
                CommonDialog.Builder().setContent(AppContextHolder.getString(R.string.customer_service_question_title))
                    .setCancelText(AppContextHolder.getString(R.string.report_jump_kefu_guide_contact))
                    .setConfirm(AppContextHolder.getString(R.string.customer_service_question_cancel), ContextCompat.getColor(context, com.dorvarex.velsanor.commonresource.R.color.text_1_666666))
                    .setConfirmListener(object: CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "0")
                        }

                    }).setCancelListener(object: CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("514017", "0001", "5")

                            // The kefu screen opens between the two events, so both events are
                            // sent even if the service lookup returns null.
                            AxisService.serviceLookup.getService(IFeedbackLogService::class.java)?.toKefu(context as Activity)
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "1")
                        }

                    }).build().show(context)
                // Sent as soon as the dialog is shown, before the user picks either button.
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("514028", "0001", "1")
            }

            override fun gotoVip() {
                // Without login the user is sent to login and nothing else happens, not even the
                // event.
                if (!AccountUtil.isLoggedIn()) {
                    AxisService.serviceLookup.getService(ILoginService::class.java)?.toLoginActivity(context)
                    return
                }

                // Teenager mode blocks the VIP page with a toast; a null service counts as not in
                // teenager mode.
                if (AxisService.serviceLookup.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
                    ToastUtil.showToastRes(R.string.user_mode_teenager_mode_tip)
                    return
                }

                // Uses the top non-destroyed FragmentActivity rather than this view's context; the
                // event below is sent even when none is found.
                BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                    AxisService.serviceLookup.getService(IVipUIService::class.java)?.toVip(it, IVipUIService.FromType.TYPE_PERSONAL)
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20201", "0001", "8")
            }

        })
    }
}
