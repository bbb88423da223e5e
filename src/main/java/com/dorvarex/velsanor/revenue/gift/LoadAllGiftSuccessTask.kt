/*
 * Delivers the result of loading all gifts. A non-empty list goes to the callback. An empty or
 * missing list reports "Empty result" with code 0. The load is reported with return code 1000 in
 * both cases.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import service.AxisService

/**
 * 加载所有礼物结果
 */
internal class LoadAllGiftSuccessTask(
    private val result: LoadAllGiftResult?,
    private val callback: IDataCallback<LoadAllGiftResult>?,
    private val giftChannelId: Int,
    private val service: GiftUIService
) : () -> Unit {
    override fun invoke() {
        Log2.info("GiftUIService", "loadAllGift success,result:${result?.giftList?.size} update:${result!!.update}")
        // isTrue turns the nullable check into false when the list is null, so a null list takes
        // the empty branch.
        if(result?.giftList?.isNotEmpty().isTrue) {
            callback?.onDataLoaded(result)
            // Only lists loaded for channel 1902 are cached in the service, after the callback has
            // received them.
            if(giftChannelId == 1902) {
                service.cacheGiftList(result.giftList)
            }
        } else {
            callback?.onDataNotAvailable(0, "Empty result")
        }
        AxisService.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.GIFT_LOAD, "1000")
    }
}
