/*
 * Bottom-sheet dialog that shows the intimacy between the signed-in user and a target user. It
 * shows the level progress, a "miss you" heart action and two pager tabs (level and daily
 * missions). Callers pass the data in with setIntimateCorner before the view exists. onViewCreated
 * runs setupViews, which fills the header, the miss-you row and the tabs from that data, and then
 * registers with Sly. A mission-finished unicast or a successful miss-you click calls refresh,
 * which reloads the data off the main thread, replaces intimateCorner and runs setupViews again.
 * The Sly registration is removed in onDestroyView.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig
import com.dorvarex.velsanor.im.ui.chat.bean.IntimateCorner
import com.dorvarex.velsanor.im.ui.widget.IntimateDailyMissionView
import com.dorvarex.velsanor.im.ui.widget.IntimateLevelProgressView
import com.dorvarex.velsanor.im.ui.widget.IntimateLevelView
import com.dorvarex.velsanor.profile.api.IUserService
import app.auth.AccountManager
import app.log2.Log2
import unicast.UnicastEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.CommonPref

class IntimateLevelDialog : BaseBottomSheetDialog() {
    private var logTag: String = "IntimateLevelDialog"
    /**
     * Null until setIntimateCorner is called, and every builder reads it through ?. calls. With no
     * data the views keep their layout defaults, and targetUid falls back to 0, which turns the
     * miss-you click into a no-op.
     */
    private var intimateCorner: IntimateCorner? = null

    companion object

    /**
     * Reached through the Sly binder for every UnicastEvent, but only the
     * missionCenter/missionFinishedNotice pair triggers a refresh. Any exception is caught and
     * printed so it does not escape into the dispatcher.
     */
    @MessageBinding
    fun handleUnicast(event: UnicastEvent) {
        try {
            if ("missionCenter" == event.serverName && "missionFinishedNotice" == event.funcName) {
                Log2.info(getDialogTag(), "missionFinishedNotice $event")
                refresh()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with Sly.register in onViewCreated, so no refresh is triggered for a dialog whose
        // view is gone.
        Sly.unregister(this)
    }

    /**
     * Runs on every start: it pins the window to the bottom and lets both the back key and an
     * outside touch dismiss the dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        Sly.register(this)
        // Reports the dialog-shown event once per view creation; nothing is sent if no IWellato
        // service is located.
        ServiceLocator.get(IWellato::class.java)?.sendEvent("511010", "0001")
    }

    /**
     * The preference key contains the logged-in user id, and the value is written only by the
     * heart click handler. So until the user taps the heart on a given day, the guide shows every
     * time the dialog opens; a missing key reads as 0 and never matches today.
     */
    private fun showGuideAnimation() {
        val tag = String.format("click_guide_show_datetime_%s", AccountManager.getLoggedInUserId())
        val lastClickGuideTime = CommonPref.instance().getLong(tag, 0L)
        val fimeTime = System.currentTimeMillis()
        if (!TimeUtils.isSameDay(lastClickGuideTime, fimeTime)) {
            view?.findViewById<ImageView>(R.id.img_guide)?.setVisible()
            // Pulses the guide from 90% to full size around its centre, 700 ms per cycle for 10000
            // repeats. When the animation ends, the listener below hides the guide again.
            val scaleAnimation = ScaleAnimation(
                0.9f,
                1.0f,
                0.9f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 700
                repeatCount = 10000
                fillAfter = false
            }
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    Log2.info(getDialogTag(), "onAnimationEnd")
                    view?.findViewById<ImageView>(R.id.img_guide)?.setGone()
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
            requireView().findViewById<ImageView>(R.id.img_guide).startAnimation(scaleAnimation)
        }
    }

    /**
     * Bails out when there is no activity or it is finishing, because the builders below call
     * requireActivity. refresh calls this again, so each call re-reads intimateCorner, rebuilds
     * the tab pages and re-binds the click listeners.
     */
    private fun setupViews() {
        if (activity == null || requireActivity().isFinishing) return
        initLevelInfo()
        initMissYou()
        initTabs()
    }

    /**
     * Each call creates new page views and a new adapter, replacing any previous pages.
     * offscreenPageLimit equals the page count (2), so both pages stay alive while the user
     * swipes.
     */
    private fun initTabs() {
        val levelView =
            IntimateLevelView(requireActivity())
        val missView =
            IntimateDailyMissionView(requireActivity())

        val tabView1 = TabPageAdapter.TabInfo(
            title = getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_dialog_tab1),
            tabSelectedColor = Color.parseColor("#AA1F79"),
            tabUnSelectColor = Color.parseColor("#C888A6"),
            cls = null, args = null,
            tabIndicatorResId = R.drawable.im_intimate_level_tab_indicator,
            tab = "levelTab",
        )
        val tabView2 = TabPageAdapter.TabInfo(
            title = getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_dialog_tab2),
            tabSelectedColor = Color.parseColor("#AA1F79"),
            tabUnSelectColor = Color.parseColor("#C888A6"),
            cls = null, args = null,
            tabIndicatorResId = R.drawable.im_intimate_level_tab_indicator,
            tab = "missionTab",
        )
        val tabsList = arrayListOf<FrameLayout>(levelView, missView)

        val pagerViewAdapter: ViewPagerRecyclerViewAdapter =
            ViewPagerRecyclerViewAdapter(tabsList)

        view?.findViewById<RtlViewPager>(R.id.tab_layout_viewpager)?.let { pagerView ->
            pagerView.adapter = pagerViewAdapter
        }

        view?.findViewById<RtlViewPager>(R.id.tab_layout_viewpager)?.let { pagerView ->
            pagerView.offscreenPageLimit = tabsList.size
        }

        view?.findViewById<TransformerTabLayout>(R.id.tab_intimate_layout)?.let { tabLayout ->
            tabLayout.bindViewPagerAndTransformer(requireView().findViewById(R.id.tab_layout_viewpager), arrayListOf(
                tabView1,
                tabView2
            ),
                null
            )
        }

        // Runs after the tab layout has been laid out and bound, so the page switch below takes
        // effect on the bound pager.
        view?.findViewById<TransformerTabLayout>(R.id.tab_intimate_layout)?.post {
            resetViewPager()
        }

        // Pages are filled after the adapter is attached. The mission page gets a callback that
        // closes this dialog, plus the target uid, which defaults to 0.
        intimateCorner?.resp1?.let { levelView.setData(it) }
        intimateCorner?.resp2?.let {
            missView.setData(
                resp = it,
                dismissCallback = {
                    dismissAllowingStateLoss()
                },
                targetUid = intimateCorner?.targetUid ?: 0L,
            )
        }
    }

    /**
     * Moves to the second page and back to the first, so the pager always finishes on the first
     * tab after a page change has gone through the bound tab layout.
     */
    private fun resetViewPager() {
        view?.findViewById<RtlViewPager>(R.id.tab_layout_viewpager)?.currentItem = 1
        view?.findViewById<RtlViewPager>(R.id.tab_layout_viewpager)?.currentItem = 0
    }

    /**
     * The coroutine lives on the fragment's lifecycleScope. The query runs on IO and the result is
     * applied on Main. A null result, or one without resp1, leaves the current data and views
     * untouched.
     */
    private fun refresh() {
        Log2.info(getDialogTag(), "refresh")
        lifecycleScope.launch(Dispatchers.IO) {
            val refreshResult = ChatRepository.queryIntimateLevelData(intimateCorner?.targetUid ?: 0L)
            Log2.info(getDialogTag(), "refreshResult: ${refreshResult?.resp1 != null}")
            withContext(Dispatchers.Main) {
                refreshResult?.apply {
                    if (resp1 != null) {
                        // Replaces the whole corner, including resp2 and targetUid, before the
                        // views are rebuilt from it.
                        setIntimateCorner(this)
                        setupViews()
                    }
                }
            }
        }
    }

    /**
     * The self avatar loads from the cached current user. The target avatar is fetched
     * asynchronously, only for a non-zero targetUid, and a failed fetch leaves the avatar view
     * unchanged.
     */
    private fun initMissYou() {
        (ServiceLocator.get(IUserService::class.java))?.getCurrentUserInfo()?.also {
            imageLoader.loadHead(view?.findViewById<CircleImageView>(R.id.civ_self), it.avatarUrl)
        }
        intimateCorner?.targetUid?.takeIf {
            it != 0L
        }?.also {
            (ServiceLocator.get(IUserService::class.java))?.getUserInfo(it, object :
                IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    imageLoader.loadHead(view?.findViewById<CircleImageView>(R.id.civ_target), result.avatarUrl)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }
            })
        }
        // Icon and text are set only when missYou is absent or its unlock flag is false; when it
        // is unlocked, the layout defaults stay. Finished shows the already-missed heart with the
        // streak days. Anything else, including a null missYou, starts the guide and shows the
        // plain heart with the intimacy reward, which falls back to 0.
        intimateCorner?.resp1?.also { resp1 ->
            if (resp1.missYou == null || !resp1.missYou.unlock) {
                if (resp1.missYou != null && resp1.missYou.finish) {
                    view?.findViewById<ImageView>(R.id.ic_miss_you)
                        ?.setImageResource(R.drawable.ic_already_miss_you_heart)
                    view?.findViewById<TypeCompatTextView>(R.id.tv_miss_you)?.text =
                        getString(com.dorvarex.velsanor.framework.R.string.im_intimate_missed_you) +
                                getString(
                                    com.dorvarex.velsanor.framework.R.string.im_intimate_miss_you_continuously_days,
                                    resp1.missYou?.days ?: 0)
                } else {
                    showGuideAnimation()
                    view?.findViewById<ImageView>(R.id.ic_miss_you)
                        ?.setImageResource(R.drawable.ic_miss_you_heart)
                    view?.findViewById<TypeCompatTextView>(R.id.tv_miss_you)?.text =
                        getString(com.dorvarex.velsanor.framework.R.string.im_intimate_miss_you) +
                                getString(
                                    com.dorvarex.velsanor.framework.R.string.im_intimate_miss_you_add_intimacy,
                                    resp1.missYou?.addIntimacy ?: 0L)
                }
            }
            // The listener is attached whenever resp1 exists, whichever branch ran above. The
            // timestamp is saved only if the guide was visible at tap time, which hides the guide
            // for the rest of that day.
            view?.findViewById<RelativeLayout>(R.id.rl_heart)
                ?.setOnClickWithNetworkCheck {
                    if (view?.findViewById<ImageView>(R.id.img_guide)
                            ?.visibility == View.VISIBLE
                    ) {
                        val tag =
                            String.format("click_guide_show_datetime_%s",
                                AccountManager.getLoggedInUserId())
                        CommonPref.instance().putLong(tag, System.currentTimeMillis())
                    }

                    view?.findViewById<ImageView>(R.id.img_guide)?.clearAnimation()
                    clickMissYou()
                }
        }
    }

    /**
     * The level-up hint opens a popup below tv_level_up using upgrade_tips from remote config.
     * Nothing opens when the config or the tips are missing.
     */
    private fun initLevelInfo() {
        view?.findViewById<TypeCompatTextView>(R.id.tv_level_up)?.setOnClick {
            val levelConfig = AppConfigV2.getObject(
                AppConfigKey.IM_INTIMATE_LEVEL_CONFIG,
                ImIntimateLevelConfig::class.java)
            levelConfig?.upgrade_tips?.let { tips ->
                DailyMissionTipWindow(requireContext()).apply {
                    setShowContent(tips)
                    setTextSize(13f)
                }.showAsDropDown(requireView().findViewById(R.id.tv_level_up), 0, 0)
            }
        }
        intimateCorner?.also { corner ->

            if (corner.resp1?.nexLevelIntimacy == 0L) { // full level
                view?.findViewById<TypeCompatTextView>(R.id.tv_full_level_tips)
                    ?.setVisible()
                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level_tips)
                    ?.setGone()
                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level_desc)
                    ?.setGone()
                view?.findViewById<LinearLayout>(R.id.ll_progress)
                    ?.setGone()
            } else {
                view?.findViewById<TypeCompatTextView>(R.id.tv_full_level_tips)
                    ?.setGone()
                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level_tips)
                    ?.setVisible()
                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level_desc)
                    ?.setVisible()
                view?.findViewById<LinearLayout>(R.id.ll_progress)
                    ?.setVisible()

                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level_tips)?.also { v ->
                    v.text = String.format(
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_current_level_title),
                        corner.resp1?.currLevel.toString())
                }
                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level)?.also { v ->
                    v.text = String.format(
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_format),
                        corner.resp1?.currLevel ?: 0)
                }
                view?.findViewById<TypeCompatTextView>(R.id.tv_next_level)?.also { v ->
                    v.text = String.format(
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_format),
                        (corner.resp1?.currLevel ?: 0) + 1)
                }
                view?.findViewById<IntimateLevelProgressView>(R.id.intimate_progress)
                    ?.also { v ->
                        v.updateData(
                            corner.resp1?.currIntimacy ?: 0L,
                            corner.resp1?.nexLevelIntimacy ?: 0L,
                        )
                    }

                // The intimacy still needed to reach the next level. For example, a target of 500
                // with 320 current gives 180, which is shown beside the current 320.
                val distance =
                    (corner.resp1?.nexLevelIntimacy ?: 0L) - (corner.resp1?.currIntimacy ?: 0L)

                view?.findViewById<TypeCompatTextView>(R.id.tv_current_level_desc)?.also { v ->
                    v.text = String.format(
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_dialog_next_level_distance),
                        corner.resp1?.currIntimacy ?: 0L,
                        distance,
                    )
                }
            }

        }
    }

    /**
     * Returns early for a missing or zero targetUid, so no event or request is sent.
     */
    private fun clickMissYou() {
        Log2.info(getDialogTag(), "clickMissYou ${intimateCorner?.targetUid}")
        if ((intimateCorner?.targetUid ?: 0L) == 0L) return
        ServiceLocator.get(IWellato::class.java)?.sendEvent("511011", "0001")
        ChatRepository.missYouClick(intimateCorner?.targetUid ?: 0L) { success, msg ->
            view?.post {
                ToastUtils.showToast(msg)
            }
            if (success) {
                refresh()
            }
        }
    }

    override fun getDialogTag(): String = logTag


    /**
     * Returns this so it can be chained. It must be called before the view is created, because
     * onViewCreated reads intimateCorner straight away.
     */
    fun setIntimateCorner(data: IntimateCorner): IntimateLevelDialog {
        intimateCorner = data
        return this
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to the container; onViewCreated then looks up the views
        // inside this layout.
        return inflater.inflate(R.layout.im_dialog_intimate_level, container, false)
    }
}
