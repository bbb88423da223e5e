/*
 * Hands a successful baggage gift load to the optional callback when invoked.
 */
package com.dorvarex.velsanor.revenue.gift

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult

class BaggageGiftSuccessTask(
    private val callback: IDataCallback<List<GiftInfo>>?,
    private val result: LoadPackageGiftResult,
) : () -> Unit {
    override fun invoke(): Unit = with(this) {
        // A null gift list is passed on as an empty list, never as null.
        callback?.onDataLoaded(result.packageGiftList ?: arrayListOf())
    }
}
