/*
 * Shows a bottom-sheet gift panel for a family group, with a two-tab gift pager, a row of
 * selectable member targets, a send-count picker and a diamond balance. The host calls setArgs
 * first, which stores the channel, the group and an optional fixed recipient and registers the
 * dialog for Sly messages. View creation then binds the activity-scoped GiftBarViewModel and
 * builds the tabs and the target list. The pager position currentPage chooses between the normal
 * tab (0, several recipients allowed, balance refreshed after sends) and the baggage tab (1, one
 * recipient, package counts updated), while viewModel.currentPage holds the chosen send count.
 * Pressing send builds a request for one or several users through IGiftUIService, and its result
 * callback starts monitoring, broadcasts the gift and refreshes the affected counts.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ListView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.FamilyUsersAdapter
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftCountAdapter
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.bean.FamilyMemberBean
import com.lorranex.turnover.gift.bean.GiftInfo

import kotlinx.android.synthetic.main.layout_gift_panel.*

import ktv.KtvRoomInfo

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext

import family.AlphaLevels
import family.FamilyMemberList
import family.GiftInfo2
import family.User2

import auth.AccountUtil
import giftrecord.GiftRecordManager
import app.log2.Log2
import service.ServiceLocator
import trycatch.TryCatchUtils

class FamilyGiftDialog : BaseDialog() {
    companion object {

    }

    /**
     * Obtained from the activity's provider, so it outlives this dialog. It stays null until
     * onViewCreated runs initViewModel, which is why openSelectGiftPanel checks it.
     */
    private var viewModel: GiftBarViewModel? = null
    private var usersAdapter: FamilyUsersAdapter? = null
    private var sendCountAdapter: GiftCountAdapter? = null
    private var sendCountListView: ListView? = null
    private var sendCountPopup: PopupWindow? = null
    private var tabAdapter: TabPageAdapter? = null

    /**
     * Family group id from setArgs. Each send converts it with toLong, so it must hold a decimal
     * number by the time the user presses send.
     */
    private var groupId: String = ""
    private var giftChannelId: Int = 0
    /**
     * When non-null, every send goes to this one user and the member row is hidden. When null,
     * recipients come from the entries selected in usersAdapter.
     */
    private var targetUser: VelsanorUser.UserInfo? = null
    private var sendCallback: (() -> Unit)? = null
    /**
     * A KtvRoomInfo that arrived through openSelectGiftPanel before the view model existed.
     * initViewModel copies it into viewModel.selectedMsg.
     */
    private var pendingMsg: KtvRoomInfo? = null

    /**
     * Pager position: 0 is the normal gift tab and 1 is the baggage tab, in the order built by
     * initTabs. It is separate from viewModel.currentPage, which holds the send count.
     */
    private var currentPage = 0

    /**
     * Combo state for the send button: the time and propsId of the previous send, and the running
     * count sent as map["target"]. lastPropsId starts at -1, so the first send always starts a
     * fresh count.
     */
    private var lastSendTime = 0L
    private var lastPropsId = -1
    private var sendCount = 1


    /**
     * Builds a title-less dialog anchored to the bottom with a transparent window background, so
     * only the inflated panel shows. It also applies the bottom-sheet animation, and a touch
     * outside cancels the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.BottomGiftDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        window.attributes.windowAnimations =
            com.dorvarex.velsanor.commonresource.R.style.commonresource_BottomDialogAnimation
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log2.info("FamilyGiftDialog", "onCreateView")
        return inflater.inflate(R.layout.layout_gift_panel, container, false)
    }

    /**
     * Saves the tab, the selected gift and the send count (viewModel.currentPage, falling back to
     * 1) so a later panel can restore them; initView reads savedPage back. A failure is logged, so
     * destruction still continues.
     */
    override fun onDestroy() {
        Log2.info("FamilyGiftDialog", "onDestroy")
        try {
            GiftRecordManager.instance().recordResult(
                currentPage,
                viewModel?.selectedGift,
                viewModel?.currentPage ?: 1
            )
        } catch (e: Exception) {
            Log2.errorWithThrowable("FamilyGiftDialog", "recordGiftResult fail", e)
        }
        super.onDestroy()
    }

    /**
     * Undoes what setup attached: the Sly registration made in setArgs, the pager listeners and
     * adapter, the free-gift timer callbacks and the host callback.
     */
    override fun onDestroyView() {
        Log2.info("FamilyGiftDialog", "onDestroyView")
        Sly.unregister(this)
        // The view model belongs to the activity, and LiveData hands its last value to new
        // observers. Resetting it to null keeps the next panel from applying a stale choice; the
        // observer in initViewModel ignores null.
        viewModel?.giftChooseLiveData?.setValue(null)
        vp_gift_pop?.clearOnPageChangeListeners()
        vp_gift_pop?.adapter = null
        FreeGiftUtil.clearCallbacks()
        sendCallback = null
        super.onDestroyView()
    }

    /**
     * Reloads the balance and baggage gifts each time the dialog is shown again. Hiding does
     * nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log2.info("FamilyGiftDialog", "onHiddenChanged $hidden")
        if (!hidden) {
            viewModel?.queryUserBalance()
            viewModel?.loadBaggageGifts()
        }
    }

    /**
     * Receives a member list through Sly (registered in setArgs) and replaces the target row with
     * it. The logged-in user is dropped and every remaining member starts selected. An empty list
     * leaves the row empty, which updateTargetCount turns into the select-user prompt.
     */
    @MessageBinding
    fun onMemberSelectMsg(msg: FamilyMemberList) {
        Log2.info("FamilyGiftDialog", "onMemberSelectMsg ${msg.members.size}")
        usersAdapter?.setNewData(
            msg.members.filter { it.uid != AccountUtil.getLoggedInUserId() }
                .map { FamilyUsersAdapter.FamilyTargetUser(it, true) }
        )
        updateTargetCount()
    }

    override fun onPause() {
        super.onPause()
        // Clears the window animation set in onCreateDialog; nothing in this class sets it again.
        dialog?.window?.setWindowAnimations(0)
        Log2.info("FamilyGiftDialog", "onPause")
    }

    override fun onStart() {
        Log2.info("FamilyGiftDialog", "onStart")
        super.onStart()
        // Sized after super.onStart so the layout applies to the shown window: full real screen
        // width, with height wrapping the panel.
        dialog?.window?.setLayout(ScreenUtils.getRealWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log2.info("FamilyGiftDialog", "onViewCreated")
        // initViewModel has to run before initView, because the tab listeners and the send handler
        // built there read viewModel.
        initViewModel()
        initView()
    }

    /**
     * Switches to the baggage tab and asks its fragment to select msg.giftId. A giftId of 0 is
     * ignored. Before the view model exists, the message is only stored for initViewModel and the
     * tab switch does not happen.
     */
    @MessageBinding
    fun openSelectGiftPanel(msg: KtvRoomInfo) {
        Log2.info("FamilyGiftDialog", "openSelectGiftPanel ${msg.giftId} ${viewModel == null}")
        if (msg.giftId == 0) {
            return
        }
        if (viewModel == null) {
            // The view model is not ready yet; the message is handed over once it is created
            pendingMsg = msg
            return
        }
        // Index 1 is the baggage tab, as ordered in initTabs.
        vp_gift_pop?.run {
            setCurrentItem(1)
        }
        // Errors from the fragment lookup or the cast are logged instead of thrown.
        TryCatchUtils.tryCatch({
            (tabAdapter?.getItem(1) as BaseGiftFragment?)?.updateBaggageGiftSelected(msg.giftId)
        }, {
            Log2.errorWithThrowable("FamilyGiftDialog", "openSelectGiftPanel2", it)
        })
    }

    /**
     * Returns the view's on-screen bounds, or null when the view is null or getLocationOnScreen
     * throws a NullPointerException. For example, a view at (40, 900) sized 100×50 gives left 40,
     * top 900, right 140, bottom 950.
     */
    private fun getViewScreenRect(v: View?): Rect? {
        val location = IntArray(2)
        if (v == null) return null
        try {
            v.getLocationOnScreen(location)
        } catch (e: NullPointerException) {
            return null
        }
        val rect = Rect()
        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + v.width
        rect.bottom = rect.top + v.height
        return rect
    }

    /**
     * Syncs the header with usersAdapter. With members present it shows the formatted selected
     * count (two of five ticked gives 2) and hides the select-user prompt; an empty list does the
     * reverse. It does nothing before initTargetUsersList creates the adapter.
     */
    private fun updateTargetCount() {
        usersAdapter?.data?.let { selectUser ->
            tv_user_count?.isVisible = selectUser.isNotEmpty()
            val count = selectUser.filter { it.isSelected }.size
            tv_user_count?.text = String.format(
                getString(com.dorvarex.velsanor.framework.R.string.im_family_gift_target_num),
                count
            )
            tv_select_user?.isVisible = selectUser.isEmpty()
        }
    }

    /**
     * A free gift on any tab except baggage is limited to a count of 1 and guarded by
     * FreeGiftUtil's timer. While time remains, send stays disabled and timeLeftCallback
     * re-enables it on finish. Any other gift enables both controls, and with no selected gift
     * nothing changes.
     */
    private fun refreshSendButtonState() {
        viewModel?.selectedGift?.run {
            if (currentPage != 1 && FreeGiftUtil.isFreeGift(this)) {
                setSendCountEnabled(false)
                if (FreeGiftUtil.hasTimeLeft()) {
                    setSendButtonEnabled(false)
                    FreeGiftUtil.addCallback(timeLeftCallback)
                } else {
                    setSendButtonEnabled(true)
                }
            } else {
                setSendCountEnabled(true)
                setSendButtonEnabled(true)
            }
        }
    }

    /**
     * Every new selection passes through here. It stores the gift on the view model, which the
     * send handler reads, and then re-evaluates both buttons.
     */
    private fun updateGiftDesc(giftInfo: GiftInfo?) {
        viewModel?.selectedGift = giftInfo
        refreshSendButtonState()
        Log2.info("FamilyGiftDialog", "updateGiftDesc,currentSelectedGift:${giftInfo?.propsId}")
    }

    /**
     * On the normal tab this reloads the balance. On the baggage tab it passes sum × users.size to
     * the fragment's updatePackageCount, so a sum of 3 sent to 2 users gives 6. Fragment errors
     * are only logged.
     */
    private fun updateAfterSend(sum: Int, giftId: Int, users: ArrayList<User2>) {
        Log2.info("FamilyGiftDialog", "updateAfterSend $sum $giftId ${users.size}")
        if (currentPage == 0) {
            viewModel?.queryUserBalance()
        } else {
            TryCatchUtils.tryCatch({
                (tabAdapter?.getItem(currentPage) as BaseGiftFragment?)?.updatePackageCount(
                    giftId,
                    sum * users.size
                )
            }, { Log2.errorWithThrowable("FamilyGiftDialog", "updateAfterSend2", it) })
        }
    }

    /**
     * Builds the two-tab pager: index 0 is GiftNormalFragment and index 1 is GiftBaggageFragment,
     * and every index check in this class relies on that order. Both tabs get ARGS_THEME 1, and
     * offscreenPageLimit 1 keeps the other page alive while the panel is open.
     */
    private fun initTabs() {
        val tabInfoList = arrayListOf<TabPageAdapter.TabInfo>()
        val giftArgs1 = Bundle().apply {
            putInt("ARGS_THEME", 1)
        }
        val giftArgs2 = Bundle().apply {
            putInt("ARGS_THEME", 1)
        }
        val tabInfoGift = TabPageAdapter.TabInfo(
            getString(com.dorvarex.velsanor.framework.R.string.revenue_liwulan_liwu_tab),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_33_ff6959),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_33_ff6959),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
            GiftNormalFragment::class.java,
            giftArgs1,
            tab = "GiftNormalFragment",
            tabIndicatorResId = R.drawable.gift_panel_tab_indicator
        )
        val tabInfoBackpack = TabPageAdapter.TabInfo(
            getString(com.dorvarex.velsanor.framework.R.string.revenue_baggage),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_33_ff6959),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_33_ff6959),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
            GiftBaggageFragment::class.java,
            giftArgs2,
            tab = "GiftBaggageFragment",
            tabIndicatorResId = R.drawable.gift_panel_tab_indicator
        )
        tabInfoList.add(tabInfoGift)
        tabInfoList.add(tabInfoBackpack)
        tabAdapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfoList)
        vp_gift_pop.run {
            adapter = tabAdapter
            offscreenPageLimit = 1
        }
        // Tabs are switched only through the pager, touches on the tab layout are swallowed
        tab_layout_gift.setOnTouchListener { _, _ -> true }
        tab_layout_gift.bindViewPagerAndTransformer(
            vp_gift_pop,
            tabInfoList,
            GiftTabSelectListener()
        )
        tab_layout_gift.recursiveViewGroupClip(tab_layout_gift)
        // Page changes drive the panel state: the current tab, the selected gift, the
        // single-recipient rule on baggage, and a report event.
        vp_gift_pop?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                Log2.info("FamilyGiftDialog", "onPageSelected position:$position")
                (tabAdapter?.getItem(position) as BaseGiftFragment?)?.let {
                    currentPage = position
                    updateGiftDesc(it.selectedGift)
                }
                if (position == 1) {
                    // The baggage tab sends to a single user: keep only the first one selected
                    usersAdapter?.run {
                        val ll =
                            this.data
                        ll?.forEach {
                            if (it.isSelected) {
                                it.isSelected = false
                                usersAdapter?.notifyUserChanged(it)
                            }
                        }
                    }
                    // Runs after the clearing pass, so the first member in the list ends up as the
                    // only selected one. An empty list leaves nobody selected.
                    usersAdapter?.run {
                        val ll =
                            this.data
                        ll?.firstOrNull()?.run {
                            if (!isSelected) {
                                isSelected = true
                                usersAdapter?.notifyUserChanged(this)
                            }
                        }
                    }
                    updateTargetCount()
                }
                // Reports the tab switch with value 1 for the normal tab and 3 otherwise, together
                // with the channel code from getChannelCode.
                if (position == 0) {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                        "20701",
                        "0016",
                        "1",
                        getChannelCode()
                    )
                } else {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                        "20701",
                        "0016",
                        "3",
                        getChannelCode()
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    fun setArgs(
        giftChannelId: Int, groupId: String, targetUser: VelsanorUser.UserInfo?,
        callback: (() -> Unit)?
    ) {
        this.giftChannelId = giftChannelId
        this.groupId = groupId
        this.targetUser = targetUser
        this.sendCallback = callback
        Log2.info(
            "FamilyGiftDialog",
            "setArgs giftChannelId:$giftChannelId groupId:$groupId targetUser:${targetUser?.uid}"
        )
        Sly.register(this)
        GiftBarDialog.tabPositionHelper.setActive(false)
    }

    /**
     * Registered by refreshSendButtonState while a free-gift wait runs. onFinish re-enables send
     * and ticks are ignored. onDestroyView removes it through FreeGiftUtil.clearCallbacks.
     */
    private val timeLeftCallback = object : FreeGiftUtil.TimeLeftCallback {
        override fun onFinish() {
            setSendButtonEnabled(true)
        }

        override fun onTick(timeLeft: String) {

        }
    }

    /**
     * Enabling restores the picker and its dark text but keeps the current count. Disabling forces
     * both the shown and the stored count back to 1 and greys the picker out.
     */
    private fun setSendCountEnabled(enable: Boolean) {
        if (enable) {
            ll_send_count?.run {
                setEnabled(true)
            }
            tv_send_count?.run {
                setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        com.dorvarex.velsanor.commonresource.R.color.text_19_333333
                    )
                )
            }
        } else {
            tv_send_count?.run {
                text = "1"
            }
            // The send count is stored in and read back from the view model's currentPage.
            viewModel?.currentPage = 1
            ll_send_count?.run {
                setEnabled(false)
            }
            tv_send_count?.run {
                setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        com.dorvarex.velsanor.commonresource.R.color.text_44_80ffffff
                    )
                )
            }
        }
    }

    /**
     * Uses the activity's provider, so the same GiftBarViewModel instance is returned for as long
     * as the activity lives. Parameters are set first, then the cached gift list, the baggage
     * gifts and the balance are requested.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(requireActivity()).get(GiftBarViewModel::class.java)
        viewModel?.selectedMsg = pendingMsg
        viewModel?.setRequestParams(0, targetUser?.uid ?: 0L, giftChannelId)
        // Both observers are bound to the dialog's own lifecycle, so they are removed when the
        // dialog is destroyed, not when its view is.
        viewModel?.balanceLiveData?.observe(this, Observer {
            it?.run {
                tv_diamond_count.text = MoneyUtil.formatAmount(this)
            }
        })
        viewModel?.loadGiftListFromCache()
        viewModel?.loadBaggageGifts()
        viewModel?.giftChooseLiveData?.observe(this, Observer {
            // Only choices from the visible tab are applied, and this runs after updateGiftDesc,
            // so it can override the count of 1 that a free gift sets. A choice made without a
            // click restores the saved count when one exists (-1 means none). A clicked gift of
            // type 15 takes the saved count capped at 10: 66 shows 10 and 5 shows 5.
            if (it != null && it.position == currentPage) {
                updateGiftDesc(it.giftInfo)
                val saveCount = GiftRecordManager.instance().savedCount
                val isClickEvent = it.isClick
                if (!isClickEvent && saveCount != -1) {
                    tv_send_count.text = saveCount.toString()
                    viewModel?.currentPage = saveCount
                } else if (isClickEvent && it.giftInfo?.type == 15) {
                    if (saveCount > 0) {
                        val showSaveCount = minOf(10, saveCount)
                        tv_send_count.text = showSaveCount.toString()
                        viewModel?.currentPage = showSaveCount
                    }
                }
            }
        })
        viewModel?.queryUserBalance()
    }

    /**
     * The adapter, list and popup are created on first use and reused afterwards. The popup is
     * placed at the clicked view's left edge, raised by rl_bottom's height plus the status bar.
     * When the view's screen rect cannot be found, the popup is not shown.
     */
    private fun showSendCountPopup(view: View) {
        if (sendCountAdapter == null) {
            sendCountAdapter = activity?.let { GiftCountAdapter(it, 1) }
        }
        if (sendCountPopup == null) {
            sendCountListView =
                LayoutInflater.from(context)?.inflate(R.layout.layout_choose_gift_count, null) as ListView
            sendCountListView?.run {
                background =
                    AppContextHolder.getDrawable(R.drawable.bg_giftitem_count_black)
                adapter = sendCountAdapter
                // Picking an item closes the popup and stores the number both as the shown text
                // and in viewModel.currentPage, which the send handler reads.
                setOnItemClickListener { parent, view, position, id ->
                    dismissSendCountPopup()
                    val sendCount = sendCountAdapter?.getItem(position) as Int
                    tv_send_count?.run {
                        text = sendCount.toString()
                    }
                    viewModel?.currentPage = sendCount
                    Log2.info("FamilyGiftDialog", "gift sum choose count: $sendCount")
                }
            }
            sendCountPopup = PopupWindow(activity).apply {
                contentView = sendCountListView
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                isFocusable = true
                width = DimensUtils.dp2px(120F)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setOnDismissListener {
                    // Any dismissal resets the arrow to 180°, and showing the popup turns it to
                    // 0°.
                    iv_count_arrow?.rotation = 180F
                }
            }

        }
        sendCountAdapter?.notifyDataSetChanged()
        val itemSelectRect = getViewScreenRect(view)
        itemSelectRect?.run {
            val left = itemSelectRect.left
            val bottom = rl_bottom?.height ?: 0
            sendCountPopup?.showAtLocation(
                view,
                Gravity.LEFT or Gravity.BOTTOM,
                left,
                bottom + ScreenUtils.getActivityStatusBarHeight(requireActivity())
            )
            iv_count_arrow?.rotation = 0F
        }
    }

    /**
     * Wires the send, count and recharge controls, builds the tabs and restores the saved tab.
     * With no fixed recipient, it fills the target row with the family owner as the one
     * preselected member, unless the owner is the logged-in user.
     */
    private fun initView() {
        reportPanelShow()
        rl_top.isVisible = targetUser == null
        ll_send_count?.setOnClickListener {
            showSendCountPopup(it)
        }
        // Checks run in order: a selected member is required unless targetUser is fixed, then a
        // selected gift. Either failure shows a toast and sends nothing.
        tv_send?.setOnClickWithNetworkCheck {
            Log2.info("FamilyGiftDialog", "click send")
            val targets = usersAdapter?.run {
                this.data
            }?.filter { it.isSelected }
            if (targetUser == null && usersAdapter?.run {
                    this.data
                }?.none { it.isSelected }.isTrue()) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_no_user)
                return@setOnClickWithNetworkCheck
            }
            if (viewModel?.selectedGift == null) {
                Log2.info("FamilyGiftDialog", "currentSelectedGift is null")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_no_gift)
                return@setOnClickWithNetworkCheck
            }
            // Sending a free gift from any tab except baggage restarts FreeGiftUtil's timer, which
            // refreshSendButtonState later checks.
            if (currentPage != 1 && FreeGiftUtil.isFreeGift(viewModel?.selectedGift)) {
                FreeGiftUtil.restartTimer()
            }
            val giftInfo = viewModel?.selectedGift
            giftInfo?.run {
                val giftInfo2 = GiftInfo2(propsId, staticIcon, name)
                val map = HashMap<String, Long>()
                map["playType"] = 107L
                map["familyId"] = groupId.toLong()
                map["groupid"] = groupId.toLong()
                // Sends of the same gift within 3 seconds add up to one combo count
                if (lastPropsId != propsId) {
                    sendCount = viewModel?.currentPage ?: 0
                } else if (System.currentTimeMillis() - lastSendTime > 3000) {
                    sendCount = viewModel?.currentPage ?: 0
                } else {
                    // With a count of 5, sending the same gift at 0 s and again at 2 s gives 5,
                    // then 10. A send at 6 s falls back to 5, because the window is measured from
                    // the previous send.
                    sendCount += viewModel?.currentPage ?: 0
                }
                lastPropsId = propsId
                lastSendTime = System.currentTimeMillis()
                // The combined count goes into the extra map. The per-request count passed to the
                // service stays viewModel.currentPage.
                map["target"] = sendCount.toLong()
                var ids = ""
                // The multi-user path runs when there is no fixed recipient and the selection is
                // not exactly one member. A fixed targetUser or a single selected member takes the
                // single-user path below.
                if (targetUser == null && (targets?.size ?: 0) != 1) {
                    // users leaves out the logged-in user and feeds the monitor, the broadcast and
                    // updateAfterSend. ids joins their uids with underscores, so 11 and 22 give
                    // "11_22", and it stays empty when no other user remains.
                    val users = targets?.filter { it.user.uid != AccountUtil.getLoggedInUserId() }
                        ?.map { User2(it.user.uid, it.user.nickname, it.user.avatarUrl) }
                        ?.toList()
                    if (users != null && users.isNotEmpty()) {
                        val idStr = StringBuffer()
                        users.forEach {
                            idStr.append(it.uid)
                            idStr.append("_")
                        }
                        idStr.deleteCharAt(idStr.length - 1)
                        ids = idStr.toString()
                    }
                    // The request goes to every selected target, each as a UserInfo carrying only
                    // a uid and a nickname.
                    val sendPb = targets?.map {
                        VelsanorUser.UserInfo().apply {
                            uid = it.user.uid
                            nickName = it.user.nickname
                        }
                    }
                    // The trailing lambda receives the giftId and sum reported by the service and
                    // runs the post-send steps: monitoring, broadcast, the balance or package
                    // refresh, and a GiftRecordManager notice.
                    ServiceLocator.getService(IGiftUIService::class.java)?.sendGiftToMultiUser(
                        sendPb ?: ArrayList(),
                        giftChannelId,
                        this,
                        viewModel?.currentPage ?: 0,
                        groupId.toLong(),
                        currentPage == 0,
                        map,
                        null
                    ) { giftId, sum ->
                        GiftMonitor.getInstance().startMonitor(
                            GiftMonitor.GIFT_MONITOR_FAMILY,
                            groupId,
                            ids,
                            giftInfo2,
                            users ?: listOf()
                        )
                        GiftBoardCastEvent.sendGift(
                            groupId,
                            giftId,
                            sum,
                            users ?: listOf()
                        )
                        updateAfterSend(sum, giftId, ArrayList(users ?: listOf()))
                        GiftRecordManager.instance().notifySendGift(-1)
                        Log2.info(
                            "FamilyGiftDialog",
                            "sendGft Callback,send id:$giftId name:$name count:$sum num:$sendCount".trimMargin()
                        )
                    }
                } else {
                    // targetUser takes priority. Otherwise this path means exactly one member is
                    // selected, so first() is that member.
                    val userInfo =
                        targetUser ?: VelsanorUser.UserInfo().apply {
                            this.uid = targets!!.first().user.uid
                            this.nickName = targets.first().user.nickname
                            this.avatarUrl = targets.first().user.avatarUrl
                        }
                    // Sending to oneself is refused with a toast before any request is made.
                    if (userInfo.uid == AccountUtil.getLoggedInUserId()) {
                        Log2.error("FamilyGiftDialog", "send to myself return")
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_to_me_tips)
                        return@setOnClickWithNetworkCheck
                    }
                    ids = userInfo.uid.toString()
                    val user2 = User2(userInfo.uid, userInfo.nickName, userInfo.avatarUrl)
                    ServiceLocator.getService(IGiftUIService::class.java)?.sendGift2(
                        giftChannelId,
                        this,
                        userInfo,
                        viewModel?.currentPage ?: 0,
                        groupId.toLong(),
                        currentPage == 0,
                        map
                    ) { giftId, sum ->
                        GiftMonitor.getInstance().startMonitor(
                            GiftMonitor.GIFT_MONITOR_FAMILY,
                            groupId,
                            ids,
                            giftInfo2,
                            listOf(user2)
                        )
                        GiftBoardCastEvent.sendGift(
                            groupId,
                            giftId,
                            sum,
                            listOf(user2)
                        )
                        updateAfterSend(sum, giftId, arrayListOf(user2))
                        GiftRecordManager.instance().notifySendGift(-1)
                        Log2.info(
                            "FamilyGiftDialog",
                            "sendGft Callback,send id:$giftId name:$name count:$sum num:$sendCount".trimMargin()
                        )
                    }
                }
                // Runs right after the request is handed over, not from the service callback. With
                // no fixed recipient, the panel is also closed through the group chat service.
                sendCallback?.invoke()
                if (targetUser == null) {
                    ServiceLocator.getService(IGroupChatConfigureService::class.java)?.hideGiftPanel()
                }
            }
        }
        rl_diamond.setOnClickListener {
            ServiceLocator.getService(IPayUIService::class.java)?.toWallActivity(activity, 0, IPaySource.FAMILY_CHARGE_GIFT)
        }
        initTabs()
        GiftRecordManager.instance().clear()
        // Restores the tab saved by an earlier panel's onDestroy; -1 means nothing was saved.
        if (GiftRecordManager.instance().savedPage != -1) {
            vp_gift_pop.currentItem = GiftRecordManager.instance().savedPage
        }
        if (targetUser != null) {
            rl_top?.gone()
        } else {
            rl_top?.visible()
            initTargetUsersList()
            // Only records whether the owner lookup returned a user, for the log below.
            var hasGetOwnerInfo = false
            ServiceLocator.getService(IGroupChatConfigureService::class.java)?.run {
                this.getFamilyOwnerUser()?.run {
                    hasGetOwnerInfo = true
                    Log2.info("FamilyGiftDialog", "getOwnerInfo $this")
                    if (uid ==
                        AccountUtil.getLoggedInUserId()
                    ) {
                        Log2.info("FamilyGiftDialog", "owner is me, return")
                    } else {
                        // Replaces the empty list set by initTargetUsersList with the owner as the
                        // single selected entry.
                        usersAdapter?.setNewData(
                            listOf(
                                FamilyUsersAdapter.FamilyTargetUser(
                                    FamilyMemberBean(
                                        this.uid,
                                        this.name,
                                        this.avatar,
                                        AlphaLevels.alphaMax,
                                        ""
                                    ),
                                    true
                                )
                            )
                        )
                        updateTargetCount()
                    }
                }
            }
            if (!hasGetOwnerInfo) {
                Log2.info("FamilyGiftDialog", "getOwnerInfo null")
            }
        }
    }

    /**
     * Called from initView, so it sends one report each time the panel's view is built.
     */
    private fun reportPanelShow() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20401",
            "0001",
            "3"
        )
    }

    /**
     * Toggles tv_send and switches its text between the normal colour and the same grey the count
     * picker uses when disabled.
     */
    private fun setSendButtonEnabled(enable: Boolean) {
        if (enable) {
            tv_send?.run {
                isEnabled = true
            }
            tv_send?.run {
                setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                    )
                )
            }
        } else {
            tv_send?.run {
                isEnabled = false
            }
            tv_send?.run {
                setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        com.dorvarex.velsanor.commonresource.R.color.text_44_80ffffff
                    )
                )
            }
        }
    }
    /**
     * Replaces only the fixed recipient. The send handler and isMultiUserSend read it fresh each
     * time, but the member row visibility set in initView is not recomputed.
     */
    fun updateTargetUserInfo(targetUser: VelsanorUser.UserInfo) {
        Log2.info("FamilyGiftDialog", "updateTargetUserInfo:${targetUser.uid}")
        this.targetUser = targetUser
    }


    /**
     * Both the prompt and the count label open the member chooser. They pass the mode from
     * isMultiUserSend and the uids already selected.
     */
    private fun initTargetUsersList() {
        tv_select_user?.run {
            setOnClickWithNetworkCheck {
                val selectUser = usersAdapter?.run {
                    this.data
                }?.filter { it.isSelected }
                ServiceLocator.getService(IGroupNavigationService::class.java)?.toChoiceUserActivity(
                    requireContext(), getString(com.dorvarex.velsanor.framework.R.string
                        .choose_send_gift_person), "", isMultiUserSend(),
                    selectUser?.map { it.user.uid }, false
                )
            }
        }
        tv_user_count?.run {
            setOnClickWithNetworkCheck {
                val selectUser = usersAdapter?.run {
                    this.data
                }?.filter { it.isSelected }
                ServiceLocator.getService(IGroupNavigationService::class.java)?.toChoiceUserActivity(
                    requireContext(), getString(com.dorvarex.velsanor.framework.R.string
                        .choose_send_gift_person), "", isMultiUserSend(),
                    selectUser?.map { it.user.uid }, false
                )
            }
        }
        usersAdapter = FamilyUsersAdapter()
        rv_target_users.run {
            adapter = usersAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adds 4 dp of space after every member item.
                    outRect.right = DimensUtils.dp2px(4F)
                }
            })
        }
        usersAdapter?.run {
            this.setNewData(arrayListOf())
            // In multi-user mode a tap toggles that member. Otherwise every selected member is
            // cleared first and the tapped one is selected, so at most one stays selected. The
            // member is looked up again by uid in the adapter data before it is changed.
            setOnItemClickListener { adapter, view, position ->
                val selectUser = adapter.getItem(position) as FamilyUsersAdapter.FamilyTargetUser
                val select = !selectUser.isSelected
                if (isMultiUserSend()) {
                    usersAdapter?.run {
                        val targetUser = data?.find { it.user.uid == selectUser.user.uid }
                        targetUser?.run {
                            isSelected = select
                            usersAdapter?.notifyUserChanged(targetUser)
                        }
                    }
                } else {
                    usersAdapter?.run {
                        this.data?.forEach {
                            if (it.isSelected) {
                                it.isSelected = false
                                usersAdapter?.notifyUserChanged(it)
                            }
                        }
                    }
                    usersAdapter?.run {
                        val targetUser = data?.find { it.user.uid == selectUser.user.uid }
                        targetUser?.run {
                            isSelected = true
                            usersAdapter?.notifyUserChanged(targetUser)
                        }
                    }
                }
                updateTargetCount()
            }
        }
        updateTargetCount()
    }

    /**
     * Dismisses only when the popup is showing, so the item-click path can call it
     * unconditionally.
     */
    private fun dismissSendCountPopup() {
        sendCountPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun getDialogTag(): String {
        return "FamilyGiftDialog"
    }

    /**
     * Several recipients are allowed only on the normal tab and only when no fixed recipient was
     * given.
     */
    private fun isMultiUserSend() =
        currentPage == 0 && targetUser == null

    /**
     * Maps three giftChannelId values to the codes "1", "2" and "3" sent with the tab-switch
     * event. Any other channel gives an empty string.
     */
    private fun getChannelCode(): String {
        return when(giftChannelId) {
            10002 -> "1"
            1902 -> "2"
            1897 -> "3"
            else -> ""
        }
    }
}
