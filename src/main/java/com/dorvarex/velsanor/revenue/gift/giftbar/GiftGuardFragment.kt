/*
 * Supplies the guard-gift page of the gift bar. onPagerReady fetches the activity-scoped
 * GiftBarViewModel and observes its full gift list. onAllGiftLoaded drops invisible and type 15
 * entries and hands the rest to updateData, while filterGifts narrows a list to usable, visible,
 * priced type 28 gifts. The user's pick goes back out through giftChooseLiveData on that same
 * ViewModel.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult

import log.Logger

import tv.athena.util.AppContext

class GiftGuardFragment : BaseGiftFragment() {

    private var viewModel: GiftBarViewModel? = null

    /**
     * A theme of 0 selects the first drawable and colour of each pair, and any other value selects
     * the second; the text size is fixed at 14f.
     */
    override fun getEmptyState(): EmptyBean? = EmptyBean(
        if (theme == 0) {
            R.drawable.img_no_package
        } else {
            R.drawable.img_no_gift
        },
        com.dorvarex.velsanor.framework.R.string.revenue_gold_gift_empty,
        ContextCompat.getColor(
            AppContext.getContext(),
            if (theme == 0) com.dorvarex.velsanor.commonresource.R.color.text_51_7fffffff
            else com.dorvarex.velsanor.commonresource.R.color.text_3_999999
        ),
        14f
    )

    override fun onPagerReady() {
        // Scoping to requireActivity() gives every fragment of the activity the same ViewModel
        // instance, so the gift list and selection are shared; it throws if the fragment is not
        // attached.
        viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        viewModel?.allGiftLiveData?.observe(this, Observer<LoadAllGiftResult?> { onAllGiftLoaded(it) })
    }

    private fun onAllGiftLoaded(result: LoadAllGiftResult?) {
        updateData(result?.giftList?.filter {
            it.visible && it.type != 15
        }?.toMutableList())
    }

    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        var gifts = mutableListOf<GiftInfo>()
        sourse.forEach {
            // Every gift with a non-null expand is logged at error level, whether or not it passes
            // the filter.
            it.expand?.let {
                Logger.error("GiftGuardFragment", it.toString())
            }
            // Only guard gifts (type 28) are shown on this page
            if (it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr) && it.userTypeLimit != -1 && it.type == 28) {
                gifts.add(it)
            }
        }
        return gifts
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * viewModel stays null until onPagerReady runs, so a selection before then is dropped by the
     * safe call.
     */
    override fun onGiftSelected(info: GiftChooseInfo) {
        viewModel?.giftChooseLiveData?.value = info
    }

    override fun getPosition(): Int {
        return GiftBarDialog.tabPositionHelper.getGuardTabPosition()
    }

    override fun createItemAdapter(
        giftInfos: List<GiftInfo>,
        currentPage: Int
    ): BaseItemAdapter<GiftInfo> {
        return GiftItemAdapter(requireContext(), giftInfos, currentPage, 0, theme)
    }

    companion object
}
