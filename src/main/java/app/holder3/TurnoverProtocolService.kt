package app.holder3

import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.ISuccess
import com.lorranex.turnover.protocol.service.IProtocolCallback
import org.json.JSONObject
import rpc.ProtocolError
import rpc.ProtocolResult
import account.AccountListResponse
import proto.TurnoverServiceProto.AnchorRecvPropIdsReq as AnchorRecvPropIdsRequest
import proto.TurnoverServiceProto.AnchorRecvPropsResp as AnchorRecvPropsResponse
import proto.TurnoverServiceProto.ConsumeAndUseReq as BillingResultFormatter
import currency.ProductListResp as ChargeCurrencyConfigResponse
import currency.ChargeCurrencyReq as ChargeCurrencyRequest
import proto.TurnoverServiceProto.PropSimpleByAppIdReq as DebugFlags
import proto.TurnoverServiceProto.ConsumeAndUseMultipleResp as DialogUtil2
import proto.TurnoverServiceProto.PayPreCheckResp as DimenUtil
import proto.TurnoverServiceProto.AnchorRecvPropsReq as DispatcherProvider
import proto.TurnoverServiceProto.ExchangeCurrencyResp as ExchangeCurrencyResponse
import proto.TurnoverServiceProto.GiftBagReq as GiftBagRequest
import proto.TurnoverServiceProto.GiftBagResp as GiftBagResponse
import proto.TurnoverServiceProto.AnchorRecvPropIdsResp as GiftBroadcastInfo
import proto.TurnoverServiceProto.PayPreCheckReq as PayPreCheckRequest
import currency.ProductListReq as PriceAnimator
import proto.TurnoverServiceProto.PropDetailByAppIdReq as PropDetailRequest
import proto.TurnoverServiceProto.PropDetailByAppIdResp as PropDetailResponse
import proto.TurnoverServiceProto.PropSimpleByAppIdResp as PropSimpleResponse
import proto.TurnoverServiceProto.PropsByAppIdReq as PropsByAppIdRequest
import proto.TurnoverServiceProto.PropsByAppIdResp as PropsResponse
import proto.TurnoverServiceProto.RecvPropsRecReq as RecvPropsRecRequest
import proto.TurnoverServiceProto.RecvPropsRecResp as RecvPropsRecResponse
import proto.PurchaseReportReq as ReportGooglePurchaseRequest
import proto.TurnoverServiceProto.ConsumeAndUseMultipleReq as ResourceUtil
import proto.TurnoverServiceProto.SendPropsRecReq as SendPropsRecRequest
import proto.TurnoverServiceProto.SendPropsRecResp as SendPropsRecResponse
import currency.ChargeCurrencyResp as StoreService
import proto.PurchaseReportResp as TimeUtil
import proto.TurnoverServiceProto.ToInfoReq as ToInfoRequest
import proto.TurnoverServiceProto.ToInfoResp as ToastUtil
import proto.TurnoverServiceProto.ConsumeAndUseResp as TopicNameManager
import proto.TurnoverServiceProto.UseItemReq as UseItemRequest
import proto.TurnoverServiceProto.UseItemResp as UseItemResponse
import currency.UserAccountReq as UserAccountRequest
import proto.TurnoverServiceProto.UserCouponStoreReq as UserCouponStoreRequest
import proto.TurnoverServiceProto.UserCouponStoreResp as UserCouponStoreResponse
import proto.TurnoverServiceProto.UserInteractionEffectReq as UserInteractionEffectRequest
import proto.TurnoverServiceProto.UserInteractionEffectResp as UserInteractionEffectResponse
import proto.TurnoverServiceProto.UserPropsReq as UserPropsRequest
import proto.TurnoverServiceProto.UserPropsResp as UserPropsResponse
import proto.TurnoverServiceProto.ExchangeCurrencyReq as ViewClickBinder

/**
 * Maps each IProtocolService call onto one remote method of serviceName. Each call merges headers,
 * takes a context id, and forwards the outcome to the given success or fail callback. A null
 * success or fail callback means that outcome is dropped.
 */
class TurnoverProtocolService : IProtocolService {

    /**
     * Set by initSender. Until then every request is dropped without any callback.
     */
    private var sender: IProtocolSender? = null

    /**
     * Invoked again on every request, so whatever the provider returns at that moment is used.
     * setHeader(null) clears it and leaves only per-call headers.
     */
    private var headerProvider: (() -> Map<String, String>?)? = null

    /**
     * Invoked once per request, so each request can get its own id. When absent, getContextId
     * falls back to the clock.
     */
    private var contextIdProvider: (() -> String)? = null


    override fun setContextId(contextIdProvider: () -> String) {
        this.contextIdProvider = contextIdProvider
    }

    override fun setHeader(headerProvider: (() -> Map<String, String>)?) {
        this.headerProvider = headerProvider
    }

    override fun initSender(sender: IProtocolSender) {
        this.sender = sender
    }

    override fun getAnchorRecvProps(
        request: DispatcherProvider,
        success: ISuccess<AnchorRecvPropsResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        // The method name string is passed verbatim. Apart from the request and callback types, it
        // is the only thing that tells these calls apart.
        send(
            getContextId(),
            serviceName,
            "GetAnchorRecvProps",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<AnchorRecvPropsResponse> {
                // The error and exception are passed on unchanged; this class adds no retry and no
                // mapping of errors.
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                // The whole ProtocolResult is handed on, not only the response message.
                override fun onProtocolSuccess(result: ProtocolResult<AnchorRecvPropsResponse>) {
                    success?.onSuccess(result)
                }
              // A generic T cannot be instantiated at runtime, so each callback supplies a new
              // empty instance of its concrete response type.
              override fun get(): AnchorRecvPropsResponse {
                    return AnchorRecvPropsResponse()
                }
            }
        )
    }

    override fun getChargeCurrencyConfig(
        traceId: String?,
        request: PriceAnimator,
        success: ISuccess<ChargeCurrencyConfigResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        // Only GetChargeCurrencyConfig, GetUserCouponStore and ChargeCurrency pass a trace id.
        // Every other call sends null in its place.
        sendWithTraceId(
            getContextId(),
            traceId,
            serviceName,
            "GetChargeCurrencyConfig",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ChargeCurrencyConfigResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ChargeCurrencyConfigResponse>) {
                    success?.onSuccess(result)
                }
                override fun get(): ChargeCurrencyConfigResponse {
                    return ChargeCurrencyConfigResponse()
                }
            }
        )
    }

    override fun getGiftBag(
        request: GiftBagRequest,
        success: ISuccess<GiftBagResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetGiftBag",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<GiftBagResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<GiftBagResponse>) {
                    success?.onSuccess(result)
                }
               override fun get(): GiftBagResponse {
                    return GiftBagResponse()
                }
            }
        )
    }

    override fun getPropDetailByAppId(
        request: PropDetailRequest,
        success: ISuccess<PropDetailResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetPropDetailByAppId",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<PropDetailResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<PropDetailResponse>) {
                    success?.onSuccess(result)
                }
               override fun get(): PropDetailResponse {
                    return PropDetailResponse()
                }
            }
        )
    }

    override fun getPropSimpleByAppId(
        request: DebugFlags,
        success: ISuccess<PropSimpleResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetPropSimpleByAppId",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<PropSimpleResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<PropSimpleResponse>) {
                    success?.onSuccess(result)
                }
                override fun get(): PropSimpleResponse {
                    return PropSimpleResponse()
                }

            }
        )
    }

    override fun getPropsByAppId(
        request: PropsByAppIdRequest,
        success: ISuccess<PropsResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetPropsByAppId",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<PropsResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<PropsResponse>) {
                    success?.onSuccess(result)
                }

                override fun get(): PropsResponse {
                    return PropsResponse()
                }

            }
        )
    }
    override fun getRecvPropsRec(
        request: RecvPropsRecRequest,
        success: ISuccess<RecvPropsRecResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetRecvPropsRec",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<RecvPropsRecResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<RecvPropsRecResponse>) {
                    success?.onSuccess(result)
                }
                 override fun get(): RecvPropsRecResponse {
                    return RecvPropsRecResponse()
                }
            }
        )
    }


    override fun getSendPropsRec(
        request: SendPropsRecRequest,
        success: ISuccess<SendPropsRecResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetSendPropsRec",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<SendPropsRecResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<SendPropsRecResponse>) {
                    success?.onSuccess(result)
                }

                override fun get(): SendPropsRecResponse {
                    return SendPropsRecResponse()
                }
            }
        )
    }

    override fun getUserAccount(
        request: UserAccountRequest,
        success: ISuccess<AccountListResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetUserAccount",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<AccountListResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<AccountListResponse>) {
                    success?.onSuccess(result)
                }
                override fun get(): AccountListResponse {
                    return AccountListResponse()
                }
                 }
        )
    }

    override fun getUserCouponStore(
        traceId: String?,
        request: UserCouponStoreRequest,
        success: ISuccess<UserCouponStoreResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        sendWithTraceId(
            getContextId(),
            traceId,
            serviceName,
            "GetUserCouponStore",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<UserCouponStoreResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<UserCouponStoreResponse>) {
                    success?.onSuccess(result)
                }
                override fun get(): UserCouponStoreResponse {
                    return UserCouponStoreResponse()
                }
            }
        )
    }

    override fun getUserInteractionEffect(
        request: UserInteractionEffectRequest,
        success: ISuccess<UserInteractionEffectResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetUserInteractionEffect",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<UserInteractionEffectResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<UserInteractionEffectResponse>) {
                    success?.onSuccess(result)
                }
                 override fun get(): UserInteractionEffectResponse {
                    return UserInteractionEffectResponse()
                }

            }
        )
    }

    override fun getUserProps(
        request: UserPropsRequest,
        success: ISuccess<UserPropsResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetUserProps",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<UserPropsResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<UserPropsResponse>) {
                    success?.onSuccess(result)
                }
                override fun get(): UserPropsResponse {
                    return UserPropsResponse()
                }

            }
        )
    }

    override fun payPreCheck(
        request: PayPreCheckRequest,
        success: ISuccess<DimenUtil?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "PayPreCheck",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<DimenUtil> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<DimenUtil>) {
                    success?.onSuccess(result)
                }

                override fun get(): DimenUtil {
                    return DimenUtil()
                }
            }
        )
    }

    override fun reportGooglePurchase(
        request: ReportGooglePurchaseRequest,
        success: ISuccess<TimeUtil?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ReportGooglePurchase",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<TimeUtil> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<TimeUtil>) {
                    success?.onSuccess(result)
                }

                override fun get(): TimeUtil {
                    return TimeUtil()
                }
            }
        )
    }

    override fun toInfo(
        request: ToInfoRequest,
        success: ISuccess<ToastUtil?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ToInfo",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ToastUtil> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ToastUtil>) {
                    success?.onSuccess(result)
                }
                override fun get(): ToastUtil{
                    return ToastUtil()
                }

            }
        )
    }

    override fun useItem(
        request: UseItemRequest,
        success: ISuccess<UseItemResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "UseItem",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<UseItemResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<UseItemResponse>) {
                    success?.onSuccess(result)
                }
                 override fun get(): UseItemResponse{
                    return UseItemResponse()
                 }
            }
        )
    }

    override fun chargeCurrency(
        traceId: String?,
        sdkVersion: String?,
        request: ChargeCurrencyRequest,
        success: ISuccess<StoreService?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        // A null or empty extraJson starts from an empty object. Any other body must be valid JSON text,
        // because the JSONObject constructor throws JSONException otherwise, and then nothing is
        // sent.
        val json = request.extraJson?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()
        // org.json's put removes the key when the value is null. A null traceId or sdkVersion
        // therefore deletes any traceId or clientVersion already in the body rather than writing
        // null.
        json.put("traceId", traceId)
        // The sdkVersion argument is stored under "clientVersion". The "sdkVersion" key always
        // gets the fixed string on the next line, which overwrites any value in the incoming body.
        json.put("clientVersion", sdkVersion)
        json.put("sdkVersion", "0.3.11")
        // The request is changed in place, and this write must happen before sending because the
        // sender serializes the message object it is given. Example: body {"a":1}, traceId "t1",
        // sdkVersion "2" becomes {"a":1,"traceId":"t1","clientVersion":"2","sdkVersion":<fixed
        // string>}. Sending the same request again keeps these fields and overwrites them with the
        // new values.
        request.extraJson = json.toString()
        sendWithTraceId(
            getContextId(),
            traceId,
            serviceName,
            "ChargeCurrency",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<StoreService> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<StoreService>) {
                    success?.onSuccess(result)
                }

                override fun get(): StoreService {
                    return StoreService()
                }

            }
        )
    }

    override fun consumeAndUse(
        request: BillingResultFormatter,
        success: ISuccess<TopicNameManager?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ConsumeAndUse",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<TopicNameManager> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<TopicNameManager>) {
                    success?.onSuccess(result)
                }

                override fun get(): TopicNameManager {
                    return TopicNameManager()
                }
            }
        )
    }

    override fun consumeAndUseMultiple(
        request: ResourceUtil,
        success: ISuccess<DialogUtil2?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ConsumeAndUseMultiple",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<DialogUtil2> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<DialogUtil2>) {
                    success?.onSuccess(result)
                }

                override fun get(): DialogUtil2{
                    return DialogUtil2()
                }
            }
        )
    }

    override fun exchangeCurrency(
        request: ViewClickBinder,
        success: ISuccess<ExchangeCurrencyResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ExchangeCurrency",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ExchangeCurrencyResponse> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ExchangeCurrencyResponse>) {
                    success?.onSuccess(result)
                }
              override fun get(): ExchangeCurrencyResponse {
                    return ExchangeCurrencyResponse()
                }
            }
        )
    }

    override fun getAnchorRecvPropIds(
        request: AnchorRecvPropIdsRequest,
        success: ISuccess<GiftBroadcastInfo?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetAnchorRecvPropIds",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<GiftBroadcastInfo> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<GiftBroadcastInfo>) {
                    success?.onSuccess(result)
                }

                override fun get(): GiftBroadcastInfo{
                    return GiftBroadcastInfo()
                }
            }
        )
    }

    /** Adds the given headers to a copy of the map returned by the header provider, or to a new map. */
    private fun mergeHeaders(response: Map<String, String>?): Map<String, String> {
        // Per-call entries are written into a copy of the map the provider returns, so that map
        // itself is never changed. A null provider or a null result starts a fresh map instead.
        val map = headerProvider?.invoke()?.toMutableMap() ?: mutableMapOf()
        // putAll lets a per-call header replace a provider header with the same key.
        response?.let { map.putAll(it) }
        return map
    }

    private fun getContextId(): String {
        // Without a provider the id is the epoch time in milliseconds as a decimal string, so
        // requests sent within the same millisecond share an id.
        return contextIdProvider?.invoke() ?: System.currentTimeMillis().toString()
    }

    /** Sends with a trace id. */
    private fun <T : com.google.protobuf.nano.MessageNano> sendWithTraceId(
        contextId: String,
        traceId: String?,
        serviceName: String,
        methodName: String,
        message: com.google.protobuf.nano.MessageNano,
        headers: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {
        // When initSender has not run, sender is null and this call does nothing. Neither success
        // nor fail is ever called, so the caller gets no outcome at all.
        sender?.send(contextId, traceId, serviceName, methodName, message, headers, callback)
    }

    /** Sends without a trace id. */
    private fun <T : com.google.protobuf.nano.MessageNano> send(
        contextId: String,
        serviceName: String,
        methodName: String,
        message: com.google.protobuf.nano.MessageNano,
        headers: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {
        // Same as sendWithTraceId with a null trace id, so a null sender drops the request in the
        // same way.
        sender?.send(contextId, null, serviceName, methodName, message, headers, callback)
    }

    companion object {
        /**
         * One name is shared by all instances. The private setter keeps it fixed from outside, and
         * every request in this class is addressed to it.
         */
        var serviceName: String = "TurnoverSvcYrpcService"
            private set
    }

}
