/*
 * Turns a loaded gift list into the interact gifts shown in the video chat. It filters usable,
 * priced gifts, keeps up to the configured count for the list adapter, publishes them and loads
 * baggage gifts for the filtered set.
 */
package com.duowan.voice.videochat.revenue

import android.text.TextUtils
import com.duowan.voice.videochat.revenue.view.InteractGiftListAdapter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import app.log2.Log2
import service.ServiceLocator

class RevenueSourceInteractGiftCallback(private val source: RevenueSource) : IDataCallback<LoadAllGiftResult> {

    override fun onDataLoaded(result: LoadAllGiftResult) {
        val logTag = RevenueSource.logTagOf(source)
        // Each kept gift needs a non-empty pricing string and userTypeLimit other than -1; the
        // visible check is skipped only for interact gifts while the source is in the white list.
        val interactGiftList = result.giftList
            ?.filterTo(arrayListOf()) {
                // 白名单内的互动礼物不检查 visible
                if (ServiceLocator.AxisService.getService(IGiftUIService::class.java)?.isInteractGift(it.type).isTrue() &&
                    source.isInWhiteList()
                ) {
                    (it.usable) && (!TextUtils.isEmpty(it.pricingListStr)) && (it.userTypeLimit != -1)
                } else {
                    (it.usable && (it.visible)) && (!TextUtils.isEmpty(it.pricingListStr)) && (it.userTypeLimit != -1)
                }
            }


        // A missing config gives showCount 0 and an empty list; with 5 filtered gifts and
        // showCount 3, 3 items are published but baggage loading still gets all 5.
        val interactGifts = interactGiftList
            ?.take(source.interactGiftConfig?.showCount ?: 0)
            ?.mapTo(ArrayList()) { InteractGiftListAdapter.InteractGift(it, 0)}
        Log2.debug(logTag, "showInteractGiftList gift size:${interactGiftList?.size}")

        // On a null or empty result nothing is published, so the previous list stays.
        if (interactGiftList?.isNotEmpty().isTrue()) {
            (source.interactGiftList as SafeLiveData).value = interactGifts
            RevenueSource.loadBaggageGiftOf(source, interactGiftList)
        }
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
    }
}
