/*
 * Renders the screen for a one-to-one video call and turns the state pushed by its view model into
 * visibility, text and images on an inflated layout. Setup happens in initView and
 * initBottomButton, which wire clicks to onChatClickListener and start coroutines that collect
 * voucher and calling-time flows. The update* and show* overrides are then called as the link
 * moves from PRE to LIVING to END. Each widget is looked up by id on every call rather than
 * cached. The peer's user info and the matchmaking countdown job are the only state kept between
 * calls.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.event.MoneyData
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.commonresource.widget.FaceMaskProgressView
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.FreeVoucherView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldConstraintLayout
import com.dorvarex.velsanor.framework.funcshield.ShieldLinearLayout
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setViewHeight
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.toIntOrZero
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService

import app.auth.AccountManager
import log.Logger
import app.vip2.isCurrentUserMale
import service.ServiceLocator
import tv.athena.live.utils.DimensUtils
import com.duowan.voice.zeus.ZeusRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A media view for one-to-one video chat. Every lookup below searches the layout inflated in init,
 * so a missing id generally turns an update into a no-op through the safe calls.
 */
class VideoChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractMediaView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Cached by updateTargetUserInfo so updateAvatarBackgrounds can blur the peer's avatar later.
     * It stays null until then, and a null avatar URL is passed to the loader in that case.
     */
    private var targetUserInfo: VelsanorUser.UserInfo? = null

    /**
     * 匹配倒计时
     */
    private var matchMakingCountdown: Job? = null

    /**
     * Inflates the layout into this FrameLayout-based view, which must happen before any
     * findViewById call in initView or the update methods.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_video, this)
    }

    /**
     * Holds the live-time label at a fixed width so the clock text does not make the layout jump
     * as its digits change.
     */
    private val fixedWidthLiveTime = FixedWidthTextHelper()

    /**
     * Once the link leaves PRE, the accept-button countdown started by initCountDown is cancelled.
     * Repeated calls are harmless because cancelling a finished or cancelled Job has no effect.
     */
    private fun setupMatchMakingCountDown(status: LinkStatus) {
        if (status != LinkStatus.PRE) {
            matchMakingCountdown?.cancel()
        }
    }

    /**
     * Wires clicks, layout tracking and the game callback, and fills static texts. The flag passed
     * to initBottomButton as isOutgoing is whether the link is already established, and it
     * defaults to false with no view model.
     */
    override fun initView() {
        // 初始化statusBar高度
        findViewById<View>(R.id.base_line)?.let {
            // Sizes the base_line spacer to the status bar height so the content below starts
            // under it.
            it.setViewHeight(DimensUtils.getStatusBarHeight(context))
        }
        val fromCreate = viewModel?.isLinkEstablished() ?: false

        initBottomButton(fromCreate)

        // Tags the balance row with its module and function so the shield layout can apply its
        // per-function rules.
        findViewById<ShieldLinearLayout>(R.id.ll_money)?.apply {
            setViewModule(ShieldConst.Companion.MODULE.VIDEO_CHAT_PAGE.module)
            setViewFunction(ShieldConst.Companion.VideoChatPage.BALANCE_TEXT.function)
        }

        // Accept, cancel, hang-up, minimize and report all go through the network-check click
        // helper before reaching the listener.
        findViewById<CallAcceptBtn>(R.id.ll_accept)?.setOnClickWithNetworkCheck {
            onChatClickListener?.onAcceptClick()
        }

        findViewById<CallCloseBtn>(R.id.ll_close)?.setOnClickWithNetworkCheck {
            // Each toolbar-related click collapses the expandable tool panel first, so it never
            // stays open over the next screen state.
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onCancelClick()
        }

        findViewById<ImageView>(R.id.iv_hung_up)?.setOnClickWithNetworkCheck {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onCloseLinkClick()
        }
        findViewById<ImageView>(R.id.iv_minimize)?.setOnClickWithNetworkCheck {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onMinimizeClick()
        }
        findViewById<ImageView>(R.id.iv_report)?.setOnClickWithNetworkCheck {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onReportClick()
        }

        // The top-up button uses a plain click listener, so unlike its neighbours it fires without
        // the network check.
        findViewById<TypeCompatTextView>(R.id.iv_money_add)?.setOnClickListener {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onMoneyAddClick()
        }

        // The small window and the camera-off overlay inside it both ask to swap which video is
        // shown small.
        findViewById<View>(R.id.ll_camera_close_small)?.setOnClickWithNetworkCheck {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onSwitchPreviewClick()
        }
        findViewById<RadiusFrameLayout>(R.id.fl_small)?.setOnClickWithNetworkCheck {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
            onChatClickListener?.onSwitchPreviewClick()
        }

        // Every time the small window is laid out, its on-screen rectangle is pushed to the link
        // data source, so the stored rect follows moves and resizes. The lambda's parameters are
        // ignored and the view is looked up again.
        findViewById<RadiusFrameLayout>(R.id.fl_small).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val rect = Rect()
            findViewById<RadiusFrameLayout>(R.id.fl_small)
                    .getGlobalVisibleRect(rect)
            viewModel?.linkDataSource?.setSmallViewRect(rect)
        }


        // Tapping the big video only collapses the tool panel. It does not swap previews.
        findViewById<RadiusFrameLayout>(R.id.fl_big).setOnClickListener {
            findViewById<ExpandableToolView>(R.id.expand_tools_1v1).hideTools()
        }

        // Preloads a blurred copy of the current user's own avatar into the small camera-off
        // overlay at a fixed 100×140 dp.
        val bgUrl = findViewById<View>(R.id.ll_camera_close_small)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
        val avatarUrl = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        GlideUtilsKt.loadBlurredImage(bgUrl, avatarUrl, 10, 8, dpToPx(100), dpToPx(140))

        // The !! means the layout must contain expand_tools_1v1, or initView throws here. Each
        // tool callback forwards to the listener, except the game callback.
        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)!!.onItemClickCallback = object : ExpandableToolView.Companion.OnItemClickCallback {
            override fun onCameraClick() {
                onChatClickListener?.onCameraClick()
            }

            override fun onMuteClick() {
                onChatClickListener?.onMuteClick()
            }

            override fun onStickersClick() {
                onChatClickListener?.onStickersClick()
            }

            override fun onSwitchCameraClick() {
                onChatClickListener?.onSwitchCameraClick()
            }


            override fun onExpandToggleClick(isExpand: Boolean) {
                onChatClickListener?.onToolsExpandOrHide(isExpand)
            }

            // Opens the game picker, telling it whether the data source is ready. The chosen game
            // type is started from the logged-in user against ZeusRoom.targetUid with the 1v1 room
            // entrance.
            override fun onGameClick() {
                ServiceLocator.getService(IGameService::class.java)?.showLiveChatGameDialog(
                        context,
                        viewModel?.isDataSourceReady() ?: false
                ) { gameType ->
                    val selfUid = AccountManager.getLoggedInUserId()
                    // A zero uid stops the launch with a log entry instead of calling startGame.
                    if (selfUid == 0L) {
                        Logger.info(TAG, "sender uid is 0, ignored.")
                        return@showLiveChatGameDialog
                    }
                    ServiceLocator.getService(IGameService::class.java)?.run {
                        startGame(selfUid, ZeusRoom.targetUid, gameType, GameEntrance.ROOM_1v1)
                    }
                }
            }

        }

        // The small overlay is labelled as the user's own webcam and the big one as the other
        // side's. This text is set once here and not changed when previews swap.
        findViewById<View>(R.id.ll_camera_close_small)?.findViewById<View>(R.id.tv_camera_state)?.let {
            (it as? TextView)?.text = getStringById(com.dorvarex.velsanor.framework.R.string.my_webcam_is_off)
        }

        findViewById<View>(R.id.ll_camera_close_big)?.findViewById<View>(R.id.tv_camera_state)?.let {
            (it as? TextView)?.text = getStringById(com.dorvarex.velsanor.framework.R.string.other_side_webcam_is_off)
        }
    }

    /**
     * Shows the balance row. The currency icon comes first, then the amount as plain text, then
     * the top-up button, which is GONE when addBtnVisible is false.
     */
    override fun showLeftTopMoneyView(moneyData: MoneyData) {
        updateMoneyTypeIcon(moneyData.currencyType)

        findViewById<TypeCompatTextView>(R.id.tv_money)?.text = "${moneyData.money}"

        val addBtnVisible = if (moneyData.addBtnVisible) View.VISIBLE else View.GONE
        findViewById<TypeCompatTextView>(R.id.iv_money_add)?.visibility = addBtnVisible
    }

    /**
     * After the base class reacts, the remote video state frame is shown or removed to match.
     */
    override fun notifyVideoState(show: Boolean) {
        super.notifyVideoState(show)
        findViewById<FrameLayout>(R.id.v_remote_video_state)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Makes the earnings row visible and sets its tip text; dismissMakeMoneyText removes it again.
     */
    override fun showMakeMoneyText(tips: String) {
        findViewById<LinearLayout>(R.id.ll_make_money)?.visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_make_money)?.text = tips
    }

    override fun dismissMakeMoneyText() {
        findViewById<LinearLayout>(R.id.ll_make_money)?.apply {
            setGone()
        }
    }

    /**
     * Forces the balance row and icon visible, then picks the icon by currency type: 101 gets the
     * diamond and 102 gets gold. Any other value, for example 0, hides only the icon and leaves
     * the row showing.
     */
    fun updateMoneyTypeIcon(moneyType: Int) {
        findViewById<ShieldLinearLayout>(R.id.ll_money)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.VISIBLE
        when (moneyType) {
            101 ->
                findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond)
            102 ->
                findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ic_gold)
            else -> {
                findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.GONE
            }
        }
    }

    /**
     * Accept is shown when the view model needs a manual accept with a seat, and close when it
     * needs a manual accept. INVISIBLE keeps their space in the layout. Both default to hidden
     * with no view model.
     */
    fun initBottomButton(isOutgoing: Boolean) {
        val fromPreAuto = viewModel?.needsManualAcceptWithSeat() ?: false
        findViewById<CallAcceptBtn>(R.id.ll_accept)?.visibility = if (fromPreAuto) View.VISIBLE else View.INVISIBLE
        val fromPreManual = viewModel?.needsManualAccept() ?: false
        findViewById<CallCloseBtn>(R.id.ll_close)?.visibility = if (fromPreManual) View.VISIBLE else View.INVISIBLE
        // The check uses == false, so accept is forced visible only when the intimacy flag is
        // known and false. A null data source leaves the earlier choice alone.
        if (viewModel?.linkDataSource?.isIntimacyFetched == false) {
            findViewById<CallAcceptBtn>(R.id.ll_accept)?.visibility = VISIBLE
        }
        // When isOutgoing is false, the close button takes style 2, and users not counted as male
        // get an async check for earlier AI chat. When it is true, style 0 is used.
        if (!isOutgoing) {
            findViewById<CallCloseBtn>(R.id.ll_close).style(2)
            if (!isCurrentUserMale()) {
                // 展示跟虚拟男友聊天的按钮
                getLifecycleScope()?.launch {
                    //检查是否与虚拟男友聊过天
                    val hasAiChatRecord =
                        (ServiceLocator.getService(IIMChatService::class.java)?.hasAiChatRecord(viewModel?.getStartTime()
                                ?: 0) ?: return@launch)
                    // hasAiChatRecord is queried with the view model's start time, or 0. If the
                    // service is absent, the coroutine ends and the label stays hidden. The label
                    // is shown on the main dispatcher.
                    if (hasAiChatRecord == true) {
                        withContext(Dispatchers.Main) {
                            findViewById<TypeCompatTextView>(R.id.tv_from_ai_chat).setVisible()
                        }
                    }
                }
            }
        } else {
            findViewById<CallCloseBtn>(R.id.ll_close).style(0)
        }

        // The countdown starts after the buttons are set, because it writes into the accept
        // button's text.
        initCountDown(isOutgoing)
        // Before the link is established, every emission of the male free-voucher flow is watched,
        // and only the first voucher in each emission is used.
        if (viewModel?.isLinkEstablished() == false) {
            getLifecycleScope()?.launch {
                val ds = viewModel?.getDataSource(
                        IRevenueDS::class.java
                ) ?: return@launch
                ds.maleFreeVouchers?.collect {
                    it?.userVoucher?.firstOrNull()?.let { voucherInfo ->
                        if (findViewById<FreeVoucherView>(R.id.v_free_voucher) == null) {
                            // return@collect skips just this emission when the voucher view is
                            // missing. Collection continues.
                            return@collect
                        }
                        // The voucher text is shown only if it is non-empty and the link is still
                        // PRE. An emission that arrives after LIVING, when updateLinkStatus has
                        // hidden the view, does not bring it back.
                        if (!TextUtils.isEmpty(voucherInfo.freeTimeText) && viewModel?.linkStatus() == LinkStatus.PRE) {
                            findViewById<FreeVoucherView>(R.id.v_free_voucher).setVisible()
                            findViewById<FreeVoucherView>(R.id.v_free_voucher).setText(voucherInfo.freeTimeText
                                    ?: "")
                        }
                    }
                }
            }
        }

    }

    /**
     * Does nothing if the layout lacks the live-time block or the start time is 0. Otherwise the
     * milliseconds are divided by 1000 and handed to TimeUtils.formatClockLong as seconds, so
     * 65000 ms becomes 65. expireTime is only logged.
     */
    override fun updateStartLiveTime(startLiveTimeMs: Long, expireTime: Int) {
        if (findViewById<ShieldConstraintLayout>(R.id.ll_live_time) == null) {
            return
        }
        if (startLiveTimeMs == 0L) {
            return
        }
        val time = TimeUtils.formatClockLong(startLiveTimeMs / 1000)
        Logger.info(TAG, "updateStartLiveTime:$time expireTime:$expireTime")
        // The fixed-width helper runs before the plain text assignment below it. Both write the
        // same formatted string.
        fixedWidthLiveTime.setFixedWidthText(findViewById(R.id.tv_start_live_time), time)
        findViewById<ShieldConstraintLayout>(R.id.ll_live_time)?.setVisible()
        findViewById<TypeCompatTextView>(R.id.tv_start_live_time)?.text = time

    }
    /**
     * Which overlay stands for whom depends on myselfSmallWindow. The user's own overlay follows
     * showMe. The peer's overlay follows showYou only while LIVING and is otherwise kept
     * INVISIBLE. For example, with true, showMe false, showYou true and LIVING, the small overlay
     * shows and the big one hides.
     */
    override fun updateCameraStatus(showMe: Boolean, showYou: Boolean, myselfSmallWindow: Boolean, status: LinkStatus) {
        Logger.info(TAG, "1v1trace isCameraOpen $showMe isTargetUserCameraOpen $showYou isMyselfSmallPreview $myselfSmallWindow linkStatus $status")
        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateCameraStatus(showMe)
        if (myselfSmallWindow) {
            findViewById<View>(R.id.ll_camera_close_small)?.visibility = if (showMe) View.INVISIBLE else View.VISIBLE
            if (status == LinkStatus.LIVING) {
                findViewById<View>(R.id.ll_camera_close_big)?.visibility = if (showYou) View.INVISIBLE else View.VISIBLE
            } else {
                findViewById<View>(R.id.ll_camera_close_big)?.visibility = View.INVISIBLE
            }
        } else {
            findViewById<View>(R.id.ll_camera_close_big)?.visibility = if (showMe) View.INVISIBLE else View.VISIBLE
            if (status == LinkStatus.LIVING) {
                findViewById<View>(R.id.ll_camera_close_small)?.visibility = if (showYou) View.INVISIBLE else View.VISIBLE
            } else {
                findViewById<View>(R.id.ll_camera_close_small)?.visibility = View.INVISIBLE
            }
        }
        // Backgrounds are reloaded after every camera change, so a hidden camera always reveals a
        // fresh blurred avatar.
        updateAvatarBackgrounds(showMe, showYou, myselfSmallWindow)
    }

    /**
     * If the nickname view is missing, the method returns before caching targetUserInfo, so later
     * avatar reloads still see null.
     */
    override fun updateTargetUserInfo(targetUserInfo: VelsanorUser.UserInfo) {
        if (findViewById<TypeCompatTextView>(R.id.tv_nickname) == null) {
            return
        }
        this.targetUserInfo = targetUserInfo
        findViewById<TypeCompatTextView>(R.id.tv_nickname).text = targetUserInfo.nickName
        if (targetUserInfo.avatarUrl.isNotEmpty()) {
            if (findViewById<View>(R.id.ll_camera_close_big) != null) {
                val bgUrl = findViewById<View>(R.id.ll_camera_close_big)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
                // The big overlay's measured size is used for the blur. Before the first measure
                // pass that size is 0, and toIntOrZero also turns a missing view into 0.
                GlideUtilsKt.loadBlurredImage(bgUrl, targetUserInfo.avatarUrl, 10, 8,
                        findViewById<View>(R.id.ll_camera_close_big)?.measuredWidth.toIntOrZero(),
                        findViewById<View>(R.id.ll_camera_close_big)?.measuredHeight.toIntOrZero()
                )
            }
        }
        // Builds the info line as the country code with its flag, followed by " · " and the age.
        findViewById<FlagCompatTextView>(R.id.tv_userinfo)?.apply {
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            countryCode(targetUserInfo.country)
            appendContent(" · ${targetUserInfo.age}")
        }

    }

    /**
     * 展示不同状态的Camera按钮
     */
    override fun updateCameraConfig(linkStatus: LinkStatus, originIntimacy: Long) {
        // Only users not counted as male are affected, and males keep the tools as they are. If
        // the camera config cannot be read from app config, nothing changes either.
        Logger.info(TAG, "updateCameraConfig ${linkStatus}, originIntimacy:${originIntimacy}")
        if (!isCurrentUserMale()) {
            // 女主播关心的设置
            if (originIntimacy != -1L) {
                //不是-1 才可以通过亲密度回显的方式展示
                AppConfigV2.getObject(AppConfigKey.VIDEO_CHAT_CAMERA_CONFIG, VideoChatCameraConfig::class.java)?.let { config ->
                    Logger.info(TAG, "closeConfig:${config.minIntimacyShowCloseCamera}")
                    // The close-camera threshold decides visibility only while LIVING; below it
                    // the button hides in any status. The switch threshold applies in every
                    // status. With thresholds 100 and 200 and intimacy 150 while LIVING, the
                    // camera toggle shows and switch-camera hides.
                    Logger.info(TAG, "switchConfig:${config.minIntimacyShowSwitchCamera}")
                    //通过亲密度判断展示的状态
                    if (originIntimacy >= config.minIntimacyShowCloseCamera) {
                        Logger.info(TAG, "展示关闭摄像头按钮 $linkStatus")
                        when (linkStatus) {
                            LinkStatus.LIVING -> {
                                findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateCameraVisibility(true)
                            }
                            else -> {
                            }
                        }
                    } else {
                        Logger.info(TAG, "隐藏关闭摄像头按钮 $linkStatus")
                        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateCameraVisibility(false)
                    }
                    if (originIntimacy >= config.minIntimacyShowSwitchCamera) {
                        Logger.info(TAG, "展示切换摄像头按钮 $linkStatus")
                        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateSwitchCameraVisibility(true)
                    } else {
                        Logger.info(TAG, "隐藏切换摄像头按钮 $linkStatus")
                        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateSwitchCameraVisibility(false)
                    }
                }
            } else {
                // An intimacy of -1 skips the thresholds. Both buttons are then shown, but only
                // while LIVING.
                Logger.info(TAG, "进房时可能当时获取亲密度失败了,还是展示吧  $linkStatus")
                when (linkStatus) {
                    LinkStatus.LIVING -> {
                        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateCameraVisibility(true)
                        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateSwitchCameraVisibility(true)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The countdown is settled first, then the rule-tip marquee, then the per-status widget set.
     */
    override fun updateLinkStatus(status: LinkStatus) {
        Logger.info(TAG, "updateLinkStatus:$status")
        setupMatchMakingCountDown(status)

        // On LIVING, the small window appears, the voucher hides, and the rule tips scroll for
        // PUNISH_RULE_TIPS_TIME seconds. For example, 5 gives 5000 ms before they hide again.
        if (status == LinkStatus.LIVING) {
            findViewById<RadiusFrameLayout>(R.id.fl_small).setVisible()
            findViewById<FreeVoucherView>(R.id.v_free_voucher)?.setGone()
            with(findViewById<MarqueeTextView>(R.id.tv_rule_tips)) {
                this.visibility = View.VISIBLE
                this.startScroll()
                postDelayed({
                    // The delayed hide runs only if this view is still attached, so a callback
                    // that fires after the screen closes leaves the marquee alone.
                    if (this@VideoChatView.isAttachedToWindow) {
                        this.visibility = View.GONE
                        this.stopScroll()
                    }
                }, AppConfigV2.getInt(AppConfigKey.PUNISH_RULE_TIPS_TIME) * 1000L)

            }
        }else{
            // Any other status stops and hides the rule tips at once.
            findViewById<MarqueeTextView>(R.id.tv_rule_tips).run {
                this.visibility = View.GONE
                this.stopScroll()
            }
        }

        when (status) {
            // LIVING swaps the pre-call controls (accept, close, AI-chat label) for the in-call
            // ones: report, tools, confession bar and hang-up.
            LinkStatus.LIVING -> {
                findViewById<LinearLayout>(R.id.ll_userinfo).visibility = View.VISIBLE
                findViewById<CallCloseBtn>(R.id.ll_close)?.visibility = View.GONE
                findViewById<CallAcceptBtn>(R.id.ll_accept)?.visibility = View.GONE
                findViewById<TypeCompatTextView>(R.id.tv_from_ai_chat)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_report)?.visibility = View.VISIBLE
                findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.visibility = View.VISIBLE
                findViewById<ConfessionGiftScrollBar>(R.id.chat_video_confession_bar)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_hung_up)?.setVisible()
                findViewById<TextView>(R.id.tv_hung_up)?.setVisible()
            }
            // END hides only the user info row. Every other status leaves the rest untouched.
            LinkStatus.END -> {
                findViewById<LinearLayout>(R.id.ll_userinfo).visibility = View.GONE
            }
            else -> {}
        }

    }

    /**
     * Runs only for matchmaking business types, treating a missing view model as AUDIO_1V1. The
     * countdown targets the accept button's label only when isOutgoing is false.
     */
    fun initCountDown(isOutgoing: Boolean) {
        val type = viewModel?.getBusinessType() ?: BusinessType.AUDIO_1V1
        if (type.isMatchMaking()) {
            val view = if (!isOutgoing) {
                findViewById<CallAcceptBtn>(R.id.ll_accept)?.findViewById<TextView>(R.id.tv_text)
            } else {
                null
            }
            view?.let {
                // The job is stored so updateLinkStatus can cancel it once the status leaves PRE.
                // It runs in the label's lifecycle scope and collects callingTime for as long as
                // that scope lives.
                matchMakingCountdown = it.getLifecycleScope()?.launch {
                    viewModel?.linkDataSource?.let {
                        it.callingTime.collect { pair ->
                            val normal = getStringById(com.dorvarex.velsanor.framework.R.string.video_accept)
                            // A count of 0 blanks the label to a single space. Otherwise the
                            // accept text gets the seconds appended, so 15 becomes the label plus
                            // "(15s)".
                            if (pair.first == 0L) {
                                view.text = " "
                            } else {
                                view.text = normal + "(${pair.first}s)"
                            }
                        }
                    }
                }
            }
        }
    }

    override fun updateMinimizeIcon(isMinimizeIconShow: Boolean) {
        // INVISIBLE rather than GONE keeps the minimize slot's space when it is hidden.
        findViewById<ImageView>(R.id.iv_minimize)?.visibility = if (isMinimizeIconShow) View.VISIBLE else View.INVISIBLE
    }

    override fun updateFaceMaskCoverVisibility(isShow: Boolean) {
        findViewById<ImageView>(R.id.face_mask_cover)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun updateFaceMaskProgressViewVisibility(isShow: Boolean) {
        findViewById<FaceMaskProgressView>(R.id.face_mask_pulldown_tips)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus) {
        // Passes the current and total seconds from the status object to the face-mask progress
        // view.
        findViewById<FaceMaskProgressView>(R.id.face_mask_pulldown_tips)?.updateData(status.curSecond, status.totalSeconds)
    }

    override fun updateMicStatus(isMicOpen: Boolean) {
        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateMicStatus(isMicOpen)
    }

    /**
     * Reloads blurred avatars into the camera-off overlays that are showing an off camera. The
     * small overlay always uses a fixed 100×140 dp and the big one its measured size. The user's
     * own avatar goes wherever myselfSmallWindow puts the user, and the peer's goes in the other
     * overlay.
     */
    fun updateAvatarBackgrounds(showMe: Boolean, showYou: Boolean, myselfSmallWindow: Boolean) {
        if (!showMe) {
            if (myselfSmallWindow) {
                val bgUrl = findViewById<View>(R.id.ll_camera_close_small)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
                val avatarUrl = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
                GlideUtilsKt.loadBlurredImage(bgUrl, avatarUrl, 10, 8, dpToPx(100), dpToPx(140))
            } else {
                val bgUrl = findViewById<View>(R.id.ll_camera_close_big)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
                val avatarUrl = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
                GlideUtilsKt.loadBlurredImage(bgUrl, avatarUrl, 10, 8,  findViewById<View>(R.id.ll_camera_close_big)?.measuredWidth.toIntOrZero(),
                        findViewById<View>(R.id.ll_camera_close_big)?.measuredHeight.toIntOrZero()
                )
            }
        }
        if (!showYou) {
            if (myselfSmallWindow) {
                val bgUrl = findViewById<View>(R.id.ll_camera_close_big)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
                // The peer avatar comes from the cached targetUserInfo, so before
                // updateTargetUserInfo runs it is null.
                GlideUtilsKt.loadBlurredImage(bgUrl, targetUserInfo?.avatarUrl, 10, 8, findViewById<View>(R.id.ll_camera_close_big)?.measuredWidth.toIntOrZero(),
                        findViewById<View>(R.id.ll_camera_close_big)?.measuredHeight.toIntOrZero())
            } else {
                val bgUrl = findViewById<View>(R.id.ll_camera_close_small)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
                GlideUtilsKt.loadBlurredImage(bgUrl, targetUserInfo?.avatarUrl, 10, 8, dpToPx(100), dpToPx(140))
            }
        }
    }

    /**
     * Read from app config by updateCameraConfig. Each field is compared to originIntimacy with
     * >=, so a value equal to the threshold shows the button.
     */
    @DontProguardClass
    data class VideoChatCameraConfig(
            /**
             * 最小亲密度，小于这个值，不展示打开/关闭摄像头按钮
             */
            val minIntimacyShowCloseCamera: Long,
            /**
             * 最小亲密度，小于这个值，不展示切换摄像头按钮
             */
            val minIntimacyShowSwitchCamera: Long,
    )

    companion object {
        /**
         * Log tag shared by every Logger call in this view.
         */
        private const val TAG = "VideoChatView"
    }
}
