/*
 * Shows the user's backpack gifts as one tab of the gift bar. Once the pager is ready, it takes
 * the activity-scoped GiftBarViewModel and observes the package gift list. Each list change
 * refreshes the pages, shows or hides the tip line, and sends a load report. A second observer on
 * the tip text checks visibility again against the current list. A chosen gift is pushed into the
 * view model's giftChooseLiveData. filterGifts keeps every gift, and items are drawn by
 * GiftItemAdapter.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.wellato.api.ReportCountName
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import service.ServiceLocator
import tv.athena.util.AppContext

/**
 * 背包礼物
 */
class GiftBaggageFragment : BaseGiftFragment() {

    //已展示礼物或背包为空上报1000，否则上报1001
    fun reportLoadResult(count : Int) {
        // && binds tighter than ||. With a first adapter that has items, or with count 0, the
        // result is "1000". With count 3 and an empty or missing first adapter, it is "1001".
        val reportResult : String = if (itemAdapters.size > 0 && itemAdapters[0].itemCount > 0 || count == 0) {
            "1000"
        } else {
            "1001"
        }
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.BAGGAGE_GIFT_LOAD, reportResult)

        // The count metric carries the real gift count only with the "1000" result, and 0
        // otherwise.
        ServiceLocator.getService(IReportCode::class.java)?.reportMatrixCount(
                ReportCodeURI.REPORT_COUNT.uri,
                ReportCountName.PACKAGE_GIFT.countName,
                if (reportResult == "1000") count.toLong() else 0L
        )
    }

    override fun getPosition(): Int {
        return GiftBarDialog.getBaggageTabPosition()
    }

    var viewModel: GiftBarViewModel? = null

    override fun onPagerReady() {
        // The model is scoped to the activity, so the gift lists and selection are shared with
        // anything else that gets it from the same activity.
        viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        viewModel?.packageGiftLiveData?.observe(this,object : Observer<LoadPackageGiftResult?> {
            override fun onChanged(loadPackageGiftResult: LoadPackageGiftResult?) {
                // A null result or a null list counts as zero gifts.
                val packageGiftCount = loadPackageGiftResult?.packageGiftList?.size?: 0
                loadPackageGiftResult?.packageGiftList?.forEach {
                    Log2.info("GiftBaggageFragment", "gift info id = ${it.propsId}, name = ${it.name}")
                }
                updateData(loadPackageGiftResult?.packageGiftList?.toList())

                // The latest tip is read here so a tip that arrived before the list still appears.
                val tip = viewModel?.baggageTipsLiveData?.value
                showTips(packageGiftCount == 0,tip)
                reportLoadResult(packageGiftCount)
            }
        })

        viewModel?.baggageTipsLiveData?.observe(viewLifecycleOwner,object : Observer<String?> {
            override fun onChanged(tip: String?) {
                // A null or empty list counts as empty, which hides the tip.
                showTips(viewModel?.packageGiftLiveData?.value?.packageGiftList.isNullOrEmpty(),tip)
            }
        })
    }

    fun showTips(isEmpty:Boolean,tips:String?) {
        // The tip shows only when there are gifts and the tip text is non-empty. INVISIBLE keeps
        // the tip's layout space.
        if (!isEmpty &&  !tips.isNullOrEmpty()) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_gift_tab_tips).visibility = View.VISIBLE
            requireView().findViewById<TypeCompatTextView>(R.id.tv_gift_tab_tips).text = tips
        } else {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_gift_tab_tips).visibility = View.INVISIBLE
        }
    }

    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        val arrayList = arrayListOf<GiftInfo>()
        // Returns a new list holding every source gift in order, logging each one.
        sourse.forEach {
            Log2.info("filterGift_baggage","${it.propsId} ${it.name}")
            // do nothing, just show it.
            arrayList.add(it)
        }
        return arrayList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGiftSelected(info: GiftChooseInfo) {
        // The selection goes through the shared view model, not a direct callback.
        viewModel?.giftChooseLiveData?.setValue(info)
    }

    override fun getEmptyState(): EmptyBean? {
        // With theme 0 this uses img_no_package and the 7fffffff text colour; any other theme uses
        // img_no_gift and 999999.
        return EmptyBean(if (theme == 0) R.drawable.img_no_package else R.drawable.img_no_gift,
                com.dorvarex.velsanor.framework.R.string.revenue_gift_empty,
                ContextCompat.getColor(AppContext.getContext(), if (theme == 0) com.dorvarex.velsanor.commonresource.R.color.text_51_7fffffff else com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
                14f)
    }

    override fun createItemAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo> {
        return GiftItemAdapter(requireContext(), giftInfos, currentPage,1,theme)
    }

    companion object
}
