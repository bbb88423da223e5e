/*
 * Shows a gift bar tab filled from the activity-scoped GiftBarViewModel. When the pager is ready,
 * it gets the shared view model, observes allGiftLiveData, drops type 15 gifts and passes the rest
 * to updateData. Gifts chosen in the tab are written back to giftChooseLiveData, where other
 * observers of the same view model see them. The theme value picks the empty-state image and text
 * color.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.commonresource.R as CR
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import app.log2.Log2
import tv.athena.util.AppContext

class GiftGoldFragment : BaseGiftFragment() {

    companion object {}

    /**
     * The position is read from GiftBarDialog on each call instead of being fixed in this class.
     */
    override fun getPosition(): Int {
        return GiftBarDialog.getTabPosition()
    }

    /**
     * Stays null until onPagerReady, so onGiftSelected publishes nothing before then.
     */
    internal var barViewModel: GiftBarViewModel? = null

    /**
     * A theme of 0 gets the img_no_package image with the text_51 color. Any other theme gets
     * img_no_gift with the text_3 color. Both use a 14f text size.
     */
    override fun getEmptyState(): EmptyBean? {
       return EmptyBean(
                if (theme == 0)
                    R.drawable.img_no_package
                else
                    R.drawable.img_no_gift,
                com.dorvarex.velsanor.framework.R.string.revenue_gold_gift_empty,
                ContextCompat.getColor(
                    AppContext.getAppContext(),
                    if (theme == 0)
                        CR.color.text_51_7fffffff
                    else
                        CR.color.text_3_999999
                ),
                14f
       )
    }

    /**
     * Builds a new list and leaves the source untouched. A gift must meet all five conditions, so
     * a type 29 gift with userTypeLimit -1 is dropped. Each kept gift is logged with its name and
     * propsId.
     */
    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        return mutableListOf<GiftInfo>().apply {
            sourse.forEach {
                if (it.usable && it.visible && !it.pricingListStr.isNullOrEmpty() && it.userTypeLimit != -1
                && it.type == 29
                ){
                    Log2.info("filterGift_gold","add ${it.name} ${it.propsId}")
                    add(it)
                }
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onPagerReady() {
        // Getting the view model with the activity makes it the same instance the activity's other
        // fragments receive.
        val barViewModel: GiftBarViewModel? = ViewModelProviders.of(requireActivity())?.get(
            GiftBarViewModel::class.java
        )
        this.barViewModel = barViewModel
        barViewModel?.allGiftLiveData?.observe(this) { result ->
            // 类型 15 的礼物不在此页显示
            val list = result?.giftList?.let { gifts ->
                gifts.filter {
                    it.type != 15
                }.toList()
            }
            // A null result or a null giftList passes null to updateData.
            updateData(list)
        }
    }

    override fun onGiftSelected(info: GiftChooseInfo) {
        barViewModel?.giftChooseLiveData?.value = info
    }

    override fun createItemAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo> {
        return GiftItemAdapter(requireContext(), giftInfos, currentPage, 2,theme)
    }

}
