/*
 * Runs the quick-match home tab. It reshapes the quick-match layout inherited from
 * QuickMatchSubFragment, then switches between a "tap to start" panel and a connecting panel as
 * the matching state changes. Tab selection and unselection start or stop matching through
 * updateMatchState, which is gated by tabShown and bgmResume. Each non-null diff user info
 * emission resets the match state to IDLE, restarts the price and voucher collectors, and adds or
 * removes FemaleTabStartFragment by gender. Price display visibility is set both by each price
 * emission in showPrice and by each config emission in showDiffUi, which reads the cached
 * lastCostInfo.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import auth.AccountUtil
import com.opensource.svgaplayer.SVGAImageView
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.widget.FreeVoucherView
import com.dorvarex.velsanor.commonresource.widget.PriceDisplayView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.FlowGradientLight
import com.dorvarex.velsanor.framework.widget.banner.text.TextBannerView
import com.dorvarex.velsanor.framework.util.dpToPx
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import app.qualerex.QualeRexData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import log.Logger3
import logtag.logTag
import service.AxisService
import app.vip2.isCurrentUserMale

class QvmHomeTabContainer : QuickMatchSubFragment(), IStatisticPage {
    /**
     * True from the initialized callback of onTabSelect until onTabUnSelect;
     * updateMatchState(true, …) reaches the base class only while this is true.
     */
    private var tabShown: Boolean = false
    /**
     * Set to OPEN_FOR_SELECT when selection restarts matching, to IDLE whenever the state flow
     * reports Failed or IDLE, and to CLOSE_FOR_UNSELECT by updateMatchState only when it is still
     * null.
     */
    private var bgmResume: BgmResume? = null
    /**
     * One instance serves every showTab2Start call, so the animation started with the start panel
     * is the same one stopped when the connecting panel appears.
     */
    private val fingerGuideAnim = FingerGuideAnim()

    override fun getDelayMillis(): Long {
        return 50
    }

    override fun getSource(): Int {
        return IPaySource.CALL_CHAT_NOT_ENOUGH.value
    }

    override fun onTabSelect() {
        super.onTabSelect()
        // The body goes to runWhenInitialized, so tabShown is set there and not directly by this
        // method.
        runWhenInitialized {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20101", "0002", "7")
            tabShown = true
            lifecycleScope.launch {
                // Auto-resume on selection applies only to male users; others return at once.
                if (!isCurrentUserMale()) {
                    return@launch
                }
                val avInfo = AxisService.serviceLookup.getService(IAVChatStore::class.java)?.avChatInfo()?.value
                // Counts as in a call only when the link status is PRE or LIVING; a missing store
                // or a null value counts as not in a call.
                val inAvChat = avInfo != null &&
                    (avInfo.linkStatus == LinkStatus.PRE.ordinal || avInfo.linkStatus == LinkStatus.LIVING.ordinal)
                if (!inAvChat && viewModel?.matchingStateFlow()?.value == VQMUserInfoRepo.MatchingState.Matching) {
                    val lastState = PreferenceHelper.getInstance().getInt("cacheVideoQuickSwitch", 0)
                    // All four must hold: no call, flow at Matching, match not yet started (a null
                    // isMatchStartedFlow value does not pass), and the cached
                    // "cacheVideoQuickSwitch" value (default 0) not equal to 2.
                    if (viewModel?.isMatchStartedFlow?.value == false && lastState != 2) {
                        bgmResume = BgmResume.OPEN_FOR_SELECT
                        // updateMatchState can still return early if the start panel is shown, and
                        // it starts the base match only while tabShown is true.
                        updateMatchState(true, "onTabSelect")
                    }
                }
            }
            getParentFragment2()?.onTabSelect()
        }
    }

    override fun onTabUnSelect() {
        super.onTabUnSelect()
        // Cleared before the launch below, so a queued updateMatchState(true, …) from
        // onTabSelect's coroutine will not start matching after the tab is left.
        tabShown = false
        lifecycleScope.launch {
            // Stops only when the flow is at Matching and the match has started; a null started
            // value leaves matching running.
            if (viewModel?.matchingStateFlow()?.value == VQMUserInfoRepo.MatchingState.Matching && viewModel?.isMatchStartedFlow?.value == true) {
                updateMatchState(false, "onTabUnSelect")
            }
        }
        getParentFragment2()?.onTabUnSelect()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.intent?.putExtra("notShowTimeoutDialog", false)
        // Hides the controls of the inherited layout that this tab does not use.
        view.findViewById<ImageView>(R.id.tv_quit_quick_match).isVisible = false
        view.findViewById<ConstraintLayout>(R.id.btn_video_quick_match_back).isVisible = false
        view.findViewById<TypeCompatTextView>(R.id.tv_center_flag).isVisible = false
        view.findViewById<TypeCompatTextView>(R.id.tv_center_flag).isVisible = false
        view.findViewById<TextBannerView>(R.id.tv_flipper).isVisible = false

        // Moves the beauty settings button to the left of the bgm button with a 19dp margin.
        view.findViewById<ShieldImageView>(R.id.tv_beauty_settings).apply {
            setVisible()
            val lp: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            lp.rightToLeft = R.id.tv_quick_match_bgm
            lp.rightMargin = 19.dpToPx()
            layoutParams = lp
            setVisible()
        }

        view.findViewById<ImageView>(R.id.top_placeholder).apply {
            val lp: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = 19.dpToPx()
            layoutParams = lp
        }

        // Anchors the description to the start of the view with id parent and clears its end
        // constraint.
        view.findViewById<ShieldImageView>(R.id.tv_quick_match_desc).apply {
            val lp: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            lp.startToStart = view.findViewById<ConstraintLayout>(R.id.parent).id
            lp.endToStart = ConstraintLayout.LayoutParams.UNSET
            lp.marginStart = 19.dpToPx()
            layoutParams = lp
        }

        // The default argument shows the start panel for male users; for other users both panels
        // are hidden.
        showTab2Start()

        var service = AxisService.serviceLookup.getService(IUserService::class.java)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed; null
        // emissions are ignored.
        service?.getDiffUserInfoLivaData()?.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                syncState()
                // showFreeVouchers and showPrice cancel their previous job first, so repeated
                // emissions never leave two collectors of the same flow.
                showFreeVouchers()
                showPrice()
                if (!isCurrentUserMale()) {
                    addFragment(view)
                } else {
                    // A male user gets no female start fragment; an existing one is removed
                    // synchronously.
                    childFragmentManager.findFragmentByTag("femaleTabStartFragment")
                        ?.let { fragment ->
                            childFragmentManager.beginTransaction().remove(fragment)
                                .commitNowAllowingStateLoss()
                        }
                }
            }
        }

        // Only Failed and IDLE change bgmResume (to IDLE); the other states leave it as is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel?.matchingStateFlow()?.collect {
                when (it) {
                    VQMUserInfoRepo.MatchingState.Failed,
                    VQMUserInfoRepo.MatchingState.IDLE -> {
                        bgmResume = BgmResume.IDLE
                    }
                    else -> {

                    }
                }
            }
        }

    }

    // Matching only starts from the start button or the female start fragment
    override fun loadMatching() {
    }

    /**
     * Replaces the start panel with the connecting panel; the bgm button is shown only to male
     * users.
     */
    override fun onMatching() {
        super.onMatching()
        showTab2Start(false)
        if (isCurrentUserMale()) {
            requireView().findViewById<ImageView>(R.id.tv_quick_match_bgm).isVisible = true
        }
    }

    /**
     * Returns to the start panel and hides the bgm button.
     */
    override fun onIdle() {
        super.onIdle()
        showTab2Start(true)
        requireView().findViewById<ImageView>(R.id.tv_quick_match_bgm).isVisible = false
    }

    /**
     * Sets the same UI as onIdle: the start panel comes back and the bgm button is hidden.
     */
    override fun onMatchingFailed() {
        super.onIdle()
        showTab2Start(true)
        requireView().findViewById<ImageView>(R.id.tv_quick_match_bgm).isVisible = false
    }

    /**
     * A stop (toggle false) always goes to the base class. A start returns without changes while
     * the start panel is shown. Otherwise it fills a null bgmResume, and it calls the base only
     * while tabShown is true, so a start on an unselected tab changes bgmResume alone.
     */
    override fun updateMatchState(toggle: Boolean, tag: String) {
        Logger3.info(logTag, "toggleBgm toggle:$toggle tag:$tag")
        if (toggle) {
            // isShown is true only when this view and all its ancestors are visible.
            if (requireView().findViewById<ConstraintLayout>(R.id.qvm_tab_to_start).isShown) {
                Logger3.info(logTag, "toggleBgm qvm_tab_to_start.isShown")
                return
            }
            if (bgmResume == null) {
                bgmResume = BgmResume.CLOSE_FOR_UNSELECT
            }
            Logger3.info(logTag, "toggleBgm tabShow:$tabShown $tag")
            if (tabShown) {
                super.updateMatchState(true, tag)
            }
        } else {
            super.updateMatchState(false, tag)
        }
    }

    /**
     * Runs the base load first, then launches the config collector that keeps price visibility in
     * step with lastCostInfo.
     */
    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        showDiffUi()
    }

    /**
     * For male users the change runs in a coroutine, and the click handlers are set again on every
     * call.
     */
    private fun showTab2Start(show: Boolean = true) {
        if (!isCurrentUserMale()) {
            view?.findViewById<ConstraintLayout>(R.id.qvm_tab_to_start).setInvisible()
            view?.findViewById<ConstraintLayout>(R.id.home_qvm_male_connecting).setInvisible()
            return
        }
        Logger3.info(logTag, "showTab2Start:" + show)
        // lifecycleScope dispatches on Main.immediate, so on the main thread this body runs at
        // once.
        lifecycleScope.launch {
            if (show) {
                view?.findViewById<ConstraintLayout>(R.id.qvm_tab_to_start).setVisible()
                view?.findViewById<ConstraintLayout>(R.id.home_qvm_male_connecting).setInvisible()
                fingerGuideAnim.toggle(view?.findViewById(R.id.imv_finger_guide), true, lifecycleScope)
            } else {
                fingerGuideAnim.toggle(view?.findViewById(R.id.imv_finger_guide), false, lifecycleScope)
                view?.findViewById<ConstraintLayout>(R.id.qvm_tab_to_start).setInvisible()
                view?.findViewById<ConstraintLayout>(R.id.home_qvm_male_connecting).setVisible()
                requireView().findViewById<TypeCompatTextView>(R.id.tv_connecting).text = getString(com.dorvarex.velsanor.framework.R.string.text_connect) + "..."
                view?.findViewById<SVGAImageView>(R.id.imv_connecting)?.apply {
                    // The connecting animation comes from a remote SVGA file; it plays only if
                    // loading returns an entity and the view still exists.
                    val entity = SvgaUtil.loadFromUrl("https://assets.example/common/admin/1691481880392_connecting.svga")
                    entity?.let {
                        view?.findViewById<SVGAImageView>(R.id.imv_connecting)?.let {
                            SvgaUtil.play(it, entity)
                        }
                    }
                }
            }

            // Calls super.loadMatching because this class overrides loadMatching with an empty
            // body; the start panel is hidden first.
            requireView().findViewById<FlowGradientLight>(R.id.tab_to_start).setOnClick {
                view?.findViewById<ConstraintLayout>(R.id.qvm_tab_to_start).setInvisible()
                super.loadMatching()
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("10004", "0011")
            }
            requireView().findViewById<LinearLayout>(R.id.tv_cancel).setOnClick {
                view?.findViewById<ConstraintLayout>(R.id.home_qvm_male_connecting).setInvisible()
                // The start panel comes back and the base match is cancelled in a separate
                // coroutine; the event below is sent with the logged-in user id.
                lifecycleScope.launch {
                    view?.findViewById<ConstraintLayout>(R.id.qvm_tab_to_start).setVisible()
                    super.cancelMatch()
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20003", "0004", AccountUtil.getLoggedInUserId().toString())
            }
        }
    }

    /**
     * Reuses the fragment found by tag and shows it; otherwise it puts a new one in the container
     * under that tag. Both commits are synchronous, so a later lookup by tag finds it at once.
     */
    private fun addFragment(view: View) {
        if (childFragmentManager.findFragmentByTag("femaleTabStartFragment") != null) {
            childFragmentManager.findFragmentByTag("femaleTabStartFragment")
                ?.let { fragment ->
                    childFragmentManager.beginTransaction().show(fragment)
                        .commitNowAllowingStateLoss()
                }
        } else {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.female_tab_to_start_container,
                    FemaleTabStartFragment().apply {
                        setStartMatchAction {
                            // Goes straight to the base loadMatching, past this class's empty
                            // override.
                            super.loadMatching()
                        }
                        // The guide button is shown only when the fragment asks, and its click
                        // runs whatever getGuideBtnClickAction returns at click time.
                        setShowGuideBtnAction {
                            view.findViewById<View>(R.id.tv_female_guide)?.apply { setVisible() }
                                ?.setOnClickListener {
                                    getGuideBtnClickAction()()
                                }
                        }
                    },
                    "femaleTabStartFragment"
                )
                .commitNowAllowingStateLoss()
        }
    }

    override val statisticPageId: Int
        get() = StatisticPage.VIDEO_QUICK_MATCH_PAGE.number

    /** Last price table received for the quick-match call type. */
    private var lastCostInfo: QualeRexData = QualeRexData()

    /**
     * Kept so the next showPrice call can cancel the previous collector.
     */
    private var showPriceJob: Job? = null
    private fun showPrice() {
        showPriceJob?.cancel()
        showPriceJob = lifecycleScope.launch {
            // Emissions with code -1 are dropped; each other one is cached in lastCostInfo and
            // drawn.
            FreeVideoVoucher.getCostStandardFlow(BusinessType.LIVE_QUICK_MATCH_TYPE.value).filter {
                it.code != -1
            }.collect { costInfo ->
                lastCostInfo = costInfo
                view?.findViewById<PriceDisplayView>(R.id.qvm_price_display)?.let {
                    if (isCurrentUserMale()) {
                        // Missing amounts and period fall back to 0; for example, normal null and
                        // vip amount 30 give setPrice(0, 30, 0).
                        val normalPrice = costInfo.normal?.amount ?: 0
                        val vipPrice = costInfo.vip?.amount ?: 0
                        it.setVisible()
                        it.setPrice(normalPrice, vipPrice, costInfo.normal?.period ?: 0)
                        it.setQualeRexData(costInfo.title, costInfo.isStaged, costInfo.list ?: emptyList())
                    } else {
                        it.setGone()
                    }
                }
            }
        }
    }

    /**
     * On each config emission it decides visibility again from the cached table. For example, a
     * male user whose last normal amount is 0 has the view hidden even after showPrice made it
     * visible.
     */
    private fun showDiffUi() {
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            DataConfigManager.asStateFlow().collect {
                view?.findViewById<PriceDisplayView>(R.id.qvm_price_display)?.let {
                    val costInfo = lastCostInfo
                    // The view shows only when the last price table has a positive amount.
                    val hasPrice = (costInfo.normal?.amount ?: 0) > 0
                    if (isCurrentUserMale() && hasPrice) {
                        it.setVisible()
                    } else {
                        it.setGone()
                    }
                }
            }
        }
    }

    /**
     * The suspending force to IDLE completes before the sync is launched, so the sync always runs
     * after the local reset.
     */
    private fun syncState() {
        lifecycleScope.launch {
            AxisService.serviceLookup.getService(IVQMUserInfo::class.java)?.forceMatchingStateSuspend(VQMUserInfoRepo.MatchingState.IDLE)
            Logger3.info(logTag, "diffUserInfoLivaData:${isCurrentUserMale()}")
            // Launched separately on Dispatchers.Default, so this coroutine does not wait for the
            // sync.
            lifecycleScope.launch(Dispatchers.Default) {
                AxisService.serviceLookup.getService(IVQMUserInfo::class.java)?.syncMatchingState()
            }
        }
    }

    /**
     * Kept so the next showFreeVouchers call can cancel the previous collector.
     */
    private var freeVouchersJob: Job? = null
    private fun showFreeVouchers() {
        freeVouchersJob?.cancel()
        freeVouchersJob = lifecycleScope.launch {
            FreeVideoVoucher.getVoucherDurationValidFlow().collect { resp ->
                if (!TextUtils.isEmpty(resp?.freeTimeText)) {
                    view?.findViewById<FreeVoucherView>(R.id.v_free_voucher)?.let {
                        it.setVisible()
                        it.setText("\uD83C\uDF89${resp?.freeTimeText}")
                    }
                } else {
                    view?.findViewById<FreeVoucherView>(R.id.v_free_voucher)?.setGone()
                }
            }
        }
    }

    /**
     * The empty body means the base finishActivity behaviour never runs for this tab.
     */
    override fun finishActivity() {

    }
    /**
     * Public no-op; it changes no view or state.
     */
    fun hideFreeVideoText() {

    }

    /**
     * Only delegates to the base class; the jobs run in lifecycleScope, so they are not cancelled
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
