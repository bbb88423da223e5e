/*
 * Hosts the one-to-one chat screen. start() launches it with ChatParams in the intent, but refuses
 * while a live instance is dialing or chatting. onCreate() reads those params, builds the view
 * model, sticker component and fragment components, and then observes link status from the ILinkDS
 * data source. That status drives most screen changes: LIVING adds the chat fragment and the
 * clean-screen guide, and END hides the guide. finish() reads the AVChatInfo store, while
 * statisticPageId and back handling read ILinkDS. Bus events arrive through the generated binder
 * and land in cancelInviteEvent() and onRecieveGiftEvent().
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.link.linkStatusLiveData
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import avchat.AVChatInfo
import com.duowan.voice.commoncomponent.beauty.StickerComponent
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.banner.AVBannerComponent
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.chat.ChatComponent
import com.duowan.voice.videochat.event.RecieveOrSendGiftEvent
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.facemask.FaceMaskComponent
import com.duowan.voice.videochat.facemonitor.FaceMonitorComponent
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkComponent
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.model.VideoChatVM
import com.duowan.voice.videochat.revenue.RevenueComponent
import com.duowan.voice.videochat.revenue.RevenuePriceComponent
import com.duowan.voice.videochat.userinfo.UserInfoComponent
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IScreenProtect
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.disableShowWhenLocked
import com.dorvarex.velsanor.framework.util.enableShowWhenLocked
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.CleanScreenLayout
import com.dorvarex.velsanor.framework.widget.SlideDirection
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.norvino.queue.scene.IScene

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import logging.AppLog
import app.scene.VideoChatScene
import service.ServiceLocator
import tv.athena.annotation.MessageBinding

class VideoChatActivity : BaseActivity(), IScreenProtect, IStatisticPage {

    /**
     * Set in onCreate only when the intent carries ChatParams. While it is null, isVideoUpdating()
     * returns false and showCleanScreenGuide() sees a null video type.
     */
    var viewModel: VideoChatVM? = null
    /**
     * Created at most once, by initStickerComponent, and released in onDestroy through
     * onDestroyView.
     */
    var stickerComponent: StickerComponent? = null

    /**
     * Each lazy component is created on first use and then kept for the activity's lifetime. The
     * same fragment instance is therefore what initFragments or onLinkStatusChanged adds.
     */
    private val linkComponent by lazy {
        LinkComponent()
    }

    private val revenueComponent by lazy {
        RevenueComponent()
    }

    private val mChatComponent by lazy {
        ChatComponent()
    }

    private val faceMaskComponent by lazy {
        FaceMaskComponent()
    }

    private val userInfoComponent by lazy {
        UserInfoComponent()
    }

    private val bannerComponent by lazy {
        AVBannerComponent()
    }

    private val faceMonitorComponent by lazy {
        FaceMonitorComponent()
    }

    companion object {
        /**
         * Returns false when a live instance refuses re-entry or when no context can be found.
         * Returns true once startActivity has been called.
         */
        fun start(params: ChatParams, isFromMinimize: Boolean? = false): Boolean {
            AppLog.info("VideoChatActivity", "1v1trace new 1v1 startActivity() params: $params")
            // The status code is updated before the re-entry check, so it changes even when the
            // launch is then refused.
            StatisticHelper.updateStatusCode(params.businessType.value)

            val topAc = BasicConfig.topActivity
            // apply only scopes the checks below; its result is discarded.
            topAc.apply {
                if (topAc is VideoChatActivity) {
                    // A top instance that is finishing or already destroyed never blocks the
                    // launch.
                    if (!topAc.isDestroyed && !topAc.isFinishing) {
                        AppLog.error("VideoChatActivity", "top activity is VideoChatActivity active: $topAc")
                        val videoUpdate = topAc.isVideoUpdating()
                        AppLog.error("VideoChatActivity", "videoUpdate doNotReturn: $videoUpdate")
                        val linkStatus =
                            DataSourceManager.getDataSource(ILinkDS::class.java)
                                ?.linkStatusLiveData?.value
                        // Re-entry is blocked while the status is PRE or LIVING unless notReturn
                        // and videoUpdate are both true. Example: status LIVING, notReturn true,
                        // videoUpdate false gives true && true, so the method returns false. With
                        // videoUpdate true the right side is false, so a new intent is sent.
                        if ((linkStatus == LinkStatus.PRE || linkStatus == LinkStatus.LIVING) && (!notReturn || !videoUpdate)) {
                            AppLog.error("VideoChatActivity", "当前可能在拨打或者正在聊天了，不可重入")
                            return false
                        }
                    }
                }
            }
            AppLog.info("VideoChatActivity", "new 1v1 real startActivity")
            // Prefers a live activity as the launching context and falls back to the application
            // context.
            var context: Context? = BasicConfig.notDestroyedTopActivity
            if (context == null) {
                AppLog.info("VideoChatActivity", "act is null")
                context = AppContextHolder.appContext
            }

            AppLog.info("VideoChatActivity", "new 1v1 start context: $context")
            if (context == null) {
                return false
            }

            val intent = Intent(context, VideoChatActivity::class.java)
            // These keys must match the ones onCreate reads back.
            intent.putExtra("vc_params", params)
            intent.putExtra("key_is_from_minimize", isFromMinimize)

            // NEW_TASK is required when the context is the application context rather than an
            // activity. This assignment also replaces any other flags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(intent)
            return true
        }


        /**
         * Read once per process and cached, so later config updates are not seen. It defaults to
         * true when the config object or the key is missing.
         */
        private val notReturn: Boolean by lazy {
            AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optBoolean(
                "doNotReturn",
                true
            ) ?: true
        }
    }

    @MessageBinding
    fun cancelInviteEvent(event: VCCancelInviteEvent) {
        AppLog.info("VideoChatActivity", "1v1trace cancelInviteEvent() event: ${event.isCancelInvite}")

        DataSourceManager.getDataSource(ILinkDS::class.java)?.let {
            if (event.isCancelInvite && event.inviteUid == it.getTargetUserUid()) {
                AppLog.info("VideoChatActivity", "1v1trace cancelInviteEvent finish activity")
                it.stopChat(true, event.reason)
            }
        }
    }

    /**
     * Runs super.finish() first and then updates the shared chat state from the current
     * AVChatInfo.
     */
    override fun finish() {
        super.finish()

        var info: AVChatInfo? = null
        ServiceLocator.getService(IAVChatStore::class.java)
            ?.avChatInfo()
            ?.value
            ?.let {
                info = it
            }

        AppLog.info("VideoChatActivity", "1v1trace VideoChatActivity finish()  $this")

        // AVChatInfo stores states as ints, so they are compared by ordinal. When info is null,
        // both flags are false and the END branch below cannot match, so nothing happens.
        val isMini = info?.uiState == ChatUiState.MINI.ordinal
        val isLiving = info?.linkStatus == LinkStatus.LIVING.ordinal

        // A live chat that is not minimized is moved to KILLED. Example: uiState other than MINI
        // and linkStatus LIVING go down this branch.
        if (!isMini && isLiving) {
            DataSourceManager.getDataSource(ILinkDS::class.java)?.apply {
                toUiState(ChatUiState.KILLED)
            }
        } else if (info?.linkStatus == LinkStatus.END.ordinal) {
            info?.let {
                // Keeps the session id and uid, resets the UI state to UNKNOWN, and republishes
                // the info through the store.
                val newInfo = AVChatInfo.Builder()
                    .setSessionId(it.sessionId)
                    .setFlag(true)
                    .setUid(it.uid)
                    .setUiState(ChatUiState.UNKNOWN.ordinal)
                    .setLinkStatus(2)
                    .build()
                ServiceLocator.getService(IAVChatStore::class.java)
                    ?.dispatchInfo(newInfo)
            }
        }
    }

    /**
     * The cases are checked in order, so a KTV room reports the KTV page whatever its link status.
     */
    override val statisticPageId: Int get() {

        val business =
            DataSourceManager.getDataSource(ILinkDS::class.java)?.chatParams()?.businessType
        // A missing data source or a null status counts as PRE, which reports the waiting page.
        val linkStatus: LinkStatus =
            DataSourceManager.getDataSource(ILinkDS::class.java)
                ?.linkStatusLiveData?.value ?: LinkStatus.PRE
        return when {
            business?.isKtvRoom().isTrueBoolean() -> {
                StatisticPage.KTV_PAGE.number
            }
            linkStatus == LinkStatus.PRE -> {
                StatisticPage.VIDEO_CHAT_WAITING_PAGE.number
            }

            linkStatus == LinkStatus.LIVING -> {
                StatisticPage.VIDEO_CHAT_CHATTING_PAGE.number
            }

            // Parsed as (status == END) && (isRobotVideo ?: false). A null business type therefore
            // falls through to UNKNOWN, as does an ended non-robot chat.
            linkStatus == LinkStatus.END && business?.isRobotVideo() ?: false -> {
                StatisticPage.ROBOT_INVITE_END_PAGE.number
            }

            else -> {
                StatisticPage.UNKNOWN.number
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.info("VideoChatActivity", "1v1trace onActivityResult() requestCode: $requestCode  $this")
        // back from the overlay permission screen: minimize if it was granted
        if (requestCode == 10001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Waits 500 ms off the main thread, then checks the permission on Main. Both
            // coroutines belong to lifecycleScope, so destroying the activity during the wait
            // cancels the check.
            lifecycleScope.launch(Dispatchers.Default) {
                delay(500L)
                lifecycleScope.launch(Dispatchers.Main) {
                    if (Settings.canDrawOverlays(this@VideoChatActivity)) {
                        AppLog.info("VideoChatActivity", "onActivityResult() canDrawOverlays")
                        // Minimizes only when the overlay permission is now granted; otherwise it
                        // shows a denial toast.
                        DataSourceManager.getDataSource(IMinimizeDS::class.java)?.minimize(this@VideoChatActivity)
                    } else {
                        ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.float_window_permission_deny))
                    }
                }
            }
        }
    }

    /**
     * super is not called, so back is fully handled by the link data source. The activity finishes
     * directly only when no data source exists.
     */
    override fun onBackPressed() {
        AppLog.info("VideoChatActivity", "1v1trace onBackPressed")
        if (DataSourceManager.getDataSource(ILinkDS::class.java) == null) {
            finish()
        } else {
            DataSourceManager.getDataSource(ILinkDS::class.java)?.apply {
                onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLog.info("VideoChatActivity", "onConfigurationChanged $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy checks the same key, so the lock-screen setting is undone for the same config.
        if (AppConfigV2.getBoolean(AppConfigKey.SHOW_1V1_IN_BACKGROUND)) {
            this.enableShowWhenLocked()
        }
        setContentView(R.layout.activity_voice_video_chat_funmet)
        // Runs before the saved-state check, so it runs even for an instance that finishes at
        // once.
        KeepAliveRoom.start()
        AppLog.info("VideoChatActivity", "1v1trace onCreate $this")

        // A recreated instance, for example after the process was killed in the background, is
        // finished instead of restoring its fragments and state.
        if (savedInstanceState != null) {
            AppLog.error("VideoChatActivity", "1v1trace 结束页后台被杀再回来，savedInstanceState != null return")
            finish()
            return
        }
        val isFromMinimize: Boolean = intent.getBooleanExtra("key_is_from_minimize", false)
        AppLog.info("VideoChatActivity", "isFromMinimize $isFromMinimize")

        // Without params none of the setup below runs, and the screen keeps only its bare layout.
        val chatParams =
            intent.getSerializableExtra("vc_params") as ChatParams?
        chatParams?.let {
            initStatistics(it)

            // The factory delegates to NewInstanceFactory, so VideoChatVM is built by its
            // no-argument constructor. chatParams is assigned after construction.
            viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ViewModelProvider.NewInstanceFactory().create(modelClass)
                }
            })[VideoChatVM::class.java].apply {
                this.chatParams = it
            }
            viewModel?.onVisibilityChanged(isFromMinimize)

            AppLog.info(
                "VideoChatActivity",
                "1v1trace isFromMinimize:$isFromMinimize chatParams:$it  \n$this"
            )
            initStickerComponent(it)
            AppLog.info(
                "VideoChatActivity",
                "1v1trace initComponent start $it $this"
            )
            // The fragments are added before the observer is registered. LiveData then delivers
            // the current status once the activity is started, so onLinkStatusChanged also runs
            // for the status that already exists.
            initFragments(it)
            DataSourceManager.getDataSource(ILinkDS::class.java)?.let { link ->
                link.linkStatusLiveData?.observe(this) {
                    // A null status is treated as PRE.
                    onLinkStatusChanged(isFromMinimize, it ?: LinkStatus.PRE)
                }
            }

            AppLog.info(
                "VideoChatActivity",
                "1v1trace initComponent end $it $this"
            )

            // Runs after all components are set up, and only for robot video business types.
            reportRobotInvite(it)
        }

    }

    /**
     * Clears the root's child views and the sticker views, then resets the statistics state that
     * initStatistics set.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AppConfigV2.getBoolean(AppConfigKey.SHOW_1V1_IN_BACKGROUND)) {
            this.disableShowWhenLocked()
        }
        findViewById<CleanScreenLayout>(R.id.fl_root)?.removeAllViews()
        stickerComponent?.onDestroyView()


        StatisticHelper.reset()
        AppLog.info("VideoChatActivity", "1v1trace onDestroy $this")
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration?) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        AppLog.info("VideoChatActivity", "onMultiWindowModeChanged $isInMultiWindowMode")
        // Only entering multi-window mode is forwarded to the link data source; leaving it is only
        // logged.
        if (isInMultiWindowMode) {
            AppLog.info(
                "VideoChatActivity",
                "1v1trace onMultiWindowModeChanged() isInMultiWindowMode: true"
            )
            DataSourceManager.getDataSource(ILinkDS::class.java)?.apply {
                onMultiWindowChanged(true)
            }

        }
    }

    override fun onPause() {
        super.onPause()
        AppLog.info("VideoChatActivity", "1v1trace onPause ${DataSourceManager.chatParams?.businessType} $this")
        // The keep-screen-on flag is cleared here and added in onResume, so a 1v1 video keeps the
        // screen awake only while the activity is resumed.
        if (DataSourceManager.chatParams?.businessType?.is1v1Video() == true) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @MessageBinding
    fun onRecieveGiftEvent(event: RecieveOrSendGiftEvent) {
        AppLog.info("VideoChatActivity", "onRecieveGiftEvent giftName${event.giftName}")

        // A gift event brings the cleared views back with an animation.
        findViewById<CleanScreenLayout>(R.id.fl_root).restoreWithAnim()
    }

    override fun onResume() {
        super.onResume()
        // Sets the game entrance on every resume, so it is set again after returning from another
        // screen.
        ServiceLocator.getService(IGameService::class.java)
            ?.setCurrentEntrance(GameEntrance.ROOM_1v1)
        AppLog.info("VideoChatActivity", "1v1trace onResume ${DataSourceManager.chatParams?.businessType} $this")
        if (DataSourceManager.chatParams?.businessType?.is1v1Video() == true) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Works only for video-type chats. On the first LIVING status it may show a one-time guide,
     * then configures swipe-to-clear on the root layout.
     */
    fun showCleanScreenGuide() {
        val isVideoType =
            viewModel?.getDataSource(ILinkDS::class.java)?.chatParams()?.isVideoType()
        if (isVideoType.isTrue) {
            // The guide is shown until the user dismisses it once, after which the MMKV flag keeps
            // it hidden for good.
            if (!MMKVFetcher.get().getBoolean("clean_screen_guide_show", false)) {
                val guideView: View = findViewById<ViewStub>(R.id.vs_clean_screen_guide)
                    .inflate()
                AppLog.info("VideoChatActivity", "showCleanScreenGuide guideView show")
                guideView.findViewById<ConstraintLayout>(R.id.cl_clean_screen)
                    .setVisible()
                guideView.findViewById<TypeCompatTextView>(R.id.tv_sure)
                    .setOnClickListener {
                        // The confirm button and the whole guide area both persist the flag and
                        // hide the guide.
                        MMKVFetcher.get().putBoolean("clean_screen_guide_show", true)
                        guideView.setGone()
                    }
                guideView.findViewById<ConstraintLayout>(R.id.cl_clean_screen)
                    ?.setOnClickListener {
                        MMKVFetcher.get().putBoolean("clean_screen_guide_show", true)
                        guideView.setGone()
                    }
            }
            // These five containers are what a swipe hides and a restore brings back.
            findViewById<CleanScreenLayout>(R.id.fl_root)
                .addClearViewsList(
                    listOf(
                        findViewById<View>(R.id.ll_live_time) as ViewGroup,
                        findViewById<View>(R.id.ll_userinfo) as ViewGroup,
                        findViewById<View>(R.id.fl_chat) as ViewGroup,
                        findViewById<View>(R.id.fl_misc_info) as ViewGroup,
                        findViewById<View>(R.id.rv_interact) as ViewGroup,
                    )
                )
            // Touches in the bottom 72 dp band are not intercepted. Example: on a 1920 px screen
            // at density 3, y from 1704 to 1920 passes through to the children.
            findViewById<CleanScreenLayout>(R.id.fl_root)
                .setNotInterceptY(ScreenUtils.getHeightPixels() - 72.dpToPx(), ScreenUtils.getHeightPixels())
            findViewById<CleanScreenLayout>(R.id.fl_root).setSlideDirection(
                SlideDirection.LEFT
            )
            findViewById<CleanScreenLayout>(R.id.fl_root)
                .setOnSlideListener(object : CleanScreenLayout.OnSlideClearListener {
                    override fun onCleared() {
                        AppLog.info(
                            "VideoChatActivity", "showCleanScreenGuide onCleared"
                        )
                    }

                    override fun onRestored() {
                        AppLog.info(
                            "VideoChatActivity", "showCleanScreenGuide onRestored"
                        )
                    }
                })
        }
    }

    /**
     * start() uses this to decide whether a live instance may be launched again.
     */
    fun isVideoUpdating(): Boolean = viewModel?.isParamsChanged() ?: false

    /**
     * The chat fragment is added whenever LIVING arrives. The guide logic is skipped when the
     * screen is reopened from the minimized state.
     */
    private fun onLinkStatusChanged(isFromMinimize: Boolean, linkStatus: LinkStatus) {
        if (linkStatus == LinkStatus.LIVING) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_chat, mChatComponent)
            transaction.commit()
        }
        if (!isFromMinimize) {
            if (linkStatus == LinkStatus.LIVING) {
                showCleanScreenGuide()
            } else if (linkStatus == LinkStatus.END) {
                // The stub is gone from the screen once the guide was inflated at LIVING.
                findViewById<ViewStub?>(R.id.vs_clean_screen_guide)?.visibility = View.GONE
            }
        }
    }

    /**
     * All initial fragments go in one transaction that is committed at once.
     */
    private fun initFragments(chatParams: ChatParams) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.rl_chat, linkComponent)
        // The status is read once, at setup. The user-info fragment is added only if it is PRE at
        // that moment, and a null status does not match.
        if (LinkStatus.PRE ==
            DataSourceManager.getDataSource(ILinkDS::class.java)
                ?.linkStatusLiveData?.value
        ) {
            transaction.add(R.id.fl_info, userInfoComponent)
        }
        transaction.add(R.id.fl_revenue, revenueComponent)
        // A new price component is created on each call, and it shares the fl_revenue container
        // with revenueComponent.
        transaction.add(R.id.fl_revenue, RevenuePriceComponent())
        if (chatParams.isFaceMaskVideo()) {
            findViewById<View>(R.id.fl_face_mask).setVisible()
            transaction.add(R.id.fl_face_mask, faceMaskComponent)
        }
        // isVideoType is a nullable Boolean, so null is treated like false and the monitor stays
        // hidden.
        if (true == chatParams.isVideoType()) {
            findViewById<View>(R.id.fl_face_monitor).setVisible()
            transaction.add(R.id.fl_face_monitor, faceMonitorComponent)
        }
        transaction.add(R.id.fl_banner, bannerComponent)
        transaction.setReorderingAllowed(true)
        // Back-stack entry for this transaction. onBackPressed does not call super, so the back
        // key does not pop it.
        transaction.addToBackStack(null)

        transaction.commit()
    }

    /**
     * Publishes the params to ZeusRoom and StatisticHelper before any component is built.
     */
    private fun initStatistics(chatParams: ChatParams) {
        ZeusRoom.updateChatParams(chatParams)
        StatisticHelper.setForegroundState(chatParams.isCall)
        StatisticHelper.updateStatusCode(chatParams.businessType.value)
    }

    private fun initStickerComponent(chatParams: ChatParams) {
        // The null check keeps a second call from replacing an existing component and its views.
        if (stickerComponent == null) {
            stickerComponent = StickerComponent(chatParams, this).apply {
                initViews()
            }
        }
    }

    private fun reportRobotInvite(chatParams: ChatParams) {
        // Robot video invites are reported to both the report-code service and Wellato.
        if (chatParams.businessType.isRobotVideo()) {
            ServiceLocator.getService(IReportCode::class.java)
                ?.reportReturnCode(ReportCodeURI.ROBOT_VIDEO_INVITE_STAGE, "5")
            // The target uid is sent as a string.
            ServiceLocator
                .getService(IWellato::class.java)
                ?.sendEvent("20002", "0051", chatParams.targetUid.toString())
        }
    }

    /**
     * The performance-monitoring scene for this screen.
     */
    override fun alias(): PerfMonitorScene {
        return PerfMonitorScene.SCENE_1V1
    }

    override fun is1v1(): Boolean = true

    override fun currentScene() = VideoChatScene::class.java

    /**
     * Lists only the video chat scene, the same class that currentScene returns.
     */
    override fun currentScenes(): List<Class<out IScene>>? {
        return listOf(VideoChatScene::class.java)
    }

}
