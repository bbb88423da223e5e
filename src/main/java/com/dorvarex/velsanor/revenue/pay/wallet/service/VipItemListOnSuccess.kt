package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.lorranex.turnover.abroad.pay.torlevel.RealPrice
import paydata.ConfResponse
import rpc.ProtocolResult

/** Callback for the VIP item list once the real prices are known. */
private class VipItemListOnSuccess(
    private val result: ITurnOverResult<ProductListResult>,
    private val response: ProtocolResult<ConfResponse>,
    private val svc: PayUIService,
) : (Int, String?, List<RealPrice>?) -> Unit {
    /**
     * The code and errStr passed to this callback are ignored; the result code comes from the
     * config response instead.
     */
    override fun invoke(code: Int, errStr: String?, realPrices: List<RealPrice>?) {
        val code2 = response.message().result
        val confs = response.message().confList
        val productList = when (confs) {
            // A null config list still reports success, with an empty product list.
            null -> mutableListOf()
            else -> svc.buildProductInfoListFor(confs, realPrices)
        }
        result.onSuccess(ProductListResult(code2, productList))
    }
}
