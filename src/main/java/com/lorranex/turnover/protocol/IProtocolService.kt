package com.lorranex.turnover.protocol

import currency.ChargeCurrencyReq
import currency.ChargeCurrencyResp
import currency.ProductListReq
import currency.ProductListResp
import currency.UserAccountReq
import currency.UserAccountResp
import proto.PurchaseReportReq
import proto.PurchaseReportResp

/**
 * The requests of the turnover pay server (service TurnoverSvcYrpcService), sent through the
 * IProtocolSender given to [initSender] with the headers of [setHeader] and a request context
 * from [setContextId]. Each answers through success or fail.
 */
interface IProtocolService {
    fun initSender(sender: IProtocolSender)

    fun setHeader(fn: (() -> Map<String, String>)?)

    fun setContextId(fn: () -> String)

    /** Places an order for one product (function ChargeCurrency). */
    fun chargeCurrency(
        traceId: String?,
        clientVersion: String?,
        request: ChargeCurrencyReq,
        success: ISuccess<ChargeCurrencyResp>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** The recharge products (function GetChargeCurrencyConfig). */
    fun getChargeCurrencyConfig(
        traceId: String?,
        request: ProductListReq,
        success: ISuccess<ProductListResp>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** The user's accounts and balances (function GetUserAccount). */
    fun getUserAccount(
        request: UserAccountReq,
        success: ISuccess<UserAccountResp>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** Reports a store purchase for the server to check and credit (function ReportGooglePurchase). */
    fun reportGooglePurchase(
        request: PurchaseReportReq,
        success: ISuccess<PurchaseReportResp>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )
}
