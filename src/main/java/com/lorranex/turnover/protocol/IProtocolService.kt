package com.lorranex.turnover.protocol

import currency.ChargeCurrencyReq
import currency.ChargeCurrencyResp
import currency.ProductListReq
import currency.ProductListResp
import currency.UserAccountReq
import currency.UserAccountResp
import proto.PurchaseReportReq
import proto.PurchaseReportResp
import proto.TurnoverServiceProto.AnchorRecvPropIdsReq
import proto.TurnoverServiceProto.AnchorRecvPropIdsResp
import proto.TurnoverServiceProto.AnchorRecvPropsReq
import proto.TurnoverServiceProto.AnchorRecvPropsResp
import proto.TurnoverServiceProto.ConsumeAndUseMultipleReq
import proto.TurnoverServiceProto.ConsumeAndUseMultipleResp
import proto.TurnoverServiceProto.ConsumeAndUseReq
import proto.TurnoverServiceProto.ConsumeAndUseResp
import proto.TurnoverServiceProto.ExchangeCurrencyReq
import proto.TurnoverServiceProto.ExchangeCurrencyResp
import proto.TurnoverServiceProto.GiftBagReq
import proto.TurnoverServiceProto.GiftBagResp
import proto.TurnoverServiceProto.PayPreCheckReq
import proto.TurnoverServiceProto.PayPreCheckResp
import proto.TurnoverServiceProto.PropDetailByAppIdReq
import proto.TurnoverServiceProto.PropDetailByAppIdResp
import proto.TurnoverServiceProto.PropSimpleByAppIdReq
import proto.TurnoverServiceProto.PropSimpleByAppIdResp
import proto.TurnoverServiceProto.PropsByAppIdReq
import proto.TurnoverServiceProto.PropsByAppIdResp
import proto.TurnoverServiceProto.RecvPropsRecReq
import proto.TurnoverServiceProto.RecvPropsRecResp
import proto.TurnoverServiceProto.SendPropsRecReq
import proto.TurnoverServiceProto.SendPropsRecResp
import proto.TurnoverServiceProto.ToInfoReq
import proto.TurnoverServiceProto.ToInfoResp
import proto.TurnoverServiceProto.UseItemReq
import proto.TurnoverServiceProto.UseItemResp
import proto.TurnoverServiceProto.UserCouponStoreReq
import proto.TurnoverServiceProto.UserCouponStoreResp
import proto.TurnoverServiceProto.UserInteractionEffectReq
import proto.TurnoverServiceProto.UserInteractionEffectResp
import proto.TurnoverServiceProto.UserPropsReq
import proto.TurnoverServiceProto.UserPropsResp

/**
 * The requests of the turnover pay server (service TurnoverSvcYrpcService), sent through the
 * IProtocolSender given to [initSender] with the headers of [setHeader] and a request context
 * from [setContextId]. Each answers through success or fail; the reply message may be null.
 * The implementations (app.holder3) send each request to the function of the same name.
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
        success: ISuccess<ChargeCurrencyResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** The recharge products (function GetChargeCurrencyConfig). */
    fun getChargeCurrencyConfig(
        traceId: String?,
        request: ProductListReq,
        success: ISuccess<ProductListResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** The user's accounts and balances (function GetUserAccount). */
    fun getUserAccount(
        request: UserAccountReq,
        success: ISuccess<UserAccountResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** Reports a store purchase for the server to check and credit (function ReportGooglePurchase). */
    fun reportGooglePurchase(
        request: PurchaseReportReq,
        success: ISuccess<PurchaseReportResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** Sends a gift to one user (function ConsumeAndUse). */
    fun consumeAndUse(
        request: ConsumeAndUseReq,
        success: ISuccess<ConsumeAndUseResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** Sends a gift to several users (function ConsumeAndUseMultiple). */
    fun consumeAndUseMultiple(
        request: ConsumeAndUseMultipleReq,
        success: ISuccess<ConsumeAndUseMultipleResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun exchangeCurrency(
        request: ExchangeCurrencyReq,
        success: ISuccess<ExchangeCurrencyResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getAnchorRecvPropIds(
        request: AnchorRecvPropIdsReq,
        success: ISuccess<AnchorRecvPropIdsResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getAnchorRecvProps(
        request: AnchorRecvPropsReq,
        success: ISuccess<AnchorRecvPropsResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getGiftBag(
        request: GiftBagReq,
        success: ISuccess<GiftBagResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getPropDetailByAppId(
        request: PropDetailByAppIdReq,
        success: ISuccess<PropDetailByAppIdResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getPropSimpleByAppId(
        request: PropSimpleByAppIdReq,
        success: ISuccess<PropSimpleByAppIdResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getPropsByAppId(
        request: PropsByAppIdReq,
        success: ISuccess<PropsByAppIdResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getRecvPropsRec(
        request: RecvPropsRecReq,
        success: ISuccess<RecvPropsRecResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getSendPropsRec(
        request: SendPropsRecReq,
        success: ISuccess<SendPropsRecResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getUserInteractionEffect(
        request: UserInteractionEffectReq,
        success: ISuccess<UserInteractionEffectResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun getUserProps(
        request: UserPropsReq,
        success: ISuccess<UserPropsResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun payPreCheck(
        request: PayPreCheckReq,
        success: ISuccess<PayPreCheckResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun toInfo(
        request: ToInfoReq,
        success: ISuccess<ToInfoResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    fun useItem(
        request: UseItemReq,
        success: ISuccess<UseItemResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )

    /** The user's coupons (function GetUserCouponStore); like the recharge calls it carries a trace id. */
    fun getUserCouponStore(
        traceId: String?,
        request: UserCouponStoreReq,
        success: ISuccess<UserCouponStoreResp?>?,
        fail: IFail?,
        headers: Map<String, String>? = null
    )
}
