/*
 * Wraps the chat, intimacy, guard, flipped-chat, call-record, visitor, kiss-game, income and
 * AI-switch RPCs behind one object. Most methods fill an RpcRequest with a server name, a function
 * name and a request message, then take one of two paths. Callback methods hand it to
 * VelsaNorRpcService.sendRequest with a callback object, often adapting nullable results first.
 * Suspend methods await RequestHelper.request with a block that parses the reply, or bridge a
 * callback into a coroutine through orEmpty. Paging methods wrap factories in Pager flows with one
 * shared config shape, and getAiSwitch mutates and posts the AI auto-chat LiveData.
 */
package com.dorvarex.velsanor.im.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.imdock.nano.Imdock
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.velsanor.proto.svc.implay.nano.Implay
import com.velsanor.proto.svc.notice.nano.Notice
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.bean.IntimateCorner
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordData
import com.dorvarex.velsanor.im.ui.session.data.IMAiAutoChatData
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.ContinuationHolder
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfImdock
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.flow.Flow
import service.ServiceLocator
import user.visitor.items.DifferItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A process-wide singleton that wraps the chat-related RPCs. Callback methods go through
 * VelsaNorRpcService.sendRequest and report through the given callback. Suspend methods go through
 * RequestHelper.request and return the ServiceResponse or its data.
 */
object ChatRepository {

    /**
     * Log tag for most log calls here; queryIntimateCorner and getIntimateSpaceMissions log under
     * "ChatBusinessViewModel" instead.
     */
    const val TAG = "ChatRepository"

    /**
     * Built with mutableMapOf, so it is a LinkedHashMap with no locking; writers on different
     * threads must coordinate themselves.
     */
    val userIntimacyCache = mutableMapOf<String, Long>()

    /**
     * Starts as an empty HashMap rather than null, so observers reading the value before any
     * update see an empty map instead of null.
     */
    internal val allImTopListData = SafeLiveData<Map<Int, FindYouYrpcNotice.ImTopicWrapperListBean>>(HashMap())

    /**
     * Returns the same SafeLiveData instance held in the field, not a copy, so every caller
     * observes one shared stream.
     */
    fun allImTopListData(): SafeLiveData<Map<Int, FindYouYrpcNotice.ImTopicWrapperListBean>> = allImTopListData

    /**
     * 自动聊天数据
     */
    private var aiAutoChatData = SafeLiveData(
        IMAiAutoChatData(0, "", mutableListOf())
    )

    /**
     * Hands out the same instance that getAiSwitch mutates and posts, so observers of this
     * LiveData see the fields that the last successful getAiSwitch wrote. Before that, status is
     * 0, popDesc is empty and popInfo is an empty list.
     */
    fun getAiSwitchLiveData(): SafeLiveData<IMAiAutoChatData> = aiAutoChatData

    /**
     * 获取私有频道列表支持分頁
     */
    fun queryAllImTopicListV2(pageNum: Int, pageSize: Int) {
        // Takes no callback: the reply goes only to a fresh
        // ChatRepositoryQueryAllImTopicListV2Callback, so whatever the result does is decided in
        // that class.
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "queryImTopicListV2"
                reqParam = FindYouYrpcNotice.QueryImTopicListV2Req().also {
                    it.pageNum = pageNum
                    it.pageSize = pageSize
                    // The tab type is fixed at 0 here; only the page number and page size come
                    // from the caller.
                    it.tabType = 0
                }
            },
            ChatRepositoryQueryAllImTopicListV2Callback())
    }

    /**
     * The callback defaults to null and is handed unchanged to the callback class, so a caller may
     * fire the request without listening for the list.
     */
    fun getUserIntimacyHotList(callback: ((List<FindYouRelation.UserIntimacy>) -> Unit)? = null) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "relation"
                functionName = "getUserIntimacyList"
                reqParam = FindYouRelation.GetUserIntimacyListReq().also { req ->
                    req.uid = AccountManager.getLoggedInUserId()
                    // Any missing link in the chain (no IUserService, no current user info or a
                    // null gender) falls back to 1; any other gender value, 0 included, is sent as
                    // is. getImConfig below treats gender differently.
                    req.gender = ServiceLocator.getService(
                        IUserService::class.java)?.getCurrentUserInfo()?.gender
                        ?: 1
                }
            },
            ChatRepositoryUserIntimacyHotListCallback(callback))
    }

    /**
     * Reports success, the guard info, a second flag and a message through one callback.
     */
    fun queryTop1GuardMe(callback: (Boolean, Guard.GuardUserInfo, Boolean, String) -> Unit) {
        Log2.info(TAG, "queryTop1GuardMe start")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "relation"
                functionName = "queryTop1GuardMe"
                reqParam = Guard.QueryTop1GuardMeReq()
            },
            Top1GuardMeCallback { ok, info, enableNew, message -> callback(ok, info ?: Guard.GuardUserInfo(), enableNew, message ?: "") })
    }

    /**
     * Callback version: page and size pass straight to the request, and the rank type is the
     * enum's value field. A suspend overload below fixes the size at 20.
     */
    fun queryGuardRankList(
        guardRank: IIMChatService.GuardRank,
        page: Int,
        size: Int,
        callback: (Boolean, ArrayList<Guard.GuardRankListItem>, String, Boolean) -> Unit
    ) {
        Log2.info(TAG, "queryGuardRankList start")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "relation"
                functionName = "queryGuardRankList"
                reqParam = Guard.QueryGuardRankListReq().also { req ->
                    req.type = guardRank.value
                    req.page = page
                    req.size = size
                }
            },
            ChatRepositoryQueryGuardRankListCallback(callback)
        )
    }

    /**
     * Callback version of the call-record query with a caller-chosen page size; the suspend
     * overload below always asks for 20 items.
     */
    fun queryCallRecord(
        page: Int,
        size: Int,
        callback: (Boolean, ArrayList<VelsanorLiveplay.CallRecordItem>, String) -> Unit
    ) {
        Log2.info(TAG, "queryCallRecord start")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "livePlay"
                functionName = "queryCallRecord"
                reqParam = VelsanorLiveplay.QueryCallRecordReq().also { req ->
                    req.page = page
                    req.size = size
                }
            },
            ChatRepositoryQueryCallRecordCallback(callback)
        )
    }

    /**
     * The request message carries no fields, so the server decides the list from the session
     * alone.
     */
    fun queryRecommendCall(callback: (Boolean, ArrayList<VelsanorLiveplay.RecommendCallItem>, String) -> Unit) {
        Log2.info(TAG, "queryRecommendCall start")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "livePlay"
                functionName = "queryRecommendCall"
                reqParam = VelsanorLiveplay.QueryRecommendCallReq()
            },
            RecommendCallCallback { ok, list, message -> callback(ok, list, message ?: "") }
        )
    }

    /**
     * pageSize 10 with initialLoadSize 20 means the first load asks for two pages' worth, and
     * prefetchDistance 6 starts the next load once the list is within six items of its end.
     * isUseNew is handed to the factory, which decides how it is used.
     */
    fun queryMeGuardRecordDataByPaging(isUseNew: MutableLiveData<Boolean>): Flow<PagingData<GuardRecordItem>> {
        // Each call builds a new Pager, so two calls give two independent flows with their own
        // loading state.
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 6,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = MeGuardRecordPagingSourceFactory(isUseNew)
        ).flow
    }

    /**
     * Same paging shape as queryMeGuardRecordDataByPaging (first load 20, later loads 10, prefetch
     * at 6), but backed by a different paging source factory built around the same isUseNew
     * LiveData.
     */
    fun queryGuardMeRecordDataByPaging(isUseNew: MutableLiveData<Boolean>): Flow<PagingData<GuardRecordItem>> {
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 6,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = ChatRepositoryQueryGuardMeRecordDataByPagingSource(isUseNew)
        ).flow
    }

    /**
     * The factory is passed without being constructed, so the same instance serves every Pager
     * this method builds.
     */
    fun queryCallRecordByPaging(): Flow<PagingData<CallRecordData>> {
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 6,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = ChatRepositoryQueryCallRecordByPagingSource
        ).flow
    }

    /**
     * Fetches one page of peer-to-peer chat history keyed by the other user's id, a timestamp and
     * a uuid. Both callbacks are optional and passed on unchanged.
     */
    fun queryHistoryImReq(
        toUid: Long,
        timeStamp: Long,
        uuid: String,
        callback: ((List<Msg>) -> Unit)?,
        errorCallback: ((com.syroren.im.Error) -> Unit)?,
    ) {
        VelsaNorRpcService.sendRequest(
            RpcRequest().apply {
                functionName = "listP2pChatHistoryForClient"
                serverName = "imdock"
                reqParam = SpfImdock.QueryHistoryImReq().also { req ->
                    req.toUid = toUid
                    req.timeStamp = timeStamp
                    req.uuid = uuid
                }
            },
            QueryHistoryImReqCallback(errorCallback, callback, toUid)
        )
    }

    /**
     * Suspends until the intimacy map arrives; since it uses suspendCancellableCoroutine,
     * cancelling the caller's job ends the wait.
     */
    suspend fun getUserIntimacyMap(targetUids: LongArray): Map<Long, FindYouRelation.UserIntimacy> {
        return suspendCancellableCoroutine { cot ->
            val holder = ContinuationHolder(cot)
            // With no logged-in user, the login screen is opened over BasicConfig.topActivity and
            // the coroutine resumes at once with an empty map, without any request.
            if (!AccountManager.isLoggedIn()) {
                Log2.info(TAG, "getUserIntimacyMap but not login")
                ServiceLocator.getService(ILoginService::class.java)
                    ?.toLoginActivity(BasicConfig.topActivity)
                // continuation is nullable on the holder, so when it is null the safe call skips
                // the resume.
                holder.continuation?.resume(mutableMapOf())
                // Returning here matters: without it the request below would also be sent after
                // the empty result was delivered.
                return@suspendCancellableCoroutine
            }
            VelsaNorRpcService.sendRequest(RpcRequest().apply {
                    serverName = "relation"
                    functionName = "getUserIntimacyMap"
                    reqParam = FindYouRelation.GetUserIntimacyMapReq()
                        .also {
                            // The caller's array is assigned directly, so changing it before the
                            // request is serialized would change what is sent.
                            it.targetUids = targetUids
                        }
                },
                ChatRepositoryUserIntimacyMapCallback(holder))
        }
    }

    /**
     * Asks for every flipped chat of the current user; the request has no fields and the optional
     * callback goes to FlippedChatsCallback unchanged.
     */
    fun getFlippedChats(callback: ((List<FindYouPrivilege.FlippedChat>) -> Unit)? = null) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "privilege"
                functionName = "getFlippedChats"
                reqParam = FindYouPrivilege.GetFlippedChatsReq()
            },
            FlippedChatsCallback(callback))
    }

    /**
     * Looks up one user's flipped chat through the batch map call by sending a one-element array,
     * e.g. targetUid 42 becomes longArrayOf(42); targetUid also goes to the callback object.
     */
    fun getFlippedChat(targetUid: Long, callback: ((FindYouPrivilege.FlippedChat) -> Unit)? = null) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "privilege"
                functionName = "getFlippedChatMap"
                reqParam = FindYouPrivilege.GetFlippedChatMapReq()
                    .also {
                        it.targetUids = longArrayOf(targetUid)
                    }
            },
            FlippedChatCallback(callback?.let { cb -> { chat -> chat?.let(cb) } }, targetUid))
    }

    /**
     * Fetches the flipped-chat configuration for one target user; the callback defaults to null
     * and is passed on unchanged.
     */
    fun getFlippedChatConfig(targetUid: Long, callback: ((FindYouPrivilege.GetFlippedChatConfigResp) -> Unit)? = null) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "privilege"
                functionName = "getFlippedChatConfig"
                reqParam = FindYouPrivilege.GetFlippedChatConfigReq()
                    .also { it.targetUid = targetUid }
            },
            FlippedChatConfigCallback(callback))
    }

    /**
     * Fire-and-forget from the caller's view: there is no callback parameter, and the new switch
     * value is also handed to the callback object.
     */
    fun modifyImAutoTranslationSwitch(switch: Boolean) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "user"
                functionName = "modifyImAutoTranslationSwitch"
                reqParam = VelsanorUser.ModifyImAutoTranslationSwitchReq().also {
                    it.switch_ = switch
                    // The uid is read when the request is built, so it is whatever AccountManager
                    // reports as logged in at that moment.
                    it.uid = AccountManager.getLoggedInUserId()
                }
            },
            ChatRepositoryModifyImAutoTranslationSwitchCallback(switch))
    }

    /**
     * The request carries no fields, and the reply goes to the caller through
     * QueryImTopicAuthCallback.
     */
    fun queryImTopicAuth(callback: (VelsanorNotice.QueryImTopicAuthResp) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "queryImTopicAuth"
                reqParam = VelsanorNotice.QueryImTopicAuthReq()
            },
            QueryImTopicAuthCallback(callback))
    }

    /**
     * The caller builds the whole add request; it is sent unchanged and the result comes back as
     * an Int and a String.
     */
    fun addCustomizeImTopicV2(req: FindYouYrpcNotice.AddNewImTopicV2Req, callback: (Int, String) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "addNewImTopicV2"
                reqParam = req
            },
            AddCustomizeImTopicV2Callback(callback))
    }

    /**
     * The callback defaults to EditCustomizeImTopicV2NoOp, so callers may omit it and the edit
     * request still goes out with the caller-built message.
     */
    fun editCustomizeImTopicV2(
        req: FindYouYrpcNotice.EditImTopicV2Req,
        callback: (Int, String) -> Unit = EditCustomizeImTopicV2NoOp
    ) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "editImTopicV2"
                reqParam = req
            },
            EditCustomizeImTopicV2Callback(callback))
    }

    /**
     * Pins the topic with the given id; as with editing, the callback has a default, here
     * TopCustomizeImTopicV2NoOp.
     */
    fun topCustomizeImTopicV2(id: Long, callback: (Boolean) -> Unit = TopCustomizeImTopicV2NoOp) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "topImTopicV2"
                reqParam = FindYouYrpcNotice.TopImTopicV2Req().also { it.id = id }
            },
            TopCustomizeImTopicV2Callback(callback))
    }

    /**
     * Deletes the topic with the given id; unlike top and edit, the callback is required and
     * receives a single Boolean.
     */
    fun delCustomizeImTopicV2(id: Long, callback: (Boolean) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "delImTopicV2"
                reqParam = FindYouYrpcNotice.DelImTopicV2Req().also { it.id = id }
            },
            DelCustomizeImTopicV2Callback(callback))
    }

    /**
     * The banner position is the only request field; the nullable callback goes straight to
     * BannerListCallback.
     */
    fun getBannerList(position: Int, callback: ((List<VelsanorLiveplay.Banner>) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "getBannerList"
                serverName = "livePlay"
                reqParam = VelsanorLiveplay.GetBannerListReq()
                    .also { it.position = position }
            },
            BannerListCallback(callback))
    }

    fun queryUserLoginStatus(targetUids: LongArray, callback: ((Map<Long, Int>) -> Unit)?) {
        // An empty id array never reaches the server: the callback, if any, gets an empty map at
        // once, and a null callback makes this a no-op.
        if (targetUids.isEmpty()) {
            callback?.invoke(mutableMapOf())
            return
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "queryUserLoginStatus"
                serverName = "user"
                reqParam = VelsanorUser.QueryUserLoginStatusReq()
                    .also { it.targetUids = targetUids }
            },
            UserLoginStatusCallback(callback))
    }

    fun queryUserCouplesPrivilege(toUid: Long, callback: ((FindYouPrivilege.QueryUserCouplesPResp) -> Unit)?) {
        // A zero uid is logged and dropped without calling the callback, so a caller waiting on it
        // gets no answer at all.
        if (toUid == 0L) {
            Log2.info(TAG, "queryUserCouplesPrivilege uid = 0, ignored.")
            return
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "queryUserCouplesP"
                serverName = "privilege"
                reqParam = FindYouPrivilege.QueryUserCouplesPReq()
                    .also { it.toUid = toUid; }
                // This log runs inside apply after reqParam is assigned, so it prints the filled
                // request rather than an empty one.
                Log2.info(TAG, "mFunctionName: $functionName mServerName: $serverName mReqParam: $reqParam")
            },
            UserCouplesPrivilegeCallback(callback?.let { cb -> { resp -> resp?.let(cb) } }))
    }

    /**
     * Returns the same fixed region key on every call, with no lookup.
     */
    fun getCountryKey() = "ap_southeast"

    /**
     * Suspend style: RequestHelper.request takes the RpcRequest plus a block that calls parseFrom
     * with a fresh response message as the target type, and returns a ServiceResponse for both
     * outcomes.
     */
    suspend fun queryPayRelationPriceInfo(targetUid: Long): ServiceResponse<SpfImdock.QueryPayRelationPriceInfoResp> {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "queryPayRelationPriceInfo"
            serverName = "imdock"
            reqParam = SpfImdock.QueryPayRelationPriceInfoReq()
                .also { req ->
                    req.targetUid = targetUid
                }
        }) {
            parseFrom(SpfImdock.QueryPayRelationPriceInfoResp())
        }
        // The whole result is logged, failure included, and then returned unchanged for the caller
        // to branch on.
        Log2.info(TAG, "queryPayRelationPriceInfo result = $result")
        return result
    }

    /**
     * Bridges the callback API into a coroutine with suspendCoroutine, which has no cancellation
     * hook, so the caller waits until the callback resumes it.
     */
    suspend fun queryIntimateCorner(uid: Long): FindYouPrivilege.QueryIntimateCornerResp {
        return suspendCoroutine { cont ->
            Log2.info("ChatBusinessViewModel", "queryIntimateCorner")
            VelsaNorRpcService.sendRequest(RpcRequest().apply {
                    functionName = "queryIntimateCorner"
                    serverName = "privilege"
                    reqParam = FindYouPrivilege.QueryIntimateCornerReq().also {
                        it.targetUid = uid
                    }
                },
                QueryIntimateCornerCallback(orEmpty(cont) { FindYouPrivilege.QueryIntimateCornerResp() }))
        }
    }

    /**
     * The two calls run one after the other, not in parallel, so the total wait is their sum; a
     * null result from either becomes an empty message, so the IntimateCorner is still built.
     */
    suspend fun queryIntimateLevelData(uid: Long): IntimateCorner {
        val intCorner = queryIntimateCorner(uid)
        val missions = getIntimateSpaceMissions(uid)
        return IntimateCorner(uid, intCorner, missions)
    }

    /**
     * Like queryIntimateCorner, this bridges a callback with suspendCoroutine and maps a null
     * result to an empty message through orEmpty.
     */
    suspend fun getIntimateSpaceMissions(uid: Long): SpfMission.GetIntimateSpaceMissionsResp {
        return suspendCoroutine { cont ->
            Log2.info("ChatBusinessViewModel", "getIntimateSpaceMissions")
            // The request carries both ids: the target user and the logged-in user read from
            // AccountManager at call time.
            val req = SpfMission.GetIntimateSpaceMissionsReq().also {
                it.targetUid = uid
                it.uid = AccountManager.getLoggedInUserId()
            }
            VelsaNorRpcService.sendRequest(RpcRequest().apply {
                    functionName = "getIntimateSpaceMissions"
                    serverName = "missionCenter"
                    reqParam = req
                },
                GetIntimateSpaceMissionsCallback(orEmpty(cont) { SpfMission.GetIntimateSpaceMissionsResp() }))
        }
    }

    /**
     * The request has no fields; the optional callback goes straight to
     * GetImRecommendUserListCallback.
     */
    fun getImRecommendUserList(callback: ((List<VelsanorUser.UserInfo>) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "getImRecommendUserList"
                serverName = "notice"
                reqParam = VelsanorNotice.GetImRecommendUserListReq()
            },
            GetImRecommendUserListCallback(callback))
    }

    /**
     * Despite its plural name, targetUids is a single Long, sent as is together with source.
     */
    fun queryGuardRelation(targetUids: Long, source: Int, callback: (Boolean, Guard.QueryGuardRelationResp, String) -> Unit) {
        Log2.info(TAG, "queryGuardRelation start $targetUids")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "relation"
                functionName = "queryGuardRelation"
                reqParam = Guard.QueryGuardRelationReq().also { req ->
                    req.targetUids = targetUids
                    req.source = source
                }
            },
            ChatRepositoryQueryGuardRelationCallback { ok, resp, message -> callback(ok, resp ?: Guard.QueryGuardRelationResp(), message) }
        )
    }

    /**
     * Sends an empty request and returns the full ServiceResponse after logging it.
     */
    suspend fun getImTabTip(): ServiceResponse<Implay.GetImTabTipResp> {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "getImTabTip"
            serverName = "imPlay"
            reqParam = Implay.GetImTabTipReq()
        }) {
            parseFrom(Implay.GetImTabTipResp())
        }
        Log2.info(TAG, "getImTabTip result = $result")
        return result
    }

    /**
     * The request is built first so it can be logged before sending; the result is logged and
     * returned unchanged.
     */
    suspend fun queryTargetGuardMeInfo(targetUid: Long): ServiceResponse<Guard.QueryTargetGuardMeInfoResp> {
        val req = Guard.QueryTargetGuardMeInfoReq().also {
            it.targetUid = targetUid
        }
        Log2.info(TAG, "queryTargetGuardMeInfo req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "queryTargetGuardMeInfo"
            serverName = "relation"
            reqParam = req
        }) {
            parseFrom(Guard.QueryTargetGuardMeInfoResp())
        }
        Log2.info(TAG, "queryTargetGuardMeInfo result = $result")
        return result
    }

    /**
     * Reduces the reply to a flag: a failure, a missing body or a count of 0 all give false. For
     * example num 3 gives true, and a failed request gives num 0 and so false.
     */
    suspend fun queryHasStrikeUpV3Num(): Boolean {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "queryStrikeUpV3Num"
            serverName = "notice"
            reqParam = Notice.QueryStrikeUpV3NumReq()
        }) {
            parseFrom(Notice.QueryStrikeUpV3NumResp())
        }
        val queryStrikeUpV3NumResp = result?.data
        val num = queryStrikeUpV3NumResp?.num ?: 0
        Log2.info(TAG, "queryHasStrikeUpV3Num $num")
        return num > 0
    }

    /**
     * Logs on success or failure, then returns result.data in both cases rather than the
     * ServiceResponse, so callers only see the data or null.
     */
    suspend fun getCustomerServiceData(): Revenue.QueryCustomerServiceResp? {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "queryCustomerService"
            serverName = "revenue"
            reqParam = Revenue.QueryCustomerServiceReq()
        }) {
            parseFrom(Revenue.QueryCustomerServiceResp())
        }
        if (result is ServiceResponse.Success) {
            Log2.info(TAG, "getCustomerServiceData = ${result.data}.")
        } else if (result is ServiceResponse.Failure) {
            Log2.info(TAG, "getCustomerServiceData failed = ${result.exception} code = ${result.code}.")
        }
        return result.data
    }

    /**
     * Same shape as getCustomerServiceData: logs by outcome, then returns only the data.
     */
    suspend fun checkMaskedUserInfo(): VelsanorLiveplay.CheckMaskedUserInfoResp? {
        val resp = RequestHelper.request(RpcRequest().apply {
            functionName = "checkMaskedUserInfo"
            serverName = "livePlay"
            reqParam = VelsanorLiveplay.CheckMaskedUserInfoResp()
        }) {
            parseFrom(VelsanorLiveplay.CheckMaskedUserInfoResp())
        }
        if (resp is ServiceResponse.Success) {
            Log2.info(TAG, "checkMaskedUserInfo result = ${resp.data}.")
        } else if (resp is ServiceResponse.Failure) {
            Log2.info(TAG, "checkMaskedUserInfo failed = ${resp.exception} code = ${resp.code}.")
        }
        return resp.data
    }

    /**
     * Logs the outcome and returns only the data part of the response.
     */
    suspend fun fetchSessionItemAd(): FindYouMission.GetMessageTabFakeAdResp? {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "getMessageTabFakeAd"
            serverName = "activity"
            reqParam = FindYouMission.GetMessageTabFakeAdReq()
        }) {
            parseFrom(FindYouMission.GetMessageTabFakeAdResp())
        }
        if (result is ServiceResponse.Success) {
            Log2.info(TAG, "fetchSessionItemAd = ${result.data}.")
        } else if (result is ServiceResponse.Failure) {
            Log2.info(TAG, "fetchSessionItemAd failed = ${result.exception} code = ${result.code}.")
        }
        return result.data
    }

    /**
     * Expression-bodied suspend function with an empty request; orEmpty swaps a null result for a
     * new empty BatchSendMaleImMessageResp.
     */
    suspend fun batchSendMaleImMessage() = suspendCoroutine<VelsanorNotice.BatchSendMaleImMessageResp> { cont ->
        val req = VelsanorNotice.BatchSendMaleImMessageReq()
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "batchSendMaleImMessage"
                serverName = "notice"
                reqParam = req
            },
            BatchSendMaleImMessageCallback(orEmpty(cont) { VelsanorNotice.BatchSendMaleImMessageResp() }))
    }

    /**
     * The caller's map is assigned directly to recordIdMap; request and result are both logged and
     * the result is returned unchanged.
     */
    suspend fun queryImGiftReceiveStatusReq(
        map: Map<String, SpfImdock.ImGiftRecordIdList>
    ): ServiceResponse<SpfImdock.QueryImGiftReceiveStatusResp> {
        val req = SpfImdock.QueryImGiftReceiveStatusReq().also {
            it.recordIdMap = map
        }
        Log2.info(TAG, "queryImGiftReceiveStatusReq req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "queryImGiftReceiveStatus"
            serverName = "imdock"
            reqParam = req
        }) {
            parseFrom(SpfImdock.QueryImGiftReceiveStatusResp())
        }
        Log2.info(TAG, "queryImGiftReceiveStatusReq result = $result")
        return result
    }

    /**
     * Callback version of the recent-visitors page; getRecentVisitorsV2 below sends the same RPC
     * as a suspend call.
     */
    fun getRecentVisitors(page: Int, callback: ((VelsanorUser.GetRecentVisitorsV2Resp) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "getRecentVisitorsV2"
                serverName = "user"
                reqParam = VelsanorUser.GetRecentVisitorsV2Req().also {
                    it.page = page
                }
                // Logged inside apply after reqParam is set, so the page number shows in the log.
                Log2.info(TAG, "mFunctionName: $functionName mServerName: $serverName mReqParam: $reqParam")
            },
            ChatRepositoryRecentVisitorsCallback(callback?.let { cb -> { resp -> resp?.let(cb) } }))
    }

    /**
     * The factory is passed without being constructed, so every Pager from this method shares that
     * instance, with the same 20-item first load and 10-item pages as the other paging methods
     * here.
     */
    fun getRecentVisitorPagingSource(): Flow<PagingData<DifferItem>> {
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 6,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = RecentVisitorPagingSourceFactory
        ).flow
    }

    /**
     * Logs only whether the call succeeded, then returns the data, which a paging source can use
     * directly for page page.
     */
    suspend fun getRecentVisitorsV2(page: Int): VelsanorUser.GetRecentVisitorsV2Resp? {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "getRecentVisitorsV2"
            serverName = "user"
            reqParam = VelsanorUser.GetRecentVisitorsV2Req().also {
                it.page = page
            }
        }) {
            parseFrom(VelsanorUser.GetRecentVisitorsV2Resp())
        }
        Log2.info(TAG, "getRecentVisitorsV2 resp = ${result.isSuccess}")
        return result.data
    }

    /**
     * Sends a "miss you" for toUid; success and a message come back through the optional callback.
     */
    fun missYouClick(toUid: Long, callback: ((Boolean, String) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "missYouClick"
                serverName = "notice"
                reqParam = VelsanorNotice.MissYouReq()
                    .also {
                        it.toUid = toUid
                    }
            },
            ChatRepositoryMissYouClickCallback(callback))
    }

    /**
     * playType is fixed at 2 here; the request is logged after it is filled, and the optional
     * IDataCallback goes to GetMaskedInfoCallback.
     */
    fun getMaskedInfo(callback: IDataCallback<VelsanorLiveplay.GetMaskedInfoResp>?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "getMaskedInfo"
                serverName = "livePlay"
                reqParam = VelsanorLiveplay.GetMaskedInfoReq()
                    .also { it.playType = 2 }
                Log2.info(TAG, "mFunctionName: $functionName mServerName: $serverName mReqParam: $reqParam")
            },
            GetMaskedInfoCallback(callback))
    }

    fun getKissLotteryGift(callback: ((List<FindYouMission.KissLotteryGiftGroup>) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "getKissLotteryGift"
                serverName = "activity"
                reqParam = FindYouMission.GetKissLotteryGiftReq()
            },
            GetKissLotteryGiftCallback(callback?.let { cb -> { groups -> cb(groups.orEmpty()) } }))
    }

    /**
     * Logs before and after, and returns the full ServiceResponse so the caller can tell failure
     * from an empty mission.
     */
    suspend fun getGiftSendMission(targetUid: Long): ServiceResponse<SpfMission.GetGiftSendMissionResp> {
        Log2.info(TAG, "start getGiftSendMission")
        val result = RequestHelper.request(RpcRequest().apply {
            serverName = "missionCenter"
            functionName = "getGiftSendMission"
            reqParam = SpfMission.GetGiftSendMissionReq()
                .also { req ->
                    req.targetUid = targetUid
                }
        }) {
            parseFrom(SpfMission.GetGiftSendMissionResp())
        }
        Log2.info(TAG, "getGiftSendMission result = $result")
        return result
    }

    /**
     * The caller chooses operateType; getGroupChatEnter sends the same RPC with operateType 5.
     */
    fun queryIMGames(
        operateType: Int,
        callback: ((VelsanorLiveplay.QueryGameplayAndActivityDetailResp) -> Unit)?
    ) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "queryGameplayAndActivityDetails"
                serverName = "livePlay"
                reqParam = VelsanorLiveplay.QueryGameplayAndActivityDetailReq()
                    .also { it.operateType = operateType }
                Log2.info(TAG, "mFunctionName: $functionName mServerName: $serverName mReqParam: $reqParam")
            },
            QueryIMGamesCallback(callback?.let { cb -> { resp -> resp?.let(cb) } }))
    }

    fun getImConfig(callback: IDataCallback<VelsanorNotice.GetImConfigResp>? = null) {
        // The user info is read once, before the request is built, so a gender change after this
        // line is not seen by this request.
        val userInfo = ServiceLocator.getService(
            IUserService::class.java)?.getCurrentUserInfo()
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "getImConfig"
                reqParam = VelsanorNotice.GetImConfigReq()
                    .also {
                        // Only gender 0 is passed through; anything else, or no user, is sent as 1.
                        it.gender = if (userInfo?.gender == 0) 0 else 1
                    }
            },
            GetImConfigCallback(callback))
    }

    /**
     * Fetches the flipped-chat reminder for one target user; the callback defaults to null and is
     * passed on unchanged.
     */
    fun queryFlippedRemindInfo(targetUid: Long, callback: ((FindYouPrivilege.QueryFlippedRemindInfoResp) -> Unit)? = null) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "privilege"
                functionName = "queryFlippedRemindInfo"
                reqParam = FindYouPrivilege.QueryFlippedRemindInfoReq()
                    .also { it.targetUid = targetUid }
            },
            ChatRepositoryQueryFlippedRemindInfoCallback(callback))
    }

    /**
     * The request is built separately so it can be logged before sending; the result is logged and
     * returned unchanged.
     */
    suspend fun queryGuardPanel(targetUid: Long): ServiceResponse<Guard.QueryGuardPanelResp> {
        val req = Guard.QueryGuardPanelReq().also { it.targetUid = targetUid }
        Log2.info(TAG, "queryGuardPanel req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "queryGuardPanel"
            serverName = "relation"
            reqParam = req
        }) {
            parseFrom(Guard.QueryGuardPanelResp())
        }
        Log2.info(TAG, "queryGuardPanel result = $result")
        return result
    }

    /**
     * `it` is the continuation here; orEmpty turns a null result into a new empty
     * QueryMaleQuickReplyDataResp, so the caller never receives null.
     */
    suspend fun queryMaleQuickReplyData(uid: Long) = suspendCoroutine<VelsanorRevenue.QueryMaleQuickReplyDataResp> {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "revenue"
                functionName = "queryMaleQuickReplyData"
                reqParam = VelsanorRevenue.QueryMaleQuickReplyDataReq().also { req -> req.uid = uid }
            },
            MaleQuickReplyCallback(orEmpty(it) { VelsanorRevenue.QueryMaleQuickReplyDataResp() }))
    }

    fun queryKissGameRuleDesc(callback: ((String) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "queryKissGameRuleDesc"
                serverName = "activity"
                reqParam = FindYouMission.QueryGameRuleDescReq()
            },
            QueryKissGameRuleDescCallback(callback?.let { cb -> { desc -> cb(desc.orEmpty()) } }))
    }

    fun queryKissLotteryLogs(toUid: Long, callback: ((FindYouMission.QueryKissLotteryLogsResp) -> Unit)?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                functionName = "queryKissLotteryLogs"
                serverName = "activity"
                reqParam = FindYouMission.QueryKissLotteryLogsReq().also { it.toUid = toUid }
            },
            QueryKissLotteryLogsCallback(callback?.let { cb -> { resp -> resp?.let(cb) } }))
    }

    fun deduceVideoImIncome(
        recordId: Long,
        senderUid: Long,
        callback: ((SpfImdock.DeduceVideoImIncomeResp) -> Unit)? = null
    ) {
        // `this.` is required because the parameters share the property names; without it the
        // right-hand names would resolve to the parameters and the left-hand ones would not name
        // the message fields.
        val req = SpfImdock.DeduceVideoImIncomeReq().apply {
            this.recordId = recordId
            this.senderUid = senderUid
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "imdock"
                functionName = "deduceVideoImIncome"
                reqParam = req
            },
            DeduceVideoImIncomeCallback(callback?.let { cb -> { resp -> resp?.let(cb) } }))
    }

    fun freezeImUserRequest(isFreeze: Boolean) {
        // A logged-in uid of 0 or below, which includes having no logged-in user if that is how
        // AccountManager reports it, is logged as an error and no request is sent.
        if (AccountManager.getLoggedInUserId() <= 0) {
            Log2.error(TAG, "freezeImUserRequest AccountManager.getLoggedInUserId() <= 0 return")
            return
        }
        // Only the freeze flag is set; the request carries no uid.
        val req = SpfImdock.freezeImUserReq().also {
            it.isFreeze = isFreeze
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "imdock"
                functionName = "freezeStrikeUpUser"
                reqParam = req
            },
            FreezeImUserRequestCallback())
    }

    /**
     * The callback gets a single Int from GetMissYouDayCallback; the start log uses the RPC's name
     * rather than this method's.
     */
    fun getMissYouDay(targetUid: Long, callback: (Int) -> Unit) {
        Log2.info(TAG, "queryMissYou start")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "notice"
                functionName = "queryMissYou"
                reqParam = VelsanorNotice.QueryMissYouReq()
                    .also { it.targetUid = targetUid }
            },
            GetMissYouDayCallback(callback))
    }

    /**
     * Asks for the income decay rule of one received chat income, identified by record id, sender,
     * record timestamp and coin amount.
     */
    suspend fun getIncomeRules(
        recordId: Long,
        sender: Long,
        recordTimeStamp: Long,
        coinNum: Long
    ): ServiceResponse<SpfImdock.GetImChatIncomeDecayRuleResp> {
        val req = SpfImdock.GetImChatIncomeDecayRuleReq()
        // The nested message must be created and assigned first; otherwise the block below would
        // have no receiveInfo object to fill.
        req.receiveInfo = SpfImdock.ImChatIncomeReceiveInfo()
        // also works on the object just stored in req, so these assignments end up inside req;
        // coinNum is sent as awardNum.
        req.receiveInfo.also {
            it.recordId = recordId
            it.sender = sender
            it.recordTimestamp = recordTimeStamp
            it.awardNum = coinNum
        }
        Log2.info(TAG, "getImChatIncomeDecayRule req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "getImChatIncomeDecayRule"
            serverName = "imdock"
            reqParam = req
        }) {
            parseFrom(SpfImdock.GetImChatIncomeDecayRuleResp())
        }
        Log2.info(TAG, "getImChatIncomeDecayRule result = $result")
        return result
    }

    /**
     * Builds the request separately so it can be logged, then logs and returns the result
     * unchanged.
     */
    suspend fun getKissInfo(toUid: Long): ServiceResponse<FindYouMission.GetKissInfoV1Resp> {
        val req = FindYouMission.GetKissInfoV1Req()
            .also { req ->
                req.toUid = toUid
            }
        Log2.info(TAG, "getKissInfo req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "getKissInfoV1"
            serverName = "activity"
            reqParam = req
        }) {
            parseFrom(FindYouMission.GetKissInfoV1Resp())
        }
        Log2.info(TAG, "getKissInfo result = $result")
        return result
    }

    /**
     * Logs the reply's message on success and the code and message on failure, then returns the
     * ServiceResponse unchanged.
     */
    suspend fun kissFemaleSendPropV1(
        toUid: Long,
        propId: Long
    ): ServiceResponse<FindYouMission.KissFemaleSendPropV1Resp> {
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "kissFemaleSendPropV1"
            serverName = "activity"
            reqParam = FindYouMission.KissFemaleSendPropV1Req().also { req ->
                req.toUid = toUid
                req.propId = propId
            }
        }) {
            parseFrom(FindYouMission.KissFemaleSendPropV1Resp())
        }
        if (result is ServiceResponse.Success) {
            Log2.info(TAG, "kissFemaleSendProp success , result = ${result.data.message}")
        } else if (result is ServiceResponse.Failure) {
            Log2.error(TAG, "kissFemaleSendProp error : ${result.code} ,msg = ${result.message}")
        }
        return result
    }

    /**
     * Reads the flag from AppConfigV2 on every call with no caching here, and logs the value it
     * returns.
     */
    fun femaleMissionTipSwitch(): Boolean {
        return AppConfigV2.getBoolean(AppConfigKey.FEMALE_MISSION_TIP_BAR).also {
            Log2.info(TAG, "femaleMissionTipSwitch:$it")
        }
    }

    /**
     * Takes no parameters and no callback; the request is empty and the reply goes only to the
     * callback object.
     */
    fun maleQuickReplyGivegiftCount() {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "revenue"
                functionName = "maleQuickReplyGivegiftCount"
                reqParam = VelsanorRevenue.MaleQuickReplyGivegiftCountReq()
            },
            ChatRepositoryMaleQuickReplyGiveGiftCountCallback())
    }

    /**
     * Request and result are both logged; the ServiceResponse goes back unchanged for the caller
     * to check.
     */
    suspend fun checkFlippedChatInviteReq(targetUid: Long): ServiceResponse<FindYouPrivilege.CheckFlippedChatInviteResp> {
        val req = FindYouPrivilege.CheckFlippedChatInviteReq().also {
            it.targetUid = targetUid
        }
        Log2.info(TAG, "checkFlippedChatInviteReq req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "checkFlippedChatInvite"
            serverName = "privilege"
            reqParam = req
        }) {
            parseFrom(FindYouPrivilege.CheckFlippedChatInviteResp())
        }
        Log2.info(TAG, "checkFlippedChatInviteReq result = $result")
        return result
    }

    /**
     * Reuses queryGameplayAndActivityDetails with operateType fixed at 5; GroupChatEnterCallback
     * reduces the reply to a single Boolean for the caller.
     */
    fun getGroupChatEnter(callback: (Boolean) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            serverName = "livePlay"
            functionName = "queryGameplayAndActivityDetails"
            reqParam = VelsanorLiveplay.QueryGameplayAndActivityDetailReq()
                .also {
                    it.operateType = 5
                }
        },
        GroupChatEnterCallback(callback))
    }

    fun getFlippedMissionProgressInfo(secondTargetId: Long, callback: ((SpfMission.MissionProgressMsg) -> Unit)? = null) {
        // The request is built and its one field set before the RpcRequest wraps it; the optional
        // callback is passed on unchanged.
        val req = SpfMission.GetFlippedMissionProgressInfoReq()
        req.secondTargetId = secondTargetId
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            serverName = "missionCenter"
            functionName = "getFlippedMissionProgressInfo"
            reqParam = req
        },
        FlippedMissionProgressInfoCallback(callback))
    }

    fun getRecentVisitorsTipsReq(callback: (VelsanorUser.GetRecentVisitorsTipsResp) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            functionName = "getRecentVisitorsTips"
            serverName = "user"
            reqParam = VelsanorUser.GetRecentVisitorsTipsReq()
        },
        ChatRepositoryRecentVisitorsTipsCallback { resp -> resp?.let(callback) })
    }

    /**
     * Sends an empty request and logs before and after, returning the full ServiceResponse.
     */
    suspend fun queryTotalRecharge(): ServiceResponse<Revenue.QueryTotalRechargeResp> {
        Log2.info(TAG, "start queryTotalRecharge")
        val result = RequestHelper.request(RpcRequest().apply {
            serverName = "revenue"
            functionName = "queryTotalRecharge"
            reqParam = Revenue.QueryTotalRechargeReq()
        }) {
            parseFrom(Revenue.QueryTotalRechargeResp())
        }
        Log2.info(TAG, "queryTotalRecharge result = $result")
        return result
    }

    /**
     * Suspend overload for paging: the page size is fixed at 20 and only the data or null is
     * returned, with just the success flag logged.
     */
    suspend fun queryCallRecord(page: Int): VelsanorLiveplay.QueryCallRecordResp? {
        val queryUserCouplesPResp = RequestHelper.request(RpcRequest().apply {
            serverName = "livePlay"
            functionName = "queryCallRecord"
            reqParam = VelsanorLiveplay.QueryCallRecordReq().also {
                it.page = page
                it.size = 20
            }
        }) {
            parseFrom(VelsanorLiveplay.QueryCallRecordResp())
        }
        Log2.info(TAG, "queryCallRecord resp = ${queryUserCouplesPResp.isSuccess}")
        return queryUserCouplesPResp.data
    }

    /**
     * Both arguments are logged before the request; exceedLimitSend is passed as given.
     */
    suspend fun saveLike(
        targetUid: Long,
        exceedLimitSend: Int
    ): ServiceResponse<FindYouRelation.SaveLikerResp> {
        Log2.info(TAG, "targetUid $targetUid $exceedLimitSend")
        val result = RequestHelper.request(RpcRequest().apply {
            serverName = "relation"
            functionName = "saveLiker"
            reqParam = FindYouRelation.SaveLikerReq()
                .also { req ->
                    req.targetUid = targetUid
                    req.exceedLimitSend = exceedLimitSend
                }
        }) {
            parseFrom(FindYouRelation.SaveLikerResp())
        }
        Log2.info(TAG, "sendHeadBeat result = $result")
        return result
    }

    /**
     * Opens a flipped chat with targetUid; the nullable IDataCallback goes to
     * ChatRepositoryOpenFlippedChatCallback unchanged.
     */
    fun openFlippedChat(targetUid: Long, callback: IDataCallback<FindYouPrivilege.OpenFlippedChatResp>?) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "privilege"
                functionName = "openFlippedChat"
                reqParam = FindYouPrivilege.OpenFlippedChatReq()
                    .also { it.targetUid = targetUid }
            },
            ChatRepositoryOpenFlippedChatCallback(callback))
    }

    /**
     * Suspend overload with the page size fixed at 20; it returns the data or null and logs only
     * whether the call succeeded.
     */
    suspend fun queryGuardRankList(
        page: Int,
        guardRank: IIMChatService.GuardRank
    ): Guard.QueryGuardRankListResp? {
        val queryUserCouplesPResp = RequestHelper.request(RpcRequest().apply {
            serverName = "relation"
            functionName = "queryGuardRankList"
            reqParam = Guard.QueryGuardRankListReq().also { req ->
                req.page = page
                req.size = 20
                req.type = guardRank.value
            }
        }) {
            parseFrom(Guard.QueryGuardRankListResp())
        }
        Log2.info(TAG, "queryGuardRankList resp = ${queryUserCouplesPResp.isSuccess}")
        return queryUserCouplesPResp.data
    }

    /**
     * The uuid is the only request field; request and result are both logged and the result is
     * returned unchanged.
     */
    suspend fun videoVoucherExchangeInIm(
        uuid: String
    ): ServiceResponse<FindYouPrivilege.VideoVoucherExchangeInImResp> {
        val req = FindYouPrivilege.VideoVoucherExchangeInImReq().also {
            it.uuid = uuid
        }
        Log2.info(TAG, "videoVoucherExchangeInIm req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "videoVoucherExchangeInIm"
            serverName = "privilege"
            reqParam = req
        }) {
            parseFrom(FindYouPrivilege.VideoVoucherExchangeInImResp())
        }
        Log2.info(TAG, "videoVoucherExchangeInIm result = $result")
        return result
    }

    suspend fun sendInviteImMsg(
        inviteUid: Long
    ): ServiceResponse<SpfImdock.SendInviteImMsgResp> {
        val req = SpfImdock.SendInviteImMsgReq().also {
            it.targetUid = inviteUid
            // The invite type is always 0 from this method; only the target uid varies.
            it.inviteType = 0
        }
        Log2.info(TAG, "sendInviteImMsg req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "sendInviteImMsg"
            serverName = "imdock"
            reqParam = req
        }) {
            parseFrom(SpfImdock.SendInviteImMsgResp())
        }
        Log2.info(TAG, "sendInviteImMsg result = $result")
        return result
    }

    /**
     * Builds the request from target and gift ids, logs it, and returns the ServiceResponse
     * unchanged after logging it.
     */
    suspend fun sendGuardByCoin(
        targetUid: Long,
        giftId: Long
    ): ServiceResponse<Guard.SendGuardByCoinResp> {
        val req = Guard.SendGuardByCoinReq().also {
            it.targetUid = targetUid
            it.giftId = giftId
        }
        Log2.info(TAG, "sendGuardByCoin req = $req")
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "sendGuardByCoin"
            serverName = "relation"
            reqParam = req
        }) {
            parseFrom(Guard.SendGuardByCoinResp())
        }
        Log2.info(TAG, "sendGuardByCoin result = $result")
        return result
    }

    /**
     * The callback object reports success and a message back to the caller.
     */
    fun inviteGuard(targetUid: Long, callback: (Boolean, String) -> Unit) {
        Log2.info(TAG, "inviteGuard start $targetUid")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "relation"
                functionName = "inviteGuard"
                reqParam = Guard.InviteGuardReq().also { req ->
                    req.targetUid = targetUid
                }
            },
            ChatRepositoryInviteGuardCallback(callback)
        )
    }

    /**
     * Reports a count of seconds and an action code as given; only the result is logged.
     */
    suspend fun reportNewUserNoActInTime(seconds: Int, action: Int): ServiceResponse<VelsanorUser.ReportNewUserNoActInTimeResp> {
        val req = VelsanorUser.ReportNewUserNoActInTimeReq().also {
            it.seconds = seconds
            it.action = action
        }
        val result = RequestHelper.request(RpcRequest().apply {
            functionName = "reportNewUserNoActInTime"
            serverName = "user"
            reqParam = req
        }) {
            parseFrom(VelsanorUser.ReportNewUserNoActInTimeResp())
        }
        Log2.info(TAG, "reportNewUserNoActInTime result = $result")
        return result
    }

    /**
     * Sends the logged-in uid and, when the reply has data, copies status, popDesc and popInfo
     * into the object already held by aiAutoChatData before returning the result.
     */
    suspend fun getAiSwitch(): ServiceResponse<VelsanorNotice.GetAiSwitchResp> {
        val result = RequestHelper.request(RpcRequest().apply {
            serverName = "notice"
            functionName = "getAiSwitch"
            reqParam = VelsanorNotice.GetAiSwitchReq().also {
                it.uid = AccountManager.getLoggedInUserId()
            }
        }) {
            parseFrom(VelsanorNotice.GetAiSwitchResp())
        }
        Log2.info(TAG, "getAiSwitch result = $result")
        // apply only runs for non-null data, so a failure leaves the LiveData untouched; the field
        // writes use safe calls and are skipped if the held value is null.
        result.data?.apply {
            aiAutoChatData.value?.status = status
            aiAutoChatData.value?.popDesc = popDesc
            // toMutableList builds a new list, so later changes to the held list do not touch the
            // response message.
            aiAutoChatData.value?.popInfo = popInfo.toMutableList()
            // The same mutated instance is posted again, which is what makes observers of
            // getAiSwitchLiveData see the new fields.
            aiAutoChatData.postValue(aiAutoChatData.value)
        }
        return result
    }

    /**
     * Only sends the new flag with the logged-in uid; it does not touch aiAutoChatData, so the
     * held state changes only after a later getAiSwitch.
     */
    suspend fun setAiSwitch(open: Boolean): ServiceResponse<VelsanorNotice.SetAiSwitchResp> {
        val result = RequestHelper.request(RpcRequest().apply {
            serverName = "notice"
            functionName = "setAiSwitch"
            reqParam = VelsanorNotice.SetAiSwitchReq().also {
                it.openFlag = open
                it.uid = AccountManager.getLoggedInUserId()
            }
        }) {
            parseFrom(VelsanorNotice.SetAiSwitchResp())
        }
        Log2.info(TAG, "setAiSwitch result = $result")
        return result
    }

    /**
     * The callback receives a single Int from QueryImInterceptStatusCallback.
     */
    fun queryImInterceptStatusReq(targetUid: Long, callback: (Int) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            serverName = "imdock"
            functionName = "queryImInterceptStatus"
            reqParam = Imdock.QueryImInterceptStatusReq()
                .also { req ->
                    req.targetUid = targetUid
                }
        },
            QueryImInterceptStatusCallback(callback))
    }

    /**
     * Returns the price map from the reply, or an empty map when the request result or its data is
     * null, so callers always get a map.
     */
    suspend fun batchQueryImPrice(targetUids: LongArray): Map<Long, Int> {
        Log2.info(TAG, "start batchQueryImPrice")
        val request = RequestHelper.request(RpcRequest().apply {
            serverName = "imdock"
            functionName = "batchQueryImPrice"
            reqParam = Imdock.BatchQueryImPriceReq().also {
                it.uids = targetUids
            }
        }) {
            parseFrom(Imdock.BatchQueryImPriceResp())
        }
        Log2.info(TAG, "batchQueryImPrice result = $request")
        return request?.data?.imPriceMap ?: emptyMap()
    }

    /**
     * The list is copied into an array for the message field; the callback defaults to null and
     * goes to the callback object.
     */
    fun receiveImChatIncome(
        senderUid: Long,
        receiveInfos: List<SpfImdock.ImChatIncomeReceiveInfo>,
        callback: IDataCallback<List<SpfImdock.ImChatIncomeReceiveResInfo>>? = null
    ) {
        val req = SpfImdock.ImChatIncomeReceiveReq().apply {
            this.senderUid = senderUid
            this.receiveInfos = receiveInfos.toTypedArray()
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "imdock"
                functionName = "receiveImChatIncome"
                reqParam = req
            },
            ChatRepositoryReceiveImChatIncomeCallback(callback))
    }

    /**
     * Same shape as receiveImChatIncome but for gifts: the list becomes an array and the optional
     * callback goes to ChatRepositoryReceiveImGiftCallback.
     */
    fun receiveImGift(
        senderUid: Long,
        receiveInfos: List<SpfImdock.ImGiftReceiveInfo>,
        callback: IDataCallback<List<SpfImdock.ImGiftReceiveResInfo>>? = null
    ) {
        val req = SpfImdock.ImGiftReceiveReq().apply {
            this.senderUid = senderUid
            this.receiveInfos = receiveInfos.toTypedArray()
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
                serverName = "imdock"
                functionName = "receiveImGift"
                reqParam = req
            },
            ChatRepositoryReceiveImGiftCallback(callback))
    }


    /**
     * The callback classes resume with null when a request fails; the suspend functions here
     * answer an empty response ([empty]) then.
     */
    private fun <T> orEmpty(cont: kotlin.coroutines.Continuation<T>, empty: () -> T) =
        object : kotlin.coroutines.Continuation<T?> {
            // Forwarding the wrapped continuation's context keeps the resumption in the caller's
            // coroutine context.
            override val context get() = cont.context
            // Result.map only changes a success: a null value becomes empty(), a non-null value
            // passes through, and a failure Result reaches cont unchanged. empty is called only in
            // the null case.
            override fun resumeWith(result: Result<T?>) = cont.resumeWith(result.map { it ?: empty() })
        }

}
