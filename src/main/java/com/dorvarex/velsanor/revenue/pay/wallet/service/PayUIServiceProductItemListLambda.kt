package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.lorranex.turnover.abroad.pay.torlevel.RealPrice
import rpc.ProtocolResult
import payproto.ProductListResponse
import java.util.ArrayList

class PayUIServiceProductItemListLambda(private val callback: ITurnOverResult<ProductListResult>, private val response: ProtocolResult<ProductListResponse>, private val service: PayUIService) : (Int, String?, List<RealPrice>?) -> Unit {
    /**
     * The result code comes from the store response. A null confList yields an empty product list,
     * not null.
     */
    override operator fun invoke(i: Int, s: String?, list: List<RealPrice>?) {
        callback.onSuccess(
            ProductListResult(
                response.message().result,
                response.message().confList?.let {
                    PayUIService.buildProductInfoListFor(service, it, list)
                } ?: ArrayList()))
    }

}
