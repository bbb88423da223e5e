/*
 * Turns each turnover call into one asynchronous protocol request. A method takes a protobuf-nano
 * request, builds a context id and a merged header map, and hands both to the stored
 * IProtocolSender under the shared service name and an RPC method name written into that method.
 * Each request carries an anonymous IProtocolCallback that forwards a failure to the caller's
 * IFail and a result to the caller's ISuccess, and that can produce an empty response of the
 * expected type. initSender must run before any request, because with no sender a request is
 * dropped and neither callback ever runs. The header and context-id providers are optional and are
 * read again on every call, so changes to them apply to the next request, while only the three
 * calls that take a traceId pass it on.
 */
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
import proto.TurnoverServiceProto.ConsumeAndUseReq
import currency.ProductListResp as ChargeCurrencyConfigResponse
import currency.ChargeCurrencyReq as ChargeCurrencyRequest
import proto.TurnoverServiceProto.PropSimpleByAppIdReq
import proto.TurnoverServiceProto.ConsumeAndUseMultipleResp
import proto.TurnoverServiceProto.PayPreCheckResp
import proto.TurnoverServiceProto.AnchorRecvPropsReq
import proto.TurnoverServiceProto.ExchangeCurrencyResp as ExchangeCurrencyResponse
import proto.TurnoverServiceProto.GiftBagReq as GiftBagRequest
import proto.TurnoverServiceProto.GiftBagResp as GiftBagResponse
import proto.TurnoverServiceProto.AnchorRecvPropIdsResp
import proto.TurnoverServiceProto.PayPreCheckReq as PayPreCheckRequest
import currency.ProductListReq
import proto.TurnoverServiceProto.PropDetailByAppIdReq as PropDetailRequest
import proto.TurnoverServiceProto.PropDetailByAppIdResp as PropDetailResponse
import proto.TurnoverServiceProto.PropSimpleByAppIdResp as PropSimpleResponse
import proto.TurnoverServiceProto.PropsByAppIdReq as PropsByAppIdRequest
import proto.TurnoverServiceProto.PropsByAppIdResp as PropsResponse
import proto.TurnoverServiceProto.RecvPropsRecReq as RecvPropsRecRequest
import proto.TurnoverServiceProto.RecvPropsRecResp as RecvPropsRecResponse
import proto.PurchaseReportReq as ReportGooglePurchaseRequest
import proto.TurnoverServiceProto.ConsumeAndUseMultipleReq
import proto.TurnoverServiceProto.SendPropsRecReq as SendPropsRecRequest
import proto.TurnoverServiceProto.SendPropsRecResp as SendPropsRecResponse
import currency.ChargeCurrencyResp
import proto.PurchaseReportResp
import proto.TurnoverServiceProto.ToInfoReq as ToInfoRequest
import proto.TurnoverServiceProto.ToInfoResp
import proto.TurnoverServiceProto.ConsumeAndUseResp
import proto.TurnoverServiceProto.UseItemReq as UseItemRequest
import proto.TurnoverServiceProto.UseItemResp as UseItemResponse
import currency.UserAccountReq as UserAccountRequest
import proto.TurnoverServiceProto.UserCouponStoreReq as UserCouponStoreRequest
import proto.TurnoverServiceProto.UserCouponStoreResp as UserCouponStoreResponse
import proto.TurnoverServiceProto.UserInteractionEffectReq as UserInteractionEffectRequest
import proto.TurnoverServiceProto.UserInteractionEffectResp as UserInteractionEffectResponse
import proto.TurnoverServiceProto.UserPropsReq as UserPropsRequest
import proto.TurnoverServiceProto.UserPropsResp as UserPropsResponse
import proto.TurnoverServiceProto.ExchangeCurrencyReq

/**
 * Holds no request state beyond the three settable fields below, and every public call reads them
 * at the moment it runs. There is no queue or retry here, so each call leads to at most one
 * sender.send.
 */
class TurnoverProtocolService : IProtocolService {

    /**
     * Target of every request; it stays null until initSender, and while null both send helpers
     * skip the call through the safe call, so callers get neither success nor failure.
     */
    private var sender: IProtocolSender? = null

    /**
     * Supplies base headers for each request; it may be null as a whole or return null, and either
     * way mergeHeaders starts from an empty map.
     */
    private var headerProvider: (() -> Map<String, String>?)? = null

    /**
     * Supplies the context id for each request; when it is unset, getContextId falls back to the
     * current time in milliseconds.
     */
    private var contextIdProvider: (() -> String)? = null


    /**
     * Stores the provider without calling it; it is invoked once per request inside getContextId,
     * so a provider that returns a changing value gives each request its own id.
     */
    override fun setContextId(contextIdProvider: () -> String) {
        this.contextIdProvider = contextIdProvider
    }

    /**
     * Passing null removes the header provider, after which only the per-call header map is sent.
     * The provider is invoked once per request inside mergeHeaders, never here.
     */
    override fun setHeader(headerProvider: (() -> Map<String, String>)?) {
        this.headerProvider = headerProvider
    }

    /**
     * Replaces any earlier sender, and requests issued afterwards go to the new one; nothing
     * checks that this is called only once.
     */
    override fun initSender(sender: IProtocolSender) {
        this.sender = sender
    }

    /**
     * Sends GetAnchorRecvProps without a trace id, with the per-call headers layered over the
     * provider's headers.
     */
    override fun getAnchorRecvProps(
        request: AnchorRecvPropsReq,
        success: ISuccess<AnchorRecvPropsResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetAnchorRecvProps",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<AnchorRecvPropsResponse> {
                // Passes the error and any exception through unchanged; a null fail means the
                // failure is ignored.
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                // Hands the whole ProtocolResult to success, not only its body; with a null
                // success the result is dropped.
                override fun onProtocolSuccess(result: ProtocolResult<AnchorRecvPropsResponse>) {
                    success?.onSuccess(result)
                }
              // Returns a new empty response each time it is called, typed to match this call's
              // result.
              override fun get(): AnchorRecvPropsResponse {
                    return AnchorRecvPropsResponse()
                }
            }
        )
    }

    /**
     * One of the three calls that forward the caller's traceId, here for GetChargeCurrencyConfig;
     * a null traceId reaches the sender as null, the same value the calls without a traceId pass.
     */
    override fun getChargeCurrencyConfig(
        traceId: String?,
        request: ProductListReq,
        success: ISuccess<ChargeCurrencyConfigResponse?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        // Routed through sendWithTraceId rather than send, which is the only difference from the
        // calls that have no traceId.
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

    /**
     * Sends GetGiftBag with no trace id; the callback does no checks of its own and forwards
     * whatever the sender delivers.
     */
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

    /**
     * Sends GetPropDetailByAppId, passing null as the trace id through send like the other plain
     * calls.
     */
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

    /**
     * Sends GetPropSimpleByAppId. The context id is computed before the headers are merged,
     * because Kotlin evaluates the arguments of send from left to right.
     */
    override fun getPropSimpleByAppId(
        request: PropSimpleByAppIdReq,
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

    /**
     * Sends GetPropsByAppId; the callback's generic type and the object returned by get both name
     * PropsResponse, and every method keeps these two the same.
     */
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
    /**
     * Sends GetRecvPropsRec without a trace id.
     */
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


    /**
     * Sends GetSendPropsRec without a trace id; at the sender, the method name string is the only
     * thing that tells this call apart from GetRecvPropsRec.
     */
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

    /**
     * Sends GetUserAccount; the request type comes from the currency package while the response is
     * AccountListResponse from the account package, so the two are not a request and response pair
     * from one proto file.
     */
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

    /**
     * Forwards traceId for GetUserCouponStore through sendWithTraceId.
     */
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

    /**
     * Sends GetUserInteractionEffect without a trace id.
     */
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

    /**
     * Sends GetUserProps without a trace id.
     */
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

    /**
     * Sends PayPreCheck with no trace id attached, unlike chargeCurrency.
     */
    override fun payPreCheck(
        request: PayPreCheckRequest,
        success: ISuccess<PayPreCheckResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "PayPreCheck",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<PayPreCheckResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<PayPreCheckResp>) {
                    success?.onSuccess(result)
                }

                override fun get(): PayPreCheckResp {
                    return PayPreCheckResp()
                }
            }
        )
    }

    /**
     * Sends ReportGooglePurchase with the PurchaseReportReq message as it is, and changes no field
     * of the request here.
     */
    override fun reportGooglePurchase(
        request: ReportGooglePurchaseRequest,
        success: ISuccess<PurchaseReportResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ReportGooglePurchase",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<PurchaseReportResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<PurchaseReportResp>) {
                    success?.onSuccess(result)
                }

                override fun get(): PurchaseReportResp {
                    return PurchaseReportResp()
                }
            }
        )
    }

    /**
     * Sends ToInfo without a trace id.
     */
    override fun toInfo(
        request: ToInfoRequest,
        success: ISuccess<ToInfoResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ToInfo",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ToInfoResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ToInfoResp>) {
                    success?.onSuccess(result)
                }
                override fun get(): ToInfoResp{
                    return ToInfoResp()
                }

            }
        )
    }

    /**
     * Sends UseItem without a trace id.
     */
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

    /**
     * Unlike every other call, this one writes into the request before sending. It parses
     * extraJson, sets traceId, clientVersion and sdkVersion in it, stores the result back, and
     * then forwards traceId through sendWithTraceId.
     */
    override fun chargeCurrency(
        traceId: String?,
        sdkVersion: String?,
        request: ChargeCurrencyRequest,
        success: ISuccess<ChargeCurrencyResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        // A null or empty extraJson starts from an empty object. Any other body must be valid JSON text,
        // because the JSONObject constructor throws JSONException otherwise, and then nothing is
        // sent.
        val json = request.extraJson?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()
        // JSONObject.put with a null value removes the key, so a null traceId deletes any traceId
        // already in extraJson instead of writing null; the same holds for clientVersion when
        // sdkVersion is null.
        json.put("traceId", traceId)
        // The caller's sdkVersion parameter goes under the clientVersion key, not under
        // sdkVersion.
        json.put("clientVersion", sdkVersion)
        // The sdkVersion key always gets this fixed literal and overwrites any value the caller
        // put in extraJson. For example, extraJson {"a":1} with traceId "t1" and sdkVersion "2.0"
        // becomes {"a":1,"traceId":"t1","clientVersion":"2.0","sdkVersion":"0.3.11"}, in no fixed
        // key order.
        json.put("sdkVersion", "0.3.11")
        // The caller's request object keeps this rewritten extraJson after the call. Sending the
        // same request again parses it and overwrites the three keys, so they never appear twice.
        request.extraJson = json.toString()
        // Reached only after extraJson is rewritten, so the sender receives the updated request.
        // If the JSONObject constructor threw, this line is never reached, fail is not called and
        // the exception goes to the caller.
        sendWithTraceId(
            getContextId(),
            traceId,
            serviceName,
            "ChargeCurrency",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ChargeCurrencyResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ChargeCurrencyResp>) {
                    success?.onSuccess(result)
                }

                override fun get(): ChargeCurrencyResp {
                    return ChargeCurrencyResp()
                }

            }
        )
    }

    /**
     * Sends ConsumeAndUse for a single request message, without a trace id.
     */
    override fun consumeAndUse(
        request: ConsumeAndUseReq,
        success: ISuccess<ConsumeAndUseResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ConsumeAndUse",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ConsumeAndUseResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ConsumeAndUseResp>) {
                    success?.onSuccess(result)
                }

                override fun get(): ConsumeAndUseResp {
                    return ConsumeAndUseResp()
                }
            }
        )
    }

    /**
     * Sends ConsumeAndUseMultiple; apart from the method name and types, it takes the same path as
     * consumeAndUse.
     */
    override fun consumeAndUseMultiple(
        request: ConsumeAndUseMultipleReq,
        success: ISuccess<ConsumeAndUseMultipleResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "ConsumeAndUseMultiple",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<ConsumeAndUseMultipleResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<ConsumeAndUseMultipleResp>) {
                    success?.onSuccess(result)
                }

                override fun get(): ConsumeAndUseMultipleResp{
                    return ConsumeAndUseMultipleResp()
                }
            }
        )
    }

    /**
     * Sends ExchangeCurrency without a trace id.
     */
    override fun exchangeCurrency(
        request: ExchangeCurrencyReq,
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

    /**
     * Sends GetAnchorRecvPropIds; its response type is the unaliased AnchorRecvPropIdsResp while
     * the request uses an alias.
     */
    override fun getAnchorRecvPropIds(
        request: AnchorRecvPropIdsRequest,
        success: ISuccess<AnchorRecvPropIdsResp?>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            getContextId(),
            serviceName,
            "GetAnchorRecvPropIds",
            request,
            mergeHeaders(header),
            object : IProtocolCallback<AnchorRecvPropIdsResp> {
                override fun onProtocolFail(error: ProtocolError, exception: Exception?) {
                    fail?.onFail(error, exception)
                }

                override fun onProtocolSuccess(result: ProtocolResult<AnchorRecvPropIdsResp>) {
                    success?.onSuccess(result)
                }

                override fun get(): AnchorRecvPropIdsResp{
                    return AnchorRecvPropIdsResp()
                }
            }
        )
    }

    /** Adds the given headers to a copy of the map returned by the header provider, or to a new map. */
    private fun mergeHeaders(response: Map<String, String>?): Map<String, String> {
        // Per-call entries are written into a copy of the map the provider returns, so that map
        // itself is never changed. A null provider or a null result starts a fresh map instead.
        val map = headerProvider?.invoke()?.toMutableMap() ?: mutableMapOf()
        // putAll runs after the copy, so a per-call key wins over the provider's. Provider
        // {"a":"1","b":"2"} with per-call {"b":"3"} gives {"a":"1","b":"3"}, and a null per-call
        // map leaves the provider's entries as they are.
        response?.let { map.putAll(it) }
        // A new map is returned on every call, so the headers of one request are never shared with
        // another's.
        return map
    }

    /**
     * Uses the provider when one is set; otherwise the id is the decimal string of
     * System.currentTimeMillis(), so two requests started in the same millisecond get the same id.
     */
    private fun getContextId(): String {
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
        // traceId may be null here, and it is handed to the sender unchanged along with the
        // already merged headers.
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
        // Makes the same sender call as sendWithTraceId with a null trace id, so both paths reach
        // one sender method.
        sender?.send(contextId, null, serviceName, methodName, message, headers, callback)
    }

    companion object {
        /**
         * Serves as the service name of every request built by this class; the private setter
         * keeps code outside the class from changing it.
         */
        var serviceName: String = "TurnoverSvcYrpcService"
            private set
    }

}
