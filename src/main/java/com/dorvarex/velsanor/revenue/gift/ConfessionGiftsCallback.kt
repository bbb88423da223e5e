/*
 * Wraps a caller's list callback around a full gift load. On success it keeps only gifts whose
 * type the service allows and that are usable, visible, have a non-empty pricing string and a
 * userTypeLimit other than -1. Failures are forwarded unchanged.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult

internal class ConfessionGiftsCallback(
    private val callback: IDataCallback<List<GiftInfo>>?,
    private val service: GiftUIService,
) : IDataCallback<LoadAllGiftResult> {
    override fun onDataLoaded(data: LoadAllGiftResult) {
        // The type filter runs first, so gifts of disallowed types are dropped without a log line.
        val filterGifts = data.giftList?.filter { service.isGiftTypeAllowed(it.type) }?.filter {

            if (it.usable && it.visible && it.pricingListStr?.isNotEmpty() == true && it.userTypeLimit != -1) {
                Log2.info("GiftUIService", "normal ${it.name} ${it.propsId}")
            } else {
                Log2.error(
                    "GiftUIService",
                    "not visible ${it.name} ${it.usable} ${it.visible} ${it.userTypeLimit}}"
                )
            }

            it.usable && it.visible && it.pricingListStr?.isNotEmpty() == true && it.userTypeLimit != -1
        }
        Log2.info("GiftUIService", "queryConfessionGifts get total gift size = ${data?.giftList?.size}, filter gift size = ${filterGifts?.size ?: 0}")
        // A null source list reaches the caller as an empty list.
        callback?.onDataLoaded(filterGifts ?: emptyList())
    }

    override fun onDataNotAvailable(code: Int, desc: String) {
        callback?.onDataNotAvailable(code, desc)
    }
}
