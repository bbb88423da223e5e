package com.dorvarex.velsanor.revenue.gift.giftbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import com.velsanor.proto.nano.VelsanorUser

/**
 * The gift panel: the gift tabs (normal, gold, guard) over the gift list of [giftChannelId], the
 * coin balance, and the send button, which hands the chosen gift to the caller's send callback.
 */
open class GiftBarDialog : BaseDialog() {
    companion object {
        /** The panel's tabs, in their order on the pager. */
        private val tabs = listOf(GiftDialogTab.GIFT_DIALOG_TAB_NORMAL, GiftDialogTab.GIFT_DIALOG_TAB_GOLD, GiftDialogTab.GIFT_DIALOG_TAB_GUARD)

        val tabPositionHelper = TabPositionHelper()

        /** The gold tab's page. */
        fun getTabPosition() = tabs.indexOf(GiftDialogTab.GIFT_DIALOG_TAB_GOLD)

        /** The baggage tab is not on this panel: -1. */
        fun getBaggageTabPosition() = tabs.indexOf(GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE)
    }

    class TabPositionHelper {
        fun getNormalTabPosition() = tabs.indexOf(GiftDialogTab.GIFT_DIALOG_TAB_NORMAL)
        fun getGuardTabPosition() = tabs.indexOf(GiftDialogTab.GIFT_DIALOG_TAB_GUARD)

        /** The family panel's call; this panel keeps no state for it. */
        fun setActive(active: Boolean) {}
    }

    private var viewModel: GiftBarViewModel? = null
    private var toUser: VelsanorUser.UserInfo? = null
    private var giftChannelId = 0
    private var showInteractGift = false
    private var from = GiftDialogScene.GIFT_DIALOG_SCENE_1V1
    private var initTab: GiftDialogTab? = null
    private var chosen: GiftChooseInfo? = null
    private var clickSendCallback: ((VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Boolean, GiftDialogScene, GiftDialogTab) -> Unit)? = null

    fun setArgs(
        toUser: VelsanorUser.UserInfo?,
        giftChannelId: Int,
        sid: Long? = null,
        anchorUid: Long? = null,
        users: List<VelsanorUser.UserInfo>? = null,
        defaultSelected: Boolean = true,
        onlyShowToUser: Boolean = false,
        showSelectUserDialog: Boolean = false,
        showSendAllPackage: Boolean = false,
        showSendAllMic: Boolean = false,
        showInteractGift: Boolean = false,
        showUserCardCallback: ((Long?) -> Unit)? = null,
        clickSendCallback: ((VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Boolean, GiftDialogScene, GiftDialogTab) -> Unit)? = null,
        clickPackageSendAllCallback: ((VelsanorUser.UserInfo?, List<GiftInfo>?, GiftDialogTab?) -> Unit)? = null,
        revenueCallback: IGiftUIService.IRevenueCallback? = null,
        from: GiftDialogScene = GiftDialogScene.GIFT_DIALOG_SCENE_1V1,
        initTab: GiftDialogTab? = null
    ) {
        // With no receiver given (a room's panel), the room's anchor among the seated users is the default one.
        this.toUser = toUser ?: users?.firstOrNull { it.uid == anchorUid }
        this.giftChannelId = giftChannelId
        this.showInteractGift = showInteractGift
        this.clickSendCallback = clickSendCallback
        this.from = from
        this.initTab = initTab
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_gift_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(GiftBarViewModel::class.java).apply {
            setRequestParams(1L, 1L, giftChannelId)
            giftChooseLiveData.observe(viewLifecycleOwner, Observer { chosen = it; selectedGift = it?.giftInfo })
            balanceLiveData.observe(viewLifecycleOwner, Observer {
                view.findViewById<TextView>(R.id.tv_diamond_count)?.text = it.toString()
            })
        }
        val pager = view.findViewById<ViewPager>(R.id.vp_gift_pop)
        val red = ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_33_ff6959)
        val grey = ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999)
        val tabInfos = arrayListOf<TabPageAdapter.TabInfo>()
        for (tab in tabs) {
            val (title, cls) = when (tab) {
                GiftDialogTab.GIFT_DIALOG_TAB_GOLD -> getString(com.dorvarex.velsanor.framework.R.string.revenue_gift_tab_gold) to GiftGoldFragment::class.java
                GiftDialogTab.GIFT_DIALOG_TAB_GUARD -> getString(com.dorvarex.velsanor.framework.R.string.revenue_gift_tab_guard) to GiftGuardFragment::class.java
                else -> getString(com.dorvarex.velsanor.framework.R.string.revenue_liwulan_liwu_tab) to GiftNormalFragment::class.java
            }
            val args = Bundle().apply { putBoolean("key_show_interact_gift", showInteractGift) }
            tabInfos.add(TabPageAdapter.TabInfo(title, red, red, grey, grey, cls, args, tab = cls.simpleName))
        }
        pager.adapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfos)
        pager.offscreenPageLimit = tabs.size
        initTab?.let { tabs.indexOf(it) }?.takeIf { it >= 0 }?.let { pager.currentItem = it }
        view.findViewById<View>(R.id.tv_send).setOnClickWithNetworkCheck {
            val choice = chosen
            if (choice?.giftInfo == null) {
                Log2.info("GiftBarDialog", "no gift chosen")
            } else {
                clickSendCallback?.invoke(toUser, choice.giftInfo, 1, false, false, from, tabs.getOrElse(choice.position) { GiftDialogTab.GIFT_DIALOG_TAB_NORMAL })
            }
        }
        viewModel?.loadGiftListFromCache()
        viewModel?.queryUserBalance()
    }
}
