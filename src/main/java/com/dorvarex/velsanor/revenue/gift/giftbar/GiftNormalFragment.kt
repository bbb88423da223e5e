/*
 * Supplies the general gift page of the gift bar. It reads two argument flags, observes the full
 * gift list from the activity-scoped GiftBarViewModel and passes it to updateData unfiltered.
 * filterGifts keeps usable, visible, priced gifts unless their type is 29 or 15 or their
 * userTypeLimit is -1. Type 28 is also removed when filterLorriTec is set, and showInteractGift
 * can admit type 16 gifts that fail those checks. The user's selection is written to
 * giftChooseLiveData on the shared ViewModel.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult

import log.Logger

class GiftNormalFragment : BaseGiftFragment() {
    private var viewModel: GiftBarViewModel? = null
    private var filterLorriTec = false
    private var showInteractGift = false

    override fun getEmptyState(): EmptyBean? {
        return null
    }

    override fun onPagerReady() {
        // Both flags fall back to false when the fragment has no arguments, so by default guard
        // gifts are kept and the interact branch is off.
        filterLorriTec = arguments?.getBoolean("key_filter_guard_gift", false) ?: false
        showInteractGift = arguments?.getBoolean("key_show_interact_gift" ,false) ?: false
        Logger.info("GiftNormalFragment", "filterLorriTec:$filterLorriTec")
        viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        viewModel?.allGiftLiveData?.observe(this, Observer<LoadAllGiftResult?> { onAllGiftLoaded(it) })
    }

    private fun onAllGiftLoaded(result: LoadAllGiftResult?) {
        updateData(result?.giftList?.toMutableList())
    }

    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        var gifts = mutableListOf<GiftInfo>()
        sourse.forEach {
            it.expand?.let {
                Logger.error("GiftNormalFragment", it.toString())
            }
            // TextUtils.isEmpty treats a null pricingListStr as empty. Type 28 passes this check
            // and is dropped below only when filterLorriTec is set.
            if (it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr) && it.userTypeLimit != -1 && it.type != 29 && it.type != 15) {
                if (filterLorriTec && it.type ==  28) {
                    Logger.info("filterGift_normal", "guard gift, continue ${it.name} ${it.propsId}")
                } else {
                    Logger.info("filterGift_normal", "add ${it.name} ${it.propsId}")
                    gifts.add(it)
                }
            } else if(showInteractGift && it.type == 16) {
                Logger.info("filterGift_normal", "add interact ${it.name} ${it.propsId}")
                gifts.add(it)
            } else {
                // Only the first matching reason is logged. Priced type 15 gifts with a valid
                // userTypeLimit, and priced gifts that are unusable or invisible, fall through to
                // the error log.
                when {
                    TextUtils.isEmpty(it.pricingListStr) -> Logger.info("filterGift_normal", "pricingListStr empty:${it.name} ${it.propsId}")
                    it.userTypeLimit == -1 -> Logger.info("filterGift_normal", "userTypeLimit -1:${it.name} ${it.propsId}")
                    it.type == 29 -> Logger.info("filterGift_normal", "goldGift:${it.name} ${it.propsId}")
                    else -> Logger.error("filterGift_normal", "other err ${it.usable} ${it.visible} ${it.name} ${it.propsId} ${it.type}")
                }
            }
        }
        return gifts
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGiftSelected(info: GiftChooseInfo) {
        viewModel?.giftChooseLiveData?.setValue(info)
    }

    override fun getPosition(): Int {
        return GiftBarDialog.tabPositionHelper.getNormalTabPosition()
    }

    override fun createItemAdapter(
        giftInfos: List<GiftInfo>,
        currentPage: Int
    ): BaseItemAdapter<GiftInfo> {
        return GiftItemAdapter(requireContext(), giftInfos, currentPage, 0, theme)
    }

    companion object
}
