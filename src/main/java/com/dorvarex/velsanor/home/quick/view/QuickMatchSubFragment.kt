/*
 * Runs the quick video-match screen: lazyLoadData fills the media pane, starts a match request and
 * subscribes to several view-model and service flows whose collectors update the UI. startMatch
 * forces the shared matching state to Matching, asks the view model for a start-match response,
 * keeps it in startMatchResp and branches on its code into a delayed charge dialog, a verification
 * dialog, the carousel texts or a toast. The back and quit buttons read that stored response, the
 * back label and the chargeDialogPending flag to pick their action. Every change to the view
 * model's match state goes through updateMatchState, which passes true on only for male users.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.spToPx
import com.dorvarex.velsanor.framework.widget.banner.text.TextBannerView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo
import com.dorvarex.velsanor.home.quick.vm.VQMthViewMainModel
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.store.IMiscStore
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.log2.Log2
import app.vip2.isCurrentUserMale
import service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Open so subclasses can change the hooks: getSource, isChargeEnabled, getDelayMillis,
 * updateMatchState, loadMatching, onLoadExtra, finishActivity and showFreeVideoText. viewModel is
 * assigned in onAttach, and several paths below use viewModel!!, so they rely on onAttach having
 * run.
 */
open class QuickMatchSubFragment : AbsQVMMediaFragment() {

    @JvmField
    var parentFragment: AbsBaseFragment? = null

    /**
     * internal so other code in the module can ask for a reload. The next onResume clears it and
     * calls loadMatching once.
     */
    internal var pendingReload = false
    /**
     * Holds either the pay dialog from showChargeDialog or the verification dialog built for code
     * 1008, so loadMatching can dismiss whichever one is current.
     */
    internal var chargeDialog: BaseDialog? = null
    /**
     * Read in onResume. While it is true, coming back to this screen finishes the activity.
     */
    internal val matchStarted = AtomicBoolean(false)
    /** Last value of the charge flow (true after a payment during matching). */
    internal var isIdle = false
    /** The media pane (male: own video, female: preview) shown in fl_media_container. */
    internal var mediaFragment: AbsQVMMediaFragment? = null
    /**
     * Cleared at the start of each startMatch and filled when the response arrives. It is cleared
     * again after a quit tap and after the 1001 charge path. The quit button and setupFlipText
     * read it.
     */
    private val startMatchResp = AtomicReference<VideoMatch.StartMatchResp>()

    fun getParentFragment2(): AbsBaseFragment? = parentFragment
    fun setParentFragment(fragment: AbsBaseFragment?) { parentFragment = fragment }

    override fun getTags(): String = "QuickMatchSubFragment"

    /**
     * Bundle.getInt returns 0 for a missing key, so the QUICK_MATCH_SUB default applies only when
     * there is no arguments bundle at all. An arguments bundle without "source" yields 0.
     */
    open fun getSource(): Int =
        arguments?.getInt("source") ?: IPaySource.QUICK_MATCH_SUB.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.home_video_quick_match_sub, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory creates the model by reflection, so VQMthViewMainModel needs a public no-arg
        // constructor. Creating it in onAttach makes it available before any view callback runs.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
        }).get(VQMthViewMainModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Turns the match state off whenever the view goes away, so it does not stay on while no
        // view is shown.
        updateMatchState(false, "onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        // The reload runs before the finish check below, so a pending reload still launches
        // startMatch even when the activity is about to finish.
        if (pendingReload) {
            pendingReload = false
            loadMatching()
        }
        if (matchStarted.get() ||
            ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue
        ) {
            finishActivity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.top_placeholder).let { topPlaceholderView ->
            val lp = topPlaceholderView.layoutParams as ConstraintLayout.LayoutParams
            // The placeholder is pushed below the status bar. The view is freshly inflated each
            // time, so the added margin does not pile up.
            lp.topMargin += ScreenUtils.getActivityStatusBarHeight(requireActivity())
            topPlaceholderView.layoutParams = lp
        }

        // Writes the flag onto the host activity's intent, so any code that later reads that
        // intent sees notShowTimeoutDialog as true.
        activity?.intent?.putExtra("notShowTimeoutDialog", true)

        view.findViewById<ConstraintLayout>(R.id.btn_video_quick_match_back).setOnClickListener {
            val tvView = view.findViewById<ConstraintLayout>(R.id.btn_video_quick_match_back)
                .findViewById<TextView>(R.id.text)
            // After a failed match the back button leads to the chat list instead
            if (tvView?.text == getString(com.dorvarex.velsanor.framework.R.string.text_video_quick_match_im)) {
                ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57017", "0002")
                val homeService = ServiceLocator.AxisService.getService(IHomeService::class.java)
                homeService?.toHome(
                    requireActivity(),
                    mainTab = FragmentTab.IM.value,
                    subTab = FragmentTab.IM_CHAT.value
                )
                // finish is called before overridePendingTransition, so the fade animations apply
                // to this activity's closing transition.
                requireActivity().finish()
                requireActivity().overridePendingTransition(
                    com.dorvarex.velsanor.commonresource.R.anim.fade_in,
                    com.dorvarex.velsanor.commonresource.R.anim.fade_out
                )
                return@setOnClickListener
            }
            // Code 1001 sets the flag before waiting. If back is pressed during the wait, the
            // dialog opens at once and the flag is cleared, so the delayed showChargeDialog call
            // returns without showing it a second time.
            if (chargeDialogPending) {
                showChargeDialog()
                return@setOnClickListener
            }
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57022", "0001")
            requireActivity().finish()
        }

        view.findViewById<ImageView>(R.id.tv_quit_quick_match).setOnClickListener {
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("511020", "0001")
            val freeTimeText = startMatchResp.get()?.freeTimeText ?: ""
            // The free-minutes dialog needs both a non-empty freeTimeText and hasFreeTime. The
            // response is cleared afterwards, so a second tap without a new startMatch always
            // opens normalExitDialog.
            if (freeTimeText.isNotEmpty() && viewModel?.hasFreeTime().isTrue) {
                freeMinutesDialog(freeTimeText)
            } else {
                normalExitDialog()
            }
            startMatchResp.getAndSet(null)
        }

        view.findViewById<ImageView>(R.id.tv_quick_match_bgm).setOnClickListener {
            // Toggles against the view model's current state. The choice is stored as 1 for on and
            // 2 for off. startMatch reads it back, turning the state on at entry for 1 or for -1
            // (never set), and leaving it alone for 2.
            val openBGM = viewModel?.isFree().isTrue.not()
            Log2.info(getTags(), "click next:$openBGM ${viewModel?.getMatchingStateFlow()?.value}")
            updateMatchState(openBGM, "click")
            PreferenceHelper.getInstance().putInt("cacheVideoQuickSwitch", if (openBGM) 1 else 2)
        }

        val tvBeautySettings = view.findViewById<ShieldImageView>(R.id.tv_beauty_settings)
        tvBeautySettings.setOnClick {
            val activity = requireActivity()
            ServiceLocator.AxisService
                .getService(IVideoBeautyService::class.java)
                ?.toBeautyPreviewActivity(activity, true)
        }

        view.findViewById<ShieldImageView>(R.id.tv_quick_match_desc).setOnClickListener {
            // A non-empty jump URI takes priority; otherwise a local explanation dialog is shown
            // with the view model's explainText.
            if (!TextUtils.isEmpty(viewModel?.getJumpUri())) {
                ServiceLocator.AxisService
                    .getService(IUriService::class.java)
                    ?.handlerUriWithParam(viewModel?.getJumpUri())
            } else {
                CommonDialog.Builder()
                    .setLayoutRes(com.dorvarex.velsanor.commonresource.R.layout.layout_common_dialog2)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setGravity(Gravity.START)
                    .setMaxLines(viewModel?.maxLines ?: 10)
                    .setTitle(getString(com.dorvarex.velsanor.framework.R.string.qvm_explains))
                    .setContent(viewModel!!.explainText)
                    .setContentCustomizer(QuickMatchSubFragmentOnViewCreatedLambda(this))
                    .setConfirm(
                        getString(com.dorvarex.velsanor.framework.R.string.i_got_it),
                        ContextCompat.getColor(requireActivity(), com.dorvarex.velsanor.commonresource.R.color.white)
                    )
                    .setHideCancel(true)
                    .build()
                    .show(requireActivity().supportFragmentManager, "explain")
            }
        }
    }

    /**
     * Gates both the pay dialog and the showing of the code 1008 verification dialog.
     */
    open fun isChargeEnabled(): Boolean = true
    /**
     * Set only by the 1001 branch of startMatch and consumed by showChargeDialog, so each 1001
     * response shows the pay dialog at most once.
     */
    private var chargeDialogPending = false

    fun showChargeDialog() {
        if (!isChargeEnabled()) return
        if (!chargeDialogPending) return
        chargeDialogPending = false
        // Any dialog still showing is dismissed before chargeDialog is replaced, so the field
        // never loses track of a visible dialog.
        if (chargeDialog?.isDialogShowing().isTrue) {
            chargeDialog?.dismissAllowingStateLoss()
        }
        chargeDialog = ServiceLocator.AxisService
            .getService(IPayUIService::class.java)
            ?.showChargeDialog(
                requireActivity(),
                object : IPayCallback<String> {
                    // A successful payment only toasts and closes the dialog. Matching is not
                    // restarted here.
                    override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_charge_ok))
                        if (chargeDialog?.isDialogShowing().isTrue) {
                            chargeDialog?.dismissAllowingStateLoss()
                        }
                    }
                    override fun onPayStart() {}
                    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}
                    override fun onFail(code: Int, msg: String?, payCallBackBean: PayCallBackBean?) {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_charge_fail))
                    }
                },
                cancelCallback = {
                    finishActivity()
                },
                source = IPaySource.values().firstOrNull { it.value == getSource() } ?: IPaySource.EMPTY,
                chargeRetainRefuseCallback = {
                    finishActivity()
                }
            )
    }

    override fun onMatchingFailed() {
        // Callers must have a view: the code below uses requireView, and the timeout collector
        // checks view != null before calling this. Changing the back label here is what switches
        // the back button to the chat-list branch.
        view?.findViewById<TypeCompatTextView>(R.id.tv_free_video_match_content)?.let {
            it.setGone()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_match_failed).visibility = View.VISIBLE
        requireView().findViewById<TypeCompatTextView>(R.id.text).text =
            getString(com.dorvarex.velsanor.framework.R.string.text_video_quick_match_im)
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57017", "0001")
        updateMatchState(false, "Failed")
    }

    private var matchJob: Job? = null
    /**
     * Each call replaces matchJob. loadMatching cancels the old job first so two requests do not
     * both write startMatchResp.
     */
    fun startMatch() {
        startMatchResp.getAndSet(null)
        matchJob = lifecycleScope.launch {
            val userInfoRepo = ServiceLocator.AxisService.getService(IVQMUserInfo::class.java)
            // The current state is only logged. The state is then forced to Matching before the
            // request is sent.
            val currentState = userInfoRepo?.newMatchingStateFlow()?.value
            Log2.info(getTags(), "isResume${isResumed()} currentState:$currentState")
            userInfoRepo?.forceMatchingStateSuspend(VQMUserInfoRepo.MatchingState.Matching)
            // A null view model or a null response ends the coroutine with no UI changes and no
            // event sent.
            val result = viewModel?.requestStartMatch() ?: return@launch
            startMatchResp.getAndSet(result)
            val cacheSwitch = PreferenceHelper.getInstance().getInt("cacheVideoQuickSwitch", -1)
            if (cacheSwitch == -1 || cacheSwitch == 1) {
                updateMatchState(true, "enter")
            }
            when (result.code) {
                // Recharge needed: offer the pay dialog after a short delay
                1001 -> {
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57002", "0001")
                    chargeDialogPending = true
                    // Waits getDelayMillis, 3000 ms by default. If loadMatching cancels this job
                    // during the wait, the dialog is not shown.
                    delay(getDelayMillis())
                    showChargeDialog()
                    // Clearing the response here means the quit button always uses
                    // normalExitDialog after a charge prompt.
                    startMatchResp.getAndSet(null)
                }
                // Real-name verification required
                1008 -> {
                    // Stored in chargeDialog so loadMatching can dismiss it. It is always built
                    // but shown only when charging is enabled.
                    chargeDialog = CommonDialog.Builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.one_realname))
                        .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.not_now))
                        .setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.one_realname_yes))
                        .setConfirmListener(QuickMatchSubFragmentStartMatchConfirm(this@QuickMatchSubFragment))
                        .setCancelListener(QuickMatchSubFragmentStartMatchCancel(this@QuickMatchSubFragment))
                        .build()
                    if (isChargeEnabled()) {
                        chargeDialog?.show(requireActivity())
                    }
                }
                0 -> {
                    setupFlipText()
                }
                else -> {
                    // The fallback text is the qvm_failed string with the numeric result code
                    // appended.
                    ToastUtil.showShortToast(
                        result.message?.orElse(
                            getString(com.dorvarex.velsanor.framework.R.string.qvm_failed) + result.code
                        )
                    )
                }
            }

            // This runs after the when block for every result code, including after the 1001
            // delay. The rich text is laid out for the screen width minus 30dp.
            if (!TextUtils.isEmpty(result.freeTimeText)) {
                val richTextService = ServiceLocator.AxisService.getService(IRichTextService::class.java)
                richTextService?.applyRichText(
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_free_video_match_content).context,
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_free_video_match_content),
                    result.freeTimeText,
                    ScreenUtils.getWidthPixels() - 30.dpToPx()
                )
                showFreeVideoText()
                ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("510002", "0001")
            }

            // The toggle button stays enabled only for a successful start (code 0).
            requireView().findViewById<ImageView>(R.id.tv_quick_match_bgm).isEnabled = result.code == 0

            // The last value reports the outcome: "1" for code 0 and "2" for any other code.
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                "13004",
                "3003",
                getSource().toString(), if (result.code == 0) "1" else "2"
            )
        }
    }

    open fun updateMatchState(
        new: Boolean,
        tag: String
    ) {
        // Only male users can turn the state on. For anyone else, a click that asks for true still
        // sends false to setMatchState.
        val isMale = isCurrentUserMale()
        val newIsMale = if (isMale) new else false
        viewModel?.setMatchState(newIsMale, tag)
    }

    /**
     * Used only as the wait before the 1001 pay dialog.
     */
    open fun getDelayMillis(): Long = 3000

    open fun loadMatching() {
        Log2.info(getTags(), "loadMatching")
        // Dismissing first and cancelling the old job ensures a stale dialog or a pending delayed
        // showChargeDialog cannot outlive the restart.
        chargeDialog?.dismissAllowingStateLoss()
        matchJob?.cancel()
        startMatch()
    }

    /**
     * The media pane is filled, matching is started and the hook runs before any collectors exist.
     * Each collector runs in its own lifecycleScope coroutine, which is tied to the fragment
     * rather than its view, hence the view check in the timeout collector.
     */
    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        fillMediaContain()
        loadMatching()

        onLoadExtra()

        lifecycleScope.launch {
            viewModel?.getMatchResultFlow()?.collect(MatchResultCollector(this@QuickMatchSubFragment))
        }
        lifecycleScope.launch {
            viewModel
                ?.getLoadingFlow()
                ?.flowOn(Dispatchers.Main)
                ?.collect(LoadingStateCollector(this@QuickMatchSubFragment))
        }
        lifecycleScope.launch {
            // A server-side cancel with a reason text (a failed match) shows the failed state.
            ServiceLocator.AxisService
                .getService(IVQMUserInfo::class.java)
                ?.timeout()
                ?.collect { reason ->
                    if (reason.isNotEmpty() && view != null) {
                        onMatchingFailed()
                    }
                }
        }
        lifecycleScope.launch {
            viewModel?.getBgmFlow()
                ?.flowOn(Dispatchers.Main)
                ?.collect(BgmIconCollector(this@QuickMatchSubFragment))
        }
    }

    open fun onLoadExtra() {}
    /**
     * Collects the logged-in user info, skips null values, passes them through UserInfoFilterFlow
     * and hands each one to UserInfoMediaCollector.
     */
    fun fillMediaContain() {
        lifecycleScope.launch {
            ServiceLocator.AxisService
                .getService(IMiscStore::class.java)
                ?.loginUserInfo()
                ?.filterNotNull()
                ?.let { UserInfoFilterFlow(it) }
                ?.collect(UserInfoMediaCollector(this@QuickMatchSubFragment))
        }
    }

    /**
     * The exit event is sent after show, once for every time this dialog is displayed.
     */
    fun freeMinutesDialog(freeTimeText: String) {
        CommonDialog.Builder()
            .setLayoutRes(com.dorvarex.velsanor.commonresource.R.layout.layout_common_dialog2)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDismissOnBtnClick(true)
            .setGravity(Gravity.CENTER_HORIZONTAL)
            .setTitle(getString(com.dorvarex.velsanor.framework.R.string.call_quittheroom))
            .setInitTopView { root ->
                val topContainer = root.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.v_top_view) as? ViewGroup ?: return@setInitTopView
                (topContainer.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = (-20).spToPx()
                val iv = ImageView(context)
                iv.setImageResource(R.drawable.home_ico_video_match_bag)
                topContainer.addView(iv)
            }
            .setContent(freeTimeText)
            .setContentCustomizer { contentView ->
                contentView ?: return@setContentCustomizer
                // showFreeMinutesRichText is a suspend function, so it runs in a coroutine and the
                // rich text may appear after the dialog is already drawn.
                lifecycleScope.launch {
                    showFreeMinutesRichText(freeTimeText, contentView)
                }
            }
            .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.topic_edit_dialog_back_exit))
            .setConfirm(
                getString(com.dorvarex.velsanor.framework.R.string.quick_exit_sure),
                ContextCompat.getColor(requireActivity(), com.dorvarex.velsanor.commonresource.R.color.white)
            )
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("514012", "0002", "1")
                    lifecycleScope.launch {
                        // quitOnCancel is a suspend function, so the cancel button launches it on
                        // lifecycleScope instead of calling it directly.
                        quitOnCancel()
                    }
                }
            })
            .setConfirmListener(Event514012ConfirmListener())
            .build().show(requireActivity().supportFragmentManager, "back")
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("514012", "0001")
    }

    fun normalExitDialog() {
        CommonDialog.Builder()
            .setLayoutRes(com.dorvarex.velsanor.commonresource.R.layout.layout_common_dialog2)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDismissOnBtnClick(true)
            .setGravity(Gravity.CENTER_HORIZONTAL)
            .setContent(getString(com.dorvarex.velsanor.framework.R.string.exit_qvm))
            .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.topic_edit_dialog_back_exit))
            .setConfirm(
                getString(com.dorvarex.velsanor.framework.R.string.quick_exit_sure),
                ContextCompat.getColor(requireActivity(), com.dorvarex.velsanor.commonresource.R.color.white)
            )
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("511020", "0002", "2")
                    lifecycleScope.launch {
                        // Like the free-minutes dialog, the cancel action runs in a coroutine
                        // because normalExitCancel suspends.
                        normalExitCancel(this@QuickMatchSubFragment)
                    }
                }
            })
            .setConfirmListener(Event511020ConfirmListener())
            .build().show(requireActivity().supportFragmentManager, "back")
    }

    fun setupFlipText() {
        // The preference defaults to true and is written as false as soon as the first text is
        // shown. So the first carousel text appears at most once per install, and every later call
        // goes straight to the regular texts.
        val openFlipItem = PreferenceHelper.getInstance().getBooleanOr("videoQuickFlipText", true)
        val response = startMatchResp.get()
        // The first carousel text is shown only once, then the regular texts follow
        if (!TextUtils.isEmpty(response?.firstCarouselText) && openFlipItem) {
            val list = mutableListOf<String>()
            PreferenceHelper.getInstance().putBoolean("videoQuickFlipText", false)
            list.add(response!!.firstCarouselText)
            updateFlipper(list)
            lifecycleScope.launch {
                // After 3000 ms the single first text is replaced by the regular list, which
                // restarts rotation if that list has more than one item.
                delay(3000)
                updateFlipper(viewModel!!.getFlipTexts())
            }
        } else {
            updateFlipper(viewModel!!.getFlipTexts())
        }
    }

    private fun updateFlipper(list: List<String>) {
        requireView().findViewById<TextBannerView>(R.id.tv_flipper).setDatas(list)
        // With one item there is nothing to rotate, so the animation is stopped. Any other size,
        // including zero, starts it.
        if (list.size == 1) {
            requireView().findViewById<TextBannerView>(R.id.tv_flipper).stopViewAnimator()
        } else {
            requireView().findViewById<TextBannerView>(R.id.tv_flipper).startViewAnimator()
        }
    }

    @CallSuper
    override fun onMatching() {
        super.onMatching()
        Log2.info(getTags(), "matchingUi")
        // Undoes onMatchingFailed: the failed label is hidden and the back label returns to the
        // normal text, so the back button leaves the chat-list branch.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_match_failed).visibility = View.GONE
        requireView().findViewById<TypeCompatTextView>(R.id.text).text =
            getString(com.dorvarex.velsanor.framework.R.string.text_video_quick_match_text)
    }

    @CallSuper
    override fun onIdle() {
        super.onIdle()
        // Entering idle always turns the match state off, whatever the user last toggled.
        updateMatchState(false, "IDLE")
    }

    /**
     * Returns null when there is no view model. Subclasses may replace how the cancel is sent.
     */
    open suspend fun cancelMatch(): VideoMatch.CancelMatchResp? = viewModel?.cancelMatch(true)

    /** Re-shows the carousel texts (RefreshTipCollector). */
    fun refreshTip() {
        // setupFlipText uses requireView, so a refresh arriving with no view is skipped.
        if (view != null) {
            setupFlipText()
        }
    }

    open fun finishActivity() {
        // Used by onResume and by both pay-dialog exit callbacks, so subclasses can change how the
        // screen closes.
        requireActivity().finish()
    }

    open fun showFreeVideoText() {
        // Only makes the free-time text visible; its content is set beforehand in startMatch.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_free_video_match_content)?.let {
            it.setVisible()
        }
    }
}
