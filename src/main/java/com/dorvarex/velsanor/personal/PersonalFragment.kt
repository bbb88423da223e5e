/*
 * Drives the personal tab screen. initViews registers for Sly events, gives the toolbar the
 * status-bar height, picks the header look from the flavor style, obtains the activity-scoped
 * PersonalViewModel and wires the customer-service dialog. initData shows or hides the
 * customer-service entry from observed data. lazyLoadData prepares three sub-views and watches the
 * current user, re-querying customer-service and invite-code data when the uid changes. onResume
 * and onTabSelect refresh statistics, user info, revenue and the age-verification prompt, and
 * every view-model use is a null-checked call.
 */
package com.dorvarex.velsanor.personal

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.dialog.DialogUtil
import com.dorvarex.velsanor.caldetor.api.CaldeTorStatusChangedEvent
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import app.auth.AccountManager
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import kotlinx.android.synthetic.main.personal_fragment_me.*
import kotlinx.coroutines.launch

/**
 * Personal tab screen. It registers with Sly in initViews and unregisters in onDestroy, so it gets
 * CaldeTorStatusChangedEvent only between those two points.
 */
class PersonalFragment : AbsActiveFragment(), IStatisticPage {

    /**
     * Obtained from the host activity's ViewModelProvider, so it is scoped to that activity; it
     * stays null if initViews runs with no activity attached.
     */
    private var viewModel: PersonalViewModel? = null
    /**
     * Uid last seen by the user-info observer; starting at 0 means the first real user counts as a
     * change, e.g. 0 to 12345 triggers the re-queries and a repeated 12345 does not.
     */
    private var currentUid = 0L

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    /**
     * Reached through PersonalFragment$$SlyBinder; it reloads full user info for the logged-in
     * user, and the log records the delivering thread.
     */
    @MessageBinding
    fun onCaldeTorStatusChange(event: CaldeTorStatusChangedEvent) {
        Log2.info(TAG, "onCaldeTorStatusChange ${Thread.currentThread()}")
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(AccountManager.getLoggedInUserId(), null, IUserService.DataType.ALL_INFO)
    }

    /**
     * Runs on every resume, independent of tab selection; before a view model exists both calls do
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.fetchGoldDrawEntrance()
        viewModel?.queryRelationshipStatistics()
        Log2.info(TAG,"onResume")
    }

    override fun onTabSelect() {
        Log2.info(TAG,"onTabSelect")
        super.onTabSelect()
        // Work in this block is handed to runWhenInitialized from the base class rather than run
        // directly.
        runWhenInitialized {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20101", "0002", "4")
            viewModel?.queryRelationshipStatistics()
            ServiceLocator.getService(IUserService::class.java)?.getUserInfo(AccountManager.getLoggedInUserId(), null, IUserService.DataType.ALL_INFO)

            checkAgeVerify()
            viewModel?.requestRevenueDetail()
            // With no top activity the task-center tip is skipped.
            BasicConfig.getTopActivity()?.let {
                ServiceLocator.getService(ItaskCenter::class.java)?.showUserInformationTipNeed(it)
            }

            CustomerService.clearRedDotIfExpired()
        }
    }

    /**
     * Maps the flavor's style value to the header: styles 3, 4 and 5 use drawables, style 2 a flat
     * color, styles 6, 7, 8, 12 and 13 hide the header and toolbar, style 1 also makes the
     * container transparent, and any other value falls back to the style 3 drawable.
     */
    private fun setupTopBackground() {
        val style = FlavorDiffConfigUtil.getPersonalStyle()
        if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value) {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_1)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value) {
            vw_top_bg.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.color.bg_f7f7f7)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value) {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_4)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value) {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_5)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value
            || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value
            || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value
            || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_12.value
            || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_13.value) {
            vw_top_bg.setGone()
            rl_toolbar.setGone()
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value) {
            vw_top_bg.setGone()
            rl_toolbar.setGone()
            cl_personal.setBackgroundColor(Color.TRANSPARENT)
        } else {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_1)
        }
    }
    override fun initViews(savedInstanceState: Bundle?) {
        Sly.register(this)
        RecyclerUtils.setHeight(rl_toolbar, ScreenUtils.getStatusBarHeight(AppContext.get()));
        setupTopBackground()

        // When no activity is attached, viewModel stays null and every later view-model call is
        // skipped.
        activity?.let {
            viewModel = ViewModelProvider(it).get(PersonalViewModel::class.java);
        }

        // The button roles are crossed: the cancel button carries the contact text and its
        // listener opens the feedback service's toKefu, while confirm only logs; both send event
        // 514027 with a trailing "1" for confirm and "0" for cancel, wait, reversed: confirm sends
        // "0" and cancel sends "1".
        tv_customerService?.setOnClickWithNetworkCheck {
            CommonDialog.Builder()
                .setContent(getString(com.dorvarex.velsanor.framework.R.string.customer_service_question_title))
                .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.report_jump_kefu_guide_contact))
                .setConfirm(getString(com.dorvarex.velsanor.framework.R.string.customer_service_question_cancel), ContextCompat.getColor(requireActivity(), com.dorvarex.velsanor.commonresource.R.color.text_1_666666))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "0")
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514017", "0001", "5")
                        ServiceLocator.getService(IFeedbackLogService::class.java)?.apply {
                            toKefu(requireActivity())
                        }
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "1")
                    }
                })
                .build()
                .show(this@PersonalFragment)
            // Sent as soon as the dialog is shown, whichever button is pressed later.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("514028", "0001", "1")
        }
    }

    override fun getRootViewLayoutResId() = R.layout.personal_fragment_me

    /**
     * Observed with the fragment as lifecycle owner; the entry is shown with myTabEntranceText
     * only when showMyTabEntrance is true and hidden otherwise.
     */
    override fun initData() {
        viewModel?.customerServiceData?.let {
            it.observe(this) {
                Log2.info(TAG, "mCustomerServiceLiveData:$it")
                if (it.showMyTabEntrance) {
                    tv_customerService?.setVisible()
                    tv_customerService?.text = it.myTabEntranceText
                } else {
                    tv_customerService?.setGone()
                }
            }
        }
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        pv_infoview.initLazy()
        pv_revenueview.initLazy()
        pv_functionview.initLazy()
        // A null user info is ignored and leaves currentUid unchanged.
        activity?.let { activity ->
            ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(activity) { info ->
                if (info != null) {
                    if (currentUid != info.uid) {
                        //切换账号需要重新查询用户自己的数据
                        Log2.info(TAG, "user changed,old $currentUid , new ${info.uid}")
                        viewModel?.queryCustomerService()

                        //切换账号需要重新查询用户的邀请码信息
                        lifecycleScope.launch {
                            viewModel?.queryInviteCodeInfo()
                        }
                    }
                    // Assigned after the comparison so the next callback compares against this
                    // uid.
                    currentUid = info.uid
                }
            }
        }
    }

    /**
     * The dialog appears only when the view model reports the tip is due and the current user's
     * ageIdentificationStatus equals 3; once shown, markAgeVerifyTipShown records it, otherwise
     * only a log line is written.
     */
    private fun checkAgeVerify() {
        if(viewModel?.shouldShowAgeVerifyTip().isTrue()) {
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
                if (it.ageIdentificationStatus == 3) {
                    requireActivity().let {
                        DialogUtil.showDialog(it, 1)
                        viewModel?.markAgeVerifyTipShown()
                    }
                }
            }
        } else {
            Log2.info(TAG,"not the right time shot user age verify.")
        }
    }

    /**
     * Page id reported through IStatisticPage for this screen.
     */
    override val statisticPageId: Int get() = StatisticPage.PERSONAL_PAGE.number

    override fun getTags(): String = TAG

    override fun getActiveDialogKey() = "personal_tag"

    companion object {
        private const val TAG = "PersonalFragment"
    }
}
