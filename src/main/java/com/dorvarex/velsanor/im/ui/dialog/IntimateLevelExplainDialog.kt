/*
 * Shows a bottom-sheet explanation of the intimacy level with one chat peer. It has a two-page
 * pager for privileges and upgrade tips, a "miss you" button, and a guide text that opens the full
 * level dialog. onViewCreated wires everything up: it reads the peer uid from the arguments and
 * the current intimacy from the activity-scoped ChatBusinessViewModel, starts an IO query that
 * recolours the button, and observes the flipped-chat config to fill the explain page. Several
 * methods share one lazily loaded app config for their texts, and repository callbacks are posted
 * back onto the view before they touch it.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.auth.AccountManager
import log.MLog
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.dismissLoadingDialog2
import com.dorvarex.velsanor.framework.widget.dialog.showLoadingDialog2
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig
import com.dorvarex.velsanor.im.ui.widget.IntimateExplainView
import com.dorvarex.velsanor.im.ui.widget.IntimateLevelTipsView
import com.dorvarex.velsanor.richtext.api.IRichTextService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.CommonPref
import tv.athena.util.common.ScreenUtils

/**
 * 亲密度说明
 */
class IntimateLevelExplainDialog : BaseDialog() {

    companion object {}

    /**
     * Activity-scoped view model, assigned in onViewCreated; showIntimacyLevelDialog reads it, so
     * it stays null until the view has been created.
     */
    private var chatViewModel : ChatBusinessViewModel? = null
    /**
     * Peer uid taken from the "targetUid" argument; 0 means no peer, and clickMissYou then returns
     * at once.
     */
    private var targetUid : Long = 0
    /**
     * Intimacy captured once in onViewCreated for the title; later changes to intimacyLive do not
     * update the text.
     */
    private var amount : Long = 0

    /**
     * Loaded on first access only, so every getIntimateLevelConfig call shares one object; it can
     * be null, which is why each use goes through ?.
     */
    private val configLazy = lazy {
        AppConfigV2.getObject(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG, ImIntimateLevelConfig::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the pairing spans the fragment's whole
        // life rather than its view's.
        Sly.register(this)
        setStyle(DialogFragment.STYLE_NO_TITLE, CommonR.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = this.window
            window?.setGravity(Gravity.BOTTOM)
        }
        // Full width, with the height from getDialogHeight. This is set in onStart because the
        // dialog window exists by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight())
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(this, it) }
        chatViewModel = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
        // A missing argument falls back to 0, which disables the miss-you action.
        targetUid = arguments?.getLong("targetUid") ?: 0L
        amount = chatViewModel?.intimacyLive?.value?.intimacy ?: 0L
        // Must follow the targetUid assignment above, because the IO query reads that field.
        queryMissYouStatus()
        view.findViewById<TypeCompatTextView?>(R.id.tv_miss_tips)?.apply {
            val config = getIntimateLevelConfig()
            setText(config?.tips_btn)
        }
        view.findViewById<TypeCompatTextView>(R.id.tv_miss_tips).setOnClickWithNetworkCheck {
            clickMissYou()
        }
        //只有第一次才会显示
        val key = String.format("show_miss_tips_%s", AccountManager.getLoggedInUserId().toString())
        // The key is per logged-in user, e.g. user 42 gives show_miss_tips_42, so each account
        // sees the tip once; showFirstTimeTips sets the flag after the delay.
        if (!CommonPref.instance().getBoolean(key, false)) {

            view.findViewById<TypeCompatTextView?>(R.id.tv_miss_tips)?.run {
                this.postDelayed({
                    showFirstTimeTips(key)
                }, 1500)
            }
        }
        getIntimateLevelConfig()?.apply {
            mission_guide?.also { guide ->
                lifecycleScope.launch {
                    ServiceLocator.getService(IRichTextService::class.java)
                            ?.applyRichText(requireContext(), requireView().findViewById<TypeCompatTextView>(R.id.tv_mission_guide), guide, ScreenUtils.getScreenWidth());
                }
            }
        }
        view.findViewById<TypeCompatTextView?>(R.id.tv_mission_guide)?.run {
            setOnClickListener {
                onLevelDialogClick(this@IntimateLevelExplainDialog, it)
            }
        }
        // Resolves to the same activity-scoped instance as the field above, fetched again as a
        // non-null local.
        val chatViewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)
        view.findViewById<TypeCompatTextView>(R.id.tv_invite_title).setText(
                getString(com.dorvarex.velsanor.framework.R.string.im_intimate_dialog_title, MoneyUtil.formatAmount(amount))
        )
        val intimateExplainView = IntimateExplainView(requireActivity())
        val tipsView = IntimateLevelTipsView(requireActivity())
        // Tab order must match the page list given to the adapter: tab 0 (explainTab) goes with
        // intimateExplainView and tab 1 (tipsTab) with tipsView.
        val tabInfo0 = TabPageAdapter.TabInfo(
                getString(com.dorvarex.velsanor.framework.R.string.benefits_privileges),
                Color.parseColor("#333333"), 0,
                Color.parseColor("#999999"), 0,
                null, null,
                tab = "explainTab",
                tabIndicatorResId = R.drawable.im_intimate_level_tab_indicator
        )
        val tabInfo1 = TabPageAdapter.TabInfo(
                getString(com.dorvarex.velsanor.framework.R.string.text_how_to_upgrade),
                Color.parseColor("#333333"), 0,
                Color.parseColor("#999999"), 0,
                null, null,
                tab = "tipsTab",
                tabIndicatorResId = R.drawable.im_intimate_level_tab_indicator
        )
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager?.adapter = ViewPagerRecyclerViewAdapter(arrayListOf(intimateExplainView, tipsView))
        // A limit of 2 keeps both pages alive, so the explain page can receive config updates
        // while the tips page is shown.
        viewPager?.offscreenPageLimit = 2
        view.findViewById<TransformerTabLayout?>(R.id.tabLayout)
                ?.bindViewPagerAndTransformer(viewPager, arrayListOf(tabInfo0, tabInfo1), null)
        // Posted so it runs after the tab layout is bound and laid out.
        view.findViewById<TransformerTabLayout?>(R.id.tabLayout)?.post {
            resetPager()
        }
        // Each config emission refills the explain page; the observer is owned by the fragment
        // itself, not by its view lifecycle.
        chatViewModel.getFlippedChatConfig()?.observe(this) {
            updateExplainView(intimateExplainView, it)
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // Page 0 and any other page send different event codes.
            override fun onPageSelected(i: Int) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                        if (i == 0) "511021" else "511022", "0001")
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // Loads only when nothing is cached; an already loaded value reaches the observer above
        // once the fragment is started.
        if (chatViewModel.getFlippedChatConfig()?.value == null) {
            chatViewModel.loadData()
        }
    }

    private fun getIntimateLevelConfig(): ImIntimateLevelConfig? {
        return configLazy.value
    }

    /**
     * The key is marked shown even when there is no context or no first_time_tips text, so the tip
     * is attempted only once per user. When the popup does appear, it anchors under the button and
     * closes itself after 3000 ms.
     */
    private fun showFirstTimeTips(key : String) {
        context?.let { ctx ->
            getIntimateLevelConfig()?.apply {
                first_time_tips?.let {
                    val tipWindow = DailyMissionTipWindow(ctx)
                    tipWindow.setShowContent(it)
                    tipWindow.setAutoDismissTime(3000)
                    tipWindow.setTextSize(13f)
                    tipWindow.showAsDropDown(requireView().findViewById(R.id.tv_miss_tips), 0, 0)
                }
            }
        }
        CommonPref.instance().putBoolean(key, true)
    }

    /**
     * Moving to page 1 and back to 0 forces a selection of page 0 again. Because this runs posted,
     * the page listener added in onViewCreated is already attached, so both page events fire.
     */
    private fun resetPager() {
        view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 1
        view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
    }

    /**
     * Shows a loading dialog, logs an event and asks ChatRepository to send the miss-you. The
     * callback is posted to the view, so it is skipped if the view is gone. The message toast
     * always shows; on success the button takes the same disabled look that queryMissYouStatus
     * uses for a finished state.
     */
    private fun clickMissYou() {
        MLog.info(TAG, "clickMissYou $targetUid")
        if (targetUid == 0L) return;
        showLoadingDialog2(requireContext())
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("511011", "0001")
        ChatRepository.missYouClick(targetUid) { isSuccess, message ->
            view?.post {
                dismissLoadingDialog2(requireContext())
                ToastUtil.showShortToast(message)
                if (isSuccess) {
                    view?.findViewById<TypeCompatTextView?>(R.id.tv_miss_tips)?.run {
                        this.background = AppContextHolder.getDrawable(R.drawable.im_bg_btn_miss_you_unable)
                    }
                    view?.findViewById<TypeCompatTextView?>(R.id.tv_miss_tips)
                            ?.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }

    /**
     * Queries on IO, then switches to Main to style the button. Finished gives the disabled
     * background with white text; otherwise it gets the enabled background with #8D65FF text. A
     * null response or a missing missYou counts as not finished.
     */
    private fun queryMissYouStatus() {
        lifecycleScope.launch(Dispatchers.IO) {
            val twoWayPeer = targetUid
            val resp = ChatRepository.queryIntimateCorner(twoWayPeer)
            withContext(Dispatchers.Main) {
                val finish = resp?.missYou?.finish ?: false
                view?.findViewById<TypeCompatTextView?>(R.id.tv_miss_tips)?.run {
                    this.setBackground(AppContextHolder.getDrawable(
                            if (finish) R.drawable.im_bg_btn_miss_you_unable else R.drawable.im_bg_btn_miss_you_enable
                    ))
                }
                view?.findViewById<TypeCompatTextView?>(R.id.tv_miss_tips)
                    ?.setTextColor(Color.parseColor(
                            if (finish) "#FFFFFF" else "#8D65FF"))
            }
        }
    }

    private fun getDialogHeight(): Int {
        // For example, a 2000 px tall screen gives 1600; a non-positive height falls back to
        // MATCH_PARENT.
        var h = ScreenUtils.getScreenHeight() * 0.8f
        return if (h <= 0) ViewGroup.LayoutParams.MATCH_PARENT else h.toInt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_heart_chat, container, false)
    }

    /**
     * A null response is passed through to setData unchanged.
     */
    private fun updateExplainView(intimateExplainView : IntimateExplainView?, resp: FindYouPrivilege.GetFlippedChatConfigResp?) {
        intimateExplainView?.setData(resp)
    }

    /**
     * 显示亲密度等级
     */
    private fun showIntimacyLevelDialog() {
        // Queries the level on IO through the view model. Only when both the result and its resp1
        // exist does it open IntimateLevelDialog and dismiss this one; otherwise only the loading
        // dialog is closed. A null chatViewModel yields a null result, so nothing opens.
        MLog.info(TAG, "showIntimacyLevelDialog")
        showLoadingDialog2(context)
        lifecycleScope.launch(Dispatchers.IO) {
            val corner = chatViewModel?.queryIntimateLevel()
            MLog.info(TAG, "showIntimacyLevelDialog ${corner?.resp1 != null}")
            withContext(Dispatchers.Main) {
                dismissLoadingDialog2(context)
                if (corner != null && corner.resp1 != null) {
                    IntimateLevelDialog()
                            .setIntimateCorner(corner)
                            .show(requireActivity())
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClick(dialog : IntimateLevelExplainDialog, view : View) {
        dialog.dismiss()
    }

    /**
     * Reached from the guide text's click listener set in onViewCreated.
     */
    fun onLevelDialogClick(dialog : IntimateLevelExplainDialog, view: View?) {
        MLog.info(TAG, "showIntimacyLevelDialog")
        dialog.showIntimacyLevelDialog()
    }

    /**
     * Fixed tag returned by getDialogTag for this dialog.
     */
    override fun getDialogTag(): String {
        return "IntimateLevelExplainDialog"
    }
}
