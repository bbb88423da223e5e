/*
 * Sends every turnover call as a named RPC. Each public method wraps the caller's success and fail
 * handlers in an IProtocolCallback and passes its request to sendRequestWithoutVersion or
 * sendRequest. Before sending, sendRequest builds a context id with generateContextId and headers
 * with mergeHeaders, which lays per-call headers over those from the provider set through
 * setHeader. It then hands everything to the sender installed by initSender, and on either outcome
 * its wrapper first calls the method's callback and then reports return code and latency through
 * ReporterHolder. chargeCurrency rewrites the request's extraJson before sending, and
 * getPropDetailByAppId and getPropsByAppId also time themselves and report to Turnover.payReport.
 */
package app.holder3

import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.ISuccess
import com.lorranex.turnover.protocol.service.IProtocolCallback
import org.json.JSONObject
import rpc.ProtocolError
import rpc.ProtocolResult
import reporting.ReporterHolder
import account.AccountListResponse
import proto.TurnoverServiceProto.AnchorRecvPropIdsReq as AnchorRecvPropIdsRequest
import proto.TurnoverServiceProto.AnchorRecvPropsResp as AnchorRecvPropsResponse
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
import proto.PurchaseReportReq as GooglePurchaseReport
import proto.TurnoverServiceProto.ConsumeAndUseReq
import proto.TurnoverServiceProto.PayPreCheckReq as PayPreCheckRequest
import currency.ProductListReq
import proto.TurnoverServiceProto.PropDetailByAppIdReq as PropDetailByAppIdRequest
import proto.TurnoverServiceProto.PropDetailByAppIdResp as PropDetailResponse
import proto.TurnoverServiceProto.PropSimpleByAppIdResp as PropSimpleResponse
import proto.TurnoverServiceProto.PropsByAppIdReq as PropsByAppIdRequest
import proto.TurnoverServiceProto.PropsByAppIdResp as PropsByAppIdResponse
import proto.TurnoverServiceProto.RecvPropsRecReq as RecvPropsRecRequest
import proto.TurnoverServiceProto.RecvPropsRecResp as RecvPropsRecResponse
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
 * Keeps no per-call state between requests. The three provider fields below are read again on
 * every request, so changing them affects only calls made afterwards.
 */
class TurnoverYrpcService: IProtocolService {
    companion object {
        /**
         * Read at call time by every method that passes serviceName, so reassigning it redirects
         * all later calls of those methods. getPropDetailByAppId, getPropSimpleByAppId and
         * getUserInteractionEffect pass TurnoverProtocolService.serviceName instead, so this field
         * does not affect them.
         */
        var serviceName = "TurnoverSvcYrpcService"
    }


    /**
     * Stays null until initSender runs. While it is null, the safe call in sendRequest sends
     * nothing and neither the caller's handlers nor the reporter run, although the context id and
     * merged headers are still built.
     */
    var sender: IProtocolSender? = null
    /**
     * Invoked once per request by mergeHeaders. When it is null, only the per-call headers are
     * sent.
     */
    var headerProvider: (() -> Map<String, String>)? = null
    /**
     * Invoked once per request by generateContextId. When it is null, the id falls back to the
     * current time in milliseconds.
     */
    var contextIdProvider: (() -> String)? = null

    /**
     * Must run before any request method, because sendRequest reads the sender on each call. A
     * later call replaces the sender for every request that follows.
     */
    override fun initSender(sender: IProtocolSender) {
        this.sender = sender
    }

    /**
     * Passing null clears the provider, after which mergeHeaders starts from an empty map.
     */
    override fun setHeader(fn: (() -> Map<String, String>)?) {
        headerProvider = fn
    }

    /**
     * The function runs once per request inside generateContextId, and its result is used as
     * given, with no check for repeats.
     */
    override fun setContextId(fn: () -> String) {
        contextIdProvider = fn
    }

    /**
     * One of three methods here that forward the caller's traceId, together with
     * getChargeCurrencyConfig and getUserCouponStore. It also rewrites request.extraJson in place,
     * so the caller's request object keeps the added keys after the call returns.
     */
    override fun chargeCurrency(
        traceId: String?,
        clientVersion: String?,
        request: ChargeCurrencyRequest,
        success: ISuccess<ChargeCurrencyResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        // A non-empty extraJson must be a valid JSON object string. Otherwise the JSONObject
        // constructor throws a JSONException here and nothing is sent.
        val extraData = if (!request.extraJson.isNullOrEmpty()) {
            JSONObject(request.extraJson)
        } else {
            // A null or empty extraJson starts from an empty object, so in that case the request
            // ends up holding only the keys added below.
            JSONObject()
        }

        // 修改字段
        extraData.put("traceId", traceId)
        // These puts overwrite any keys of the same name already present in extraJson. With
        // org.json, putting a null value removes the key, so a null traceId or clientVersion
        // leaves no such key behind. For example, {"traceId":"a","x":1} with a null traceId and
        // clientVersion "2" ends up holding x, clientVersion "2" and sdkVersion, with no traceId.
        extraData.put("clientVersion", clientVersion)
        // Written on every call as a fixed literal, whatever extraJson held before.
        extraData.put("sdkVersion", "0.3.11")

        // 转回字符串
        request.extraJson = extraData.toString()
        // Runs only after extraJson has been replaced, so the serialized request carries the
        // merged JSON. Calling chargeCurrency twice with the same request re-parses the previous
        // output and overwrites the same three keys.
        sendRequest(
            generateContextId(),
            traceId,
            serviceName,
            "ChargeCurrency",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<ChargeCurrencyResp> {
                // Returns a new, empty response object each time it is called. The wrapper in
                // sendRequest delegates its own get to this method.
                override fun get(): ChargeCurrencyResp {
                    return ChargeCurrencyResp()
                }

                // The caller's handler may be null, in which case the result is dropped, but
                // sendRequest still reports the return code afterwards.
                override fun onProtocolSuccess(result: ProtocolResult<ChargeCurrencyResp>) {
                    success?.onSuccess(result)
                }

                // Both the ProtocolError and the optional exception are passed to the caller
                // unchanged.
                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Goes through sendRequestWithoutVersion, so the sender receives a null traceId. The methods
     * below that take no traceId parameter follow the same path.
     */
    override fun consumeAndUse(
        request: ConsumeAndUseReq,
        success: ISuccess<ConsumeAndUseResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "ConsumeAndUse",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<ConsumeAndUseResp?> {
                override fun get(): ConsumeAndUseResp {
                    return ConsumeAndUseResp()
                }

                override fun onProtocolSuccess(result: ProtocolResult<ConsumeAndUseResp?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Same flow as consumeAndUse. Only the RPC name and the request and response message types
     * differ.
     */
    override fun consumeAndUseMultiple(
        request: ConsumeAndUseMultipleReq,
        success: ISuccess<ConsumeAndUseMultipleResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "ConsumeAndUseMultiple",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<ConsumeAndUseMultipleResp?> {
                override fun get(): ConsumeAndUseMultipleResp {
                    return ConsumeAndUseMultipleResp()
                }

                override fun onProtocolSuccess(result: ProtocolResult<ConsumeAndUseMultipleResp?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * The response type is imported under the alias ExchangeCurrencyResponse, while the request
     * keeps its generated name. The callback's get builds an instance through that alias.
     */
    override fun exchangeCurrency(
        request: ExchangeCurrencyReq,
        success: ISuccess<ExchangeCurrencyResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "ExchangeCurrency",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<ExchangeCurrencyResponse?> {

                override fun get(): ExchangeCurrencyResponse {
                    return ExchangeCurrencyResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<ExchangeCurrencyResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Here the request uses the alias AnchorRecvPropIdsRequest and the response keeps its
     * generated name, the reverse of getAnchorRecvProps below.
     */
    override fun getAnchorRecvPropIds(
        request: AnchorRecvPropIdsRequest,
        success: ISuccess<AnchorRecvPropIdsResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetAnchorRecvPropIds",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<AnchorRecvPropIdsResp?> {

                override fun get(): AnchorRecvPropIdsResp {
                    return AnchorRecvPropIdsResp()
                }

                override fun onProtocolSuccess(result: ProtocolResult<AnchorRecvPropIdsResp?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Only the response is aliased here, as AnchorRecvPropsResponse. The request keeps its
     * generated name.
     */
    override fun getAnchorRecvProps(
        request: AnchorRecvPropsReq,
        success: ISuccess<AnchorRecvPropsResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetAnchorRecvProps",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<AnchorRecvPropsResponse?> {

                override fun get(): AnchorRecvPropsResponse {
                    return AnchorRecvPropsResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<AnchorRecvPropsResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Forwards traceId through sendRequest like chargeCurrency, but sends the request unmodified.
     * The product-list response is imported under the alias ChargeCurrencyConfigResponse.
     */
    override fun getChargeCurrencyConfig(
        traceId: String?,
        request: ProductListReq,
        success: ISuccess<ChargeCurrencyConfigResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequest(
            generateContextId(),
            traceId,
            serviceName,
            "GetChargeCurrencyConfig",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<ChargeCurrencyConfigResponse?> {

                override fun get(): ChargeCurrencyConfigResponse {
                    return ChargeCurrencyConfigResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<ChargeCurrencyConfigResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Carries no traceId. The empty GiftBagResponse from get is the callback's only local work.
     */
    override fun getGiftBag(
        request: GiftBagRequest,
        success: ISuccess<GiftBagResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetGiftBag",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<GiftBagResponse?> {

                override fun get(): GiftBagResponse {
                    return GiftBagResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<GiftBagResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Besides the generic report in sendRequest, this method times the call itself and reports it
     * to Turnover.payReport, so each completion produces two reports. Its RPC is addressed with
     * TurnoverProtocolService.serviceName rather than this class's field.
     */
    override fun getPropDetailByAppId(
        request: PropDetailByAppIdRequest,
        success: ISuccess<PropDetailResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        // Read before the context id and headers are built. The end time is read only after the
        // caller's handler has returned, so the reported duration includes the time that handler
        // takes.
        val startTime = System.currentTimeMillis()
        sendRequestWithoutVersion(
            generateContextId(),
            TurnoverProtocolService.serviceName,
            "GetPropDetailByAppId",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<PropDetailResponse?> {

                override fun get(): PropDetailResponse {
                    return PropDetailResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<PropDetailResponse?>) {
                    success?.onSuccess(result)
                    // The uid falls back to 0 when Turnover.getRpcService() returns null, and the
                    // count falls back to 0 when the result carries no message. For example, a
                    // call started at 1000 ms whose handler returns at 1180 ms reports 180, along
                    // with the app id as text.
                    Turnover.payReport.actPropDetail(Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime, result.code, "Success",
                        request.appId.toString(), result.message()?.count ?: 0)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                    // On failure the count sent is 0, and the code comes from the ProtocolError
                    // instead of the result.
                    Turnover.payReport.actPropDetail(Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime, failure.code, "Fail",
                        request.appId.toString(), 0)
                }
            })
    }

    /**
     * Unlike getPropDetailByAppId, this method adds no payReport timing. It does share the
     * TurnoverProtocolService.serviceName address.
     */
    override fun getPropSimpleByAppId(
        request: PropSimpleByAppIdReq,
        success: ISuccess<PropSimpleResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            TurnoverProtocolService.serviceName,
            "GetPropSimpleByAppId",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<PropSimpleResponse?> {

                override fun get(): PropSimpleResponse {
                    return PropSimpleResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<PropSimpleResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Times and reports like getPropDetailByAppId, but through actPropList, and it is addressed
     * with this class's serviceName.
     */
    override fun getPropsByAppId(
        request: PropsByAppIdRequest,
        success: ISuccess<PropsByAppIdResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        // As with getPropDetailByAppId, the duration runs until the caller's handler has returned.
        val startTime = System.currentTimeMillis()
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetPropsByAppId",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<PropsByAppIdResponse?> {

                override fun get(): PropsByAppIdResponse {
                    return PropsByAppIdResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<PropsByAppIdResponse?>) {
                    success?.onSuccess(result)
                    // The prop ids are joined with commas, so ids 3 and 7 become "3,7". The
                    // caller's handler runs before this report, so if it throws, no report is
                    // made.
                    Turnover.payReport.actPropList(Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime, result.code, "Success",
                        request.propIds.joinToString(","), result.message()?.count ?: 0)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                    // The failure report reuses the same joined id string and sends 0 as the
                    // count.
                    Turnover.payReport.actPropList(Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime, failure.code, "Fail",
                        request.propIds.joinToString(","), 0)
                }
            })
    }

    /**
     * Carries no traceId and adds no reporting beyond what sendRequest does.
     */
    override fun getRecvPropsRec(
        request: RecvPropsRecRequest,
        success: ISuccess<RecvPropsRecResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetRecvPropsRec",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<RecvPropsRecResponse?> {

                override fun get(): RecvPropsRecResponse {
                    return RecvPropsRecResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<RecvPropsRecResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Same shape as getRecvPropsRec, using the send-record request and response types.
     */
    override fun getSendPropsRec(
        request: SendPropsRecRequest,
        success: ISuccess<SendPropsRecResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetSendPropsRec",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<SendPropsRecResponse?> {

                override fun get(): SendPropsRecResponse {
                    return SendPropsRecResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<SendPropsRecResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * The response type comes from the account package rather than the turnover protos, and get
     * supplies an empty AccountListResponse.
     */
    override fun getUserAccount(
        request: UserAccountRequest,
        success: ISuccess<AccountListResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetUserAccount",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<AccountListResponse?> {

                override fun get(): AccountListResponse {
                    return AccountListResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<AccountListResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * The last of the three methods that forward a caller-supplied traceId to sendRequest. The
     * request is sent unmodified.
     */
    override fun getUserCouponStore(
        traceId: String?,
        request: UserCouponStoreRequest,
        success: ISuccess<UserCouponStoreResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequest(
            generateContextId(),
            traceId,
            serviceName,
            "GetUserCouponStore",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<UserCouponStoreResponse?> {

                override fun get(): UserCouponStoreResponse {
                    return UserCouponStoreResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<UserCouponStoreResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Addressed with TurnoverProtocolService.serviceName, so reassigning this class's serviceName
     * does not redirect this call.
     */
    override fun getUserInteractionEffect(
        request: UserInteractionEffectRequest,
        success: ISuccess<UserInteractionEffectResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            TurnoverProtocolService.serviceName,
            "GetUserInteractionEffect",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<UserInteractionEffectResponse?> {

                override fun get(): UserInteractionEffectResponse {
                    return UserInteractionEffectResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<UserInteractionEffectResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Carries no traceId. The response and request are both aliased from the turnover protos.
     */
    override fun getUserProps(
        request: UserPropsRequest,
        success: ISuccess<UserPropsResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "GetUserProps",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<UserPropsResponse?> {

                override fun get(): UserPropsResponse {
                    return UserPropsResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<UserPropsResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Sent with a null traceId, so the pre-check and any later charge are not linked through that
     * argument here.
     */
    override fun payPreCheck(
        request: PayPreCheckRequest,
        success: ISuccess<PayPreCheckResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "PayPreCheck",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<PayPreCheckResp?> {
                override fun get(): PayPreCheckResp {
                    return PayPreCheckResp()
                }

                override fun onProtocolSuccess(result: ProtocolResult<PayPreCheckResp?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * The parameter is named report, but it travels the same path as every other request, with a
     * null traceId.
     */
    override fun reportGooglePurchase(
        report: GooglePurchaseReport,
        success: ISuccess<PurchaseReportResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "ReportGooglePurchase",
            report,
            mergeHeaders(headers),
            object : IProtocolCallback<PurchaseReportResp?> {
                override fun get(): PurchaseReportResp {
                    return PurchaseReportResp()
                }

                override fun onProtocolSuccess(result: ProtocolResult<PurchaseReportResp?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * Carries no traceId and adds no reporting beyond what sendRequest does.
     */
    override fun toInfo(
        request: ToInfoRequest,
        success: ISuccess<ToInfoResp?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "ToInfo",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<ToInfoResp?> {
                override fun get(): ToInfoResp {
                    return ToInfoResp()
                }

                override fun onProtocolSuccess(result: ProtocolResult<ToInfoResp?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }

    /**
     * The final RPC method. It follows the same wrapper pattern, with UseItem as the method name
     * that sendRequest reports under.
     */
    override fun useItem(
        request: UseItemRequest,
        success: ISuccess<UseItemResponse?>?,
        fail: IFail?,
        headers: Map<String, String>?
    ) {
        sendRequestWithoutVersion(
            generateContextId(),
            serviceName,
            "UseItem",
            request,
            mergeHeaders(headers),
            object : IProtocolCallback<UseItemResponse?> {
                override fun get(): UseItemResponse {
                    return UseItemResponse()
                }

                override fun onProtocolSuccess(result: ProtocolResult<UseItemResponse?>) {
                    success?.onSuccess(result)
                }

                override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                    fail?.onFail(failure,e)
                }
            })
    }


    /**
     * For example, with no provider, a clock reading of 123456 ms yields "123456". Two calls
     * within the same millisecond yield equal ids, because nothing adds a counter.
     */
    fun generateContextId(): String {
        val id = contextIdProvider?.invoke()
        if (id != null) {
            // The provider's value is returned as it is, without trimming or validation.
            return id
        }
        // Long.toString writes plain decimal digits with no grouping or padding.
        return java.lang.Long.toString(System.currentTimeMillis())
    }

    /**
     * The provider's map is copied before per-call headers are added, so the provider may return a
     * read-only map or the same instance each time.
     */
    fun mergeHeaders(headers: Map<String, String>?): MutableMap<String, String> {
        // the provider's map is copied into a new map, which starts empty when there is none
        val dynamicHeaders = headerProvider?.invoke()
        // A LinkedHashMap keeps the provider's keys first, in the order the provider returned
        // them.
        val baseHeaders: MutableMap<String, String> = LinkedHashMap(dynamicHeaders ?: emptyMap())
        if (headers != null) {
            // Per-call entries are added last, so they override provider entries with the same
            // key. For example, provider {a=1, b=2} with headers {b=3, c=4} gives {a=1, b=3, c=4}.
            baseHeaders.putAll(headers)
        }
        // Every call returns a new map, even when both sources are absent.
        return baseHeaders
    }

    /**
     * Forwards every argument unchanged to sendRequest and passes null in place of the traceId.
     */
    fun <T : MessageNano?> sendRequestWithoutVersion(
        contextId: String,
        serviceName: String,
        method: String,
        request: MessageNano,
        headers: Map<String, String>?,
        callback: IProtocolCallback<T>
    ) {
        sendRequest(contextId, null, serviceName, method, request, headers, callback)
    }

    /**
     * Every request reaches the sender through this method. Its serviceName parameter shadows the
     * companion field, so the value the caller passes is the one sent.
     */
    fun <T : MessageNano?> sendRequest(
        contextId: String,
        traceId: String?,
        serviceName: String,
        method: String,
        request: MessageNano,
        headers: Map<String, String>?,
        callback: IProtocolCallback<T>
    ) {
        // Captured just before send, so the reported time covers the send call, the wait for the
        // outcome and the caller's handler, which runs before reporting.
        val requestBegin = System.currentTimeMillis()
        // forwards the result and reports return code and latency of the call
        sender?.send(contextId, traceId, serviceName, method, request, headers ?: emptyMap(), object : IProtocolCallback<T>{
            // Delegates to the method's own callback, so the response instance comes from that
            // callback's get.
            override fun get(): T {
                return callback.get()
            }

            override fun onProtocolSuccess(result: ProtocolResult<T>) {
                // The caller's callback runs first, and if it throws, the report below is skipped.
                callback.onProtocolSuccess(result)
                // A null reporter means nothing is reported. The metric name is the holder's
                // reportPrefix, a slash and the method, so prefix "x" with ConsumeAndUse gives
                // "x/ConsumeAndUse".
                val holder = ReporterHolder.instance
                holder.reporter?.reportReturnCode(50319,
                    "${holder.reportPrefix}/$method",
                    System.currentTimeMillis() - requestBegin,
                    result.code.toString()
                )
            }

            override fun onProtocolFail(failure: ProtocolError,e: Exception?) {
                // Mirrors the success path but reports the failure's code. For example, a failure
                // handled 400 ms after requestBegin reports 400 with failure.code as text.
                callback.onProtocolFail(failure,e)
                val holder = ReporterHolder.instance
                holder.reporter?.reportReturnCode(50319,
                    "${holder.reportPrefix}/$method",
                    System.currentTimeMillis() - requestBegin,
                    failure.code.toString()
                )
            }
        })
    }
}
