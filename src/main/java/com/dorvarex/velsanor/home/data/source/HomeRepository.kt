/*
 * Gathers the home screen's server calls in one singleton. Each method builds an RpcRequest with a
 * server and function name, sends it through VelsaNorRpcService or RequestHelper, and returns the
 * reply by plain callback, by IDataCallback, or as a suspend result. The IDataCallback methods
 * report an error with the server code and a timeout as code -1. The suspend wrappers differ: some
 * throw, some return an empty reply, and some return null. Shared state is the lazy coroutine
 * scope, the pre-masked info live data and two recommend-user caches, which logout and kick-out
 * clear. register adds the lifecycle listener and subscribes this object to Sly, which the
 * @MessageBinding handlers rely on.
 */
package com.dorvarex.velsanor.home.data.source

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import auth.AccountUtil.getLoggedInUserId
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorSearch
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.home.data.pagingsource.RecommendUserPagingSource
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.IBaseResProxyCallback
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfMission
import app.core.MessageResponse
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import app.home.item.DifferItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import unicast.UnicastEvent
import app.vip2.isCurrentUserMale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object HomeRepository {

    private const val TAG = "HomeRepository"
    /**
     * Only the logout and kick-out handlers write this, setting it back to 0, and
     * fetchActiveDialogConfig only logs it; no code in this object sets any other value.
     */
    private var lastFetchTime = 0L
    /**
     * Created on first use with a plain Job and the default-scope dispatcher. Every launch in this
     * object runs here, and nothing in this object cancels it, so its work is not tied to any
     * screen's lifetime.
     */
    private val scope by lazy {
        CoroutineScope(Job() + DispatchersUtil.getDefaultScopeDispatcher())
    }

    // 预脱敏信息
    @Volatile
    private var preMaskedInfo = SafeLiveData<VelsanorLiveplay.GetPreMaskedInfoResp>()

    /**
     * 被踢下线
     */
    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        // Same reset as onLogoutEvent: the active-dialog state and every recommend-user cache are
        // cleared so the next account starts from nothing.
        Log2.info(TAG, "onKickOutEvent ")
        //退出后下一次登录重置此字段
        lastFetchTime = 0
        ActiveDialogUtils.resetState()
        // Clearing here means the next getRecommendUserList call with onlyCache finds an empty
        // cache and goes to the network instead of showing the previous account's users.
        clearRecommendCache()
    }

    /**
     * Logout
     */
    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Log2.info(TAG, "onLogoutEvent ")
        //退出后下一次登录重置此字段
        lastFetchTime = 0
        // These steps match onKickOutEvent one for one; any new per-account state needs resetting
        // in both handlers.
        ActiveDialogUtils.resetState()
        clearRecommendCache()
    }

    /**
     * Any unicast whose serverName is not "activity", or whose funcName matches neither branch, is
     * ignored. Each match launches its work in the object scope, so the handler returns at once
     * while the request runs.
     */
    @MessageBinding
    fun onPopUpWindowsConfigUniCast(event: UnicastEvent) {
        when {
            event.serverName == "activity" && event.funcName == "popUpWindowsConfigUniCast" -> {
                scope.launch {
                    Log2.info(TAG, "onPopUpWindowsConfigUniCast ${event.funcName}")
                    fetchActiveDialogConfig()
                }
            }
            // getFreeVideoTicket suspends until its reply, so the ticket request finishes before
            // handleReleaseVideoTicketUniCast gets the event. The ticket result is discarded here.
            event.serverName == "activity" && event.funcName == "releaseVideoTicketUniCast" -> {
                scope.launch {
                    Log2.info(TAG, "onPopUpWindowsConfigUniCast ${event.funcName}")
                    getFreeVideoTicket()
                    handleReleaseVideoTicketUniCast(event)
                }
            }
        }
    }

    /**
     * 获取新人推荐房间
     */
    fun fetchNewUserRecommendRoom(callback : (FindYouMission.NewUserRecommendRoom)->Unit) {
        // The callback fires only on a successful reply whose room is set. A null room, an error
        // or a timeout only writes a log, so the caller gets no signal in those cases.
        val req = FindYouMission.GetNewUserRecommendRoomReq()
        val request = RpcRequest().apply {
            functionName = "getNewUserRecommendRoom"
            serverName = "activity"
            reqParam = req
        }
        Log2.info(TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<FindYouMission.GetNewUserRecommendRoomResp> {
            override fun onResponse(response: FindYouMission.GetNewUserRecommendRoomResp) {
                response.room?.let(callback)
            }

            override fun onError(code: Int, message: String?) {
                Log2.info(TAG, "getNewUserRecommendRoom error code: $code message: $message")
            }

            override fun onTimeout() {
                Log2.info(TAG, "getNewUserRecommendRoom timeout")
            }
        })
    }

    /**
     * 检查active dialog config
     */
    internal fun checkActDialogConfig(activity: Activity) {
        // Only MainActivity triggers a fetch. registerActivityLifecycleCallbacks2 calls this on
        // every resume, so each return to MainActivity asks ActiveDialogUtils to refresh again.
        if (activity !is MainActivity) {
            Log2.info(TAG, "checkActDialogConfig is not mainActivity")
            return
        }
        fetchActiveDialogConfig()
    }

    /**
     * Callback form of the banner request. The banner array from the reply is copied into a list,
     * and with a null callback the result is simply dropped.
     */
    fun getBannerList(position: Int, callback: IDataCallback<List<VelsanorLiveplay.Banner>>?) {
        val req = VelsanorLiveplay.GetBannerListReq().apply {
            this.position = position
        }
        val request = RpcRequest().apply {
            functionName = "getBannerList"
            serverName = "livePlay"
            reqParam = req
        }
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorLiveplay.GetBannerListResp> {
            override fun onResponse(response: VelsanorLiveplay.GetBannerListResp) {
                callback?.onDataLoaded(response.bannerList.toList())
            }

            override fun onError(code: Int, message: String?) {
                // A null server message becomes an empty string, and a timeout arrives as code -1
                // with the text "timeout". Every IDataCallback method below uses this same
                // mapping.
                callback?.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback?.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    /**
     * 获取首页配置
     */
    fun getIndexConfig(callback: IDataCallback<VelsanorUser.GetIndexConfigResp>?) {
        // The whole reply goes to the callback untouched; no field is checked here, so an empty
        // config reaches the caller as a success.
        val req = VelsanorUser.GetIndexConfigReq()
        val request = RpcRequest().apply {
            functionName = "getIndexConfig"
            serverName = "user"
            reqParam = req
        }
        Log2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorUser.GetIndexConfigResp> {
            override fun onResponse(response: VelsanorUser.GetIndexConfigResp) {
                callback?.onDataLoaded(response)
            }

            override fun onError(code: Int, message: String?) {
                callback?.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback?.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    /**
     * 获取首页广告banner信息 协程
     */
    suspend fun getBannerList(position: Int): VelsanorLiveplay.GetBannerListResp? {
        // RequestHelper.send is given a factory for an empty reply. Only isSuccess is logged, and
        // the method returns result.data, which the type allows to be null, so callers must treat
        // null as no banners.
        val request = RpcRequest().apply {
            functionName = "getBannerList"
            serverName = "livePlay"
            reqParam = VelsanorLiveplay.GetBannerListReq().apply {
                this.position = position
            }
        }
        val result: ServiceResponse<VelsanorLiveplay.GetBannerListResp> =
            RequestHelper.send(request, { VelsanorLiveplay.GetBannerListResp() })
        Log2.info(TAG, "resp = ${result.isSuccess}")
        return result.data
    }

    fun getRecommendUserList(
        page: Int,
        params: Map<String, String>,
        callback: IDataCallback<List<VelsanorUser.RecommendUserInfo>>?,
        onlyCache: Boolean? = false
    ) {
        // A uid of zero or below counts as logged out and fails at once with code -1, before any
        // cache or network access.
        if (getLoggedInUserId() <= 0L) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }
        // onlyCache 时优先返回缓存的推荐用户
        if (onlyCache.isTrue) {
            // The cache ignores page and params, so every user cached by earlier calls is returned
            // as one list. The list runs from least to most recently accessed; iterating values
            // does not change that order.
            val cacheUserInfoList = recommendUserCache
            if (cacheUserInfoList.isNotEmpty()) {
                Log2.info(TAG, "getRecommendUserList return cache ${cacheUserInfoList.size}.")
                callback?.onDataLoaded(cacheUserInfoList.values.toList())
                return
            }
            // An empty cache falls through to a normal network request with the given page and
            // params.
            Log2.info(TAG, "attempt fetch cache recommend users, but cache is empty.")
        }
        val req = VelsanorUser.GetRecommendUsersReq().apply {
            this.params = params
            this.page = page
        }
        val request = RpcRequest().apply {
            functionName = "getRecommendUsers"
            serverName = "user"
            reqParam = req
        }
        Log2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorUser.GetRecommendUsersResp> {
            override fun onResponse(response: VelsanorUser.GetRecommendUsersResp) {
                val users = response.recommendUserInfo.toList()
                // Every fetched user is stored by uid. A uid already cached is overwritten and
                // moves to the end of the access order: a cache of 1, 2, 3 plus a reply holding 2
                // gives 1, 3, 2. The 30 passed at construction is only an initial capacity, so the
                // cache keeps growing until clearRecommendCache.
                users.forEach { recommendUserCache[it.uid] = it }
                callback?.onDataLoaded(users)
            }

            override fun onError(code: Int, message: String?) {
                callback?.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback?.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    //新人任务表
    suspend fun fetchNewbieMissionGroup(): SpfMission.GetRegisterMissionGroupProgressInfoResp =
        suspendCancellableCoroutine { continuation ->
            scope.launch(DispatchersUtil.getDefaultScopeDispatcher()) {
                // The request is built in a coroutine launched in the object scope while the
                // caller stays suspended until a callback resumes it. An error or timeout resumes
                // with a Throwable, so callers need a try/catch.
                val request = RpcRequest().apply {
                    serverName = "spfmission"
                    functionName = "getRegisterMissionGroupProgressInfo"
                    reqParam = SpfMission.GetRegisterMissionGroupProgressInfoReq()
                }
                Log2.info(
                    TAG,
                    "getRegisterMissionGroupProgressInfo request. ${request.functionName} ${request.serverName} ${request.reqParam}"
                )
                VelsaNorRpcService.sendRequest(request,
                    object :
                        IBaseResProxyCallback<SpfMission.GetRegisterMissionGroupProgressInfoResp> {
                        override fun onResponse(response: SpfMission.GetRegisterMissionGroupProgressInfoResp) {
                            // The caller is resumed before this log line. If the caller was
                            // already cancelled, the cancellable continuation ignores the resume.
                            continuation.resume(response)
                            Log2.info(TAG, "getRegisterMissionGroupProgressInfo response: $response")
                        }

                        override fun onError(code: Int, message: String?) {
                            continuation.resumeWithException(Throwable("getRegisterMissionGroupProgressInfo error code: $code message: $message"))
                            Log2.info(
                                TAG,
                                "getRegisterMissionGroupProgressInfo error code: $code message: $message"
                            )
                        }

                        override fun onTimeout() {
                            continuation.resumeWithException(Throwable("getRegisterMissionGroupProgressInfo timeout"))
                            Log2.info(TAG, "getRegisterMissionGroupProgressInfo timeout")
                        }
                    })
            }
        }


    // 分页获取推荐用户
    suspend fun getRecommendUsers(curPage: Int, filterCondition: Int, indexTabType: Int) =
        suspendCoroutine<VelsanorUser.GetRecommendUsersResp> { continuation ->
            val req = VelsanorUser.GetRecommendUsersReq().apply {
                // Unlike fetchNewbieMissionGroup, this uses a non-cancellable suspendCoroutine and
                // sends from the caller's own coroutine. There is no uid check and nothing is
                // written to recommendUserCache.
                this.page = curPage
                this.indexTabType = indexTabType
            }
            val param = HashMap<String, String>().apply {
                // Gender is sent as "0" for a male current user and "1" otherwise. locationCity is
                // added only for a non-zero filter, so filterCondition 0 sends just the gender,
                // while 25 also sends locationCity "25".
                put("gender", if (isCurrentUserMale()) "0" else "1")
                if (filterCondition != 0) {
                    put("locationCity", filterCondition.toString())
                }
            }
            req.params = param
            val request = RpcRequest().apply {
                functionName = "getRecommendUsers"
                serverName = "user"
                reqParam = req
            }
            VelsaNorRpcService.sendRequest(request, object :
                IBaseResProxyCallback<VelsanorUser.GetRecommendUsersResp> {
                override fun onResponse(response: VelsanorUser.GetRecommendUsersResp) {
                    Log2.info(TAG, "getRecommendUsers page: $curPage indexTabType: $indexTabType")
                    continuation.resume(response)
                }

                override fun onError(code: Int, message: String?) {
                    Log2.info(
                        TAG,
                        "getRecommendUsers error page: $curPage indexTabType: $indexTabType code: $code message: $message"
                    )
                    // An error or timeout resumes with an empty reply rather than an exception, so
                    // a failed page reaches the caller looking like a page with no users.
                    continuation.resume(VelsanorUser.GetRecommendUsersResp())
                }

                override fun onTimeout() {
                    Log2.info(TAG, "getRecommendUsers timeout page: $curPage indexTabType: $indexTabType")
                    continuation.resume(VelsanorUser.GetRecommendUsersResp())
                }
            })
        }

    fun registerActivityLifecycleCallbacks2() {
        // Only onActivityResumed does any work. The context from AppContext is cast to
        // Application, which throws if it is anything else. Each call adds one more listener, so
        // calling register twice doubles every resume check.
        val callback = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                checkActDialogConfig(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        }
        (AppContext.getContext() as Application).registerActivityLifecycleCallbacks(callback)
    }

    //get preMasked info
    suspend fun fetchPreMaskedInfo() =
        suspendCancellableCoroutine<VelsanorLiveplay.GetPreMaskedInfoResp> { continuation ->
            Log2.debug(TAG, "fetchPreMaskedInfo on ${Thread.currentThread().name}.")
            // Same suspend pattern as fetchNewbieMissionGroup. A successful reply is also posted
            // to preMaskedInfo, so observers of getPreMaskedInfo see it even when they did not
            // make the call.
            scope.launch {
                val request = RpcRequest().apply {
                    functionName = "getPreMaskedInfo"
                    serverName = "livePlay"
                    reqParam = VelsanorLiveplay.GetPreMaskedInfoReq()
                }
                Log2.info(
                    TAG,
                    "getPreMaskedInfo request. ${request.functionName} ${request.serverName} ${request.reqParam}"
                )
                VelsaNorRpcService.sendRequest(request, object :
                    IBaseResProxyCallback<VelsanorLiveplay.GetPreMaskedInfoResp> {
                    override fun onResponse(response: VelsanorLiveplay.GetPreMaskedInfoResp) {
                        continuation.resume(response)
                        Log2.info(TAG, "getPreMaskedInfo response: $response")

                        getPreMaskedInfo().postValue(response)
                    }

                    override fun onError(code: Int, message: String?) {
                        continuation.resumeWithException(Throwable("getPreMaskedInfo error code: $code message: $message"))
                        Log2.info(TAG, "getPreMaskedInfo error code: $code message: $message")
                    }

                    override fun onTimeout() {
                        continuation.resumeWithException(Throwable("getPreMaskedInfo timeout"))
                        Log2.info(TAG, "getPreMaskedInfo timeout")
                    }
                })
            }
        }


    fun requestRecommendByPaging(
        scope: CoroutineScope,
        indexTabType: Int
    ): Flow<PagingData<DifferItem>> {
        // Each call builds a new Pager. Its factory makes a fresh RecommendUserPagingSource every
        // time Paging asks, as Paging needs a new source after each invalidation. The caller's
        // scope, not the object's, is handed to that source. The first load asks for 20 items (two
        // pages of 10), and the next page loads once the list is within 6 items of its end.
        return Pager(
            PagingConfig(
                // 每页加载的item数量
                pageSize = 10,
                // 首次加载的item数量
                initialLoadSize = 20,
                // 距离已加载数据末尾6个item时提前预加载
                prefetchDistance = 6,
                // 当数据在list上设置了占位符时，列表可以显示未加载的项。
                // 设置为 false，即禁止显示占位符，这样当滚动到底部后能展示 next page
                // 以及底部加载效果
                enablePlaceholders = false
            ),
            pagingSourceFactory = { RecommendUserPagingSource(scope, indexTabType) }
        ).flow
    }

    /**
     * The callback runs only on success, with the details copied into a new ArrayList. Errors and
     * timeouts are only logged, so the caller is not told of them.
     */
    fun queryGameplayAndActivityDetails(callback: (ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>) -> Unit) {
        val request = RpcRequest().apply {
            serverName = "livePlay"
            functionName = "queryGameplayAndActivityDetails"
        }
        val req =
            VelsanorLiveplay.QueryGameplayAndActivityDetailReq()
        req.operateType = 5
        request.reqParam = req
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {
            override fun onResponse(response: VelsanorLiveplay.QueryGameplayAndActivityDetailResp) {
                callback.invoke(ArrayList(response.details.toList()))
            }

            override fun onError(code: Int, message: String?) {
                Log2.info(TAG, "queryGameplayAndActivityDetails error code: $code message: $message")
            }

            override fun onTimeout() {
                Log2.info(TAG, "queryGameplayAndActivityDetails timeout")
            }
        })
    }

    /**
     * The whole config reply is passed on as received, under the usual error and timeout mapping.
     */
    fun getConfigInfos(callback: IDataCallback<VelsanorLiveplay.GetConfigInfosResp>?) {
        val req = VelsanorLiveplay.GetConfigInfosReq()
        val request = RpcRequest().apply {
            functionName = "getConfigInfos"
            serverName = "livePlay"
            reqParam = req
        }
        Log2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorLiveplay.GetConfigInfosResp> {
            override fun onResponse(response: VelsanorLiveplay.GetConfigInfosResp) {
                callback?.onDataLoaded(response)
            }

            override fun onError(code: Int, message: String?) {
                callback?.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback?.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    /**
     * 领取免费视频券
     */
    suspend fun getFreeVideoTicket(): Mission.GetVideoTicketResp? {
        // sendMsg suspends until the reply. The message is logged and returned; the unicast
        // handler above calls this but ignores what it returns.
        val request = RpcRequest().apply {
            functionName = "getFreeVideoTicket"
            serverName = "activity"
            reqParam = Mission.GetVideoTicketReq()
        }
        val response = VelsaNorRpcService.sendMsg<Mission.GetVideoTicketResp>(request)
        // A failed request gives null.
        val resp = response.data?.message

        Log2.info(TAG, "GetVideoTicketResp=$resp")

        return resp
    }

    /**
     * 求表白新消息列表
     */
    suspend fun queryConfessionGiftMessages(): ServiceResponse<VelsanorNotice.QueryConfessionGiftMessageResp>? {
        // Returning null here means no request was made for a logged-out user. A sent request
        // returns its ServiceResponse whatever the outcome.
        if (getLoggedInUserId() <= 0L) {
            Log2.info(TAG, "queryConfessionGiftMessages with 0 uid, ignored.")
            return null
        }
        Log2.info(TAG, "queryConfessionGiftMessages with uid = ${getLoggedInUserId()}")
        val request = RpcRequest().apply {
            functionName = "queryConfessionGiftMessageList"
            serverName = "notice"
            reqParam = VelsanorNotice.QueryConfessionGiftMessageReq()
        }
        val response: ServiceResponse<VelsanorNotice.QueryConfessionGiftMessageResp> =
            RequestHelper.send(
                request,
                { VelsanorNotice.QueryConfessionGiftMessageResp() }
            )
        // A non-empty message in the reply data is only logged. The response is returned either
        // way, so callers must check it themselves.
        if (!TextUtils.isEmpty(response.data?.message)) {
            Log2.info(TAG, "queryConfessionGiftMessages error message = ${response.data?.message ?: ""}")
        }
        return response
    }

    fun register() {
        // The lifecycle listener goes in first, then Sly.register subscribes this object so its
        // @MessageBinding handlers can receive events.
        registerActivityLifecycleCallbacks2()
        Sly.register(this)
    }

    //新人任务表
    suspend fun getWithdrawalDifference() =
        suspendCancellableCoroutine<SpfMission.GetWithdrawalDifferenceResp> { continuation ->
            scope.launch {
                // Same pattern as fetchNewbieMissionGroup against "spfUser": success resumes with
                // the reply, while an error or timeout throws in the caller.
                val request = RpcRequest().apply {
                    serverName = "spfUser"
                    functionName = "getWithdrawalDifference"
                    reqParam = SpfMission.GetWithdrawalDifferenceReq()
                }
                Log2.info(
                    TAG,
                    "getWithdrawalDifference request. ${request.functionName} ${request.serverName} ${request.reqParam}"
                )
                VelsaNorRpcService.sendRequest(request,
                    object : IBaseResProxyCallback<SpfMission.GetWithdrawalDifferenceResp> {
                        override fun onResponse(response: SpfMission.GetWithdrawalDifferenceResp) {
                            continuation.resume(response)
                            Log2.info(TAG, "getWithdrawalDifference response: $response")
                        }

                        override fun onError(code: Int, message: String?) {
                            continuation.resumeWithException(Throwable("getWithdrawalDifference error code: $code message: $message"))
                            Log2.info(
                                TAG,
                                "getWithdrawalDifference error code: $code message: $message"
                            )
                        }

                        override fun onTimeout() {
                            continuation.resumeWithException(Throwable("getWithdrawalDifference timeout"))
                            Log2.info(TAG, "getWithdrawalDifference timeout")
                        }
                    })
            }
        }


    // 清除首页recommend user的cache
    fun clearRecommendCache() {
        // Empties the paging source's user and ad caches together with recommendUserCache. Both
        // logout handlers call this; it is also public, so any caller can force fresh
        // recommendations.
        RecommendUserPagingSource.userCache.clear()
        RecommendUserPagingSource.adCache.clear()
        recommendUserCache.clear()
    }

    // 更新视频匹配状态
    suspend fun updateMatchmakingStatusReq(nextStatus: Int): VideoMatch.UpdateMatchmakingStatusRes? {
        // The local copy is the object's lazy scope, so the first call here creates it if nothing
        // else has; it is handed to sendMsg along with the request.
        val scope = scope
        val request = RpcRequest().apply {
            serverName = "livePlay"
            functionName = "updateMatchmakingStatus"
        }
        request.reqParam = VideoMatch.UpdateMatchmakingStatusReq().apply {
            this.status = nextStatus
        }
        val result = VelsaNorRpcService.sendMsg<VideoMatch.UpdateMatchmakingStatusRes>(scope, request)
        Log2.info(TAG, "updateMatchmakingStatusReq: $nextStatus ${result.data}")
        // A failed request gives null.
        return result.data?.message
    }

    // 获取视频匹配状态
    suspend fun getMatchmakingStatusReq(): VideoMatch.GetMatchmakingStatusRes? {
        // Same flow as updateMatchmakingStatusReq, with an empty request. The result is null
        // whenever result.data or its message is null.
        val scope = scope
        val request = RpcRequest().apply {
            serverName = "livePlay"
            functionName = "getMatchmakingStatus"
        }
        request.reqParam = VideoMatch.GetMatchmakingStatusReq()
        val result = VelsaNorRpcService.sendMsg<VideoMatch.GetMatchmakingStatusRes>(scope, request)
        val res = result.data?.message
        Log2.info(TAG, "getMatchmakingStatusReq: $res")
        return res
    }

    /**
     * 搜索页面搜用户
     * @param page
     * @param content
     */
    fun searchUsers(content: String, page: Int, callback: IDataCallback<VelsanorSearch.SearchUsersResp>?) {
        // content goes into param and page is sent as given. The whole reply is handed to the
        // callback, with the usual error and timeout mapping.
        val req = VelsanorSearch.SearchUsersReq().apply {
            this.page = page
            this.param = content
        }
        val request = RpcRequest().apply {
            functionName = "searchUsers"
            serverName = "velsanorSearch"
            reqParam = req
        }
        Log2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorSearch.SearchUsersResp> {
            override fun onResponse(response: VelsanorSearch.SearchUsersResp) {
                callback?.onDataLoaded(response)
            }

            override fun onError(code: Int, message: String?) {
                callback?.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback?.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    /**
     * 查询当前用户的视频通话资费与余额
     */
    fun checkUserBalance(callback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp, VelsanorLiveplay.CostStandard?) -> Unit) {
        // If ServiceLocator returns null, nothing runs and the callback is never invoked.
        // videoChatCost may be null and is passed through as it is.
        ServiceLocator.getService(IVideoChatService::class.java)?.let { service ->
            // The cost first, then the balance; the callback runs once the balance is known.
            service.getVideoChatCost(getLoggedInUserId()) { videoChatCost ->
                service.getOne2oneUserAccountBalance { balanceResp ->
                    callback.invoke(balanceResp, videoChatCost)
                }
            }
        }
    }

    /**
     * The callback is non-null here, so every reply, error and timeout reaches it: room infos come
     * as a list, and failures follow the usual mapping.
     */
    fun getRecommendRoomListForSearch(callback: IDataCallback<List<VelsanorLiveplay.RecommendRoomInfoForSearch>>) {
        val req = VelsanorLiveplay.GetRecommendRoomListForSearchReq()
        val request = RpcRequest().apply {
            functionName = "getRecommendRoomListForSearch"
            serverName = "livePlay"
            reqParam = req
        }
        Log2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorLiveplay.GetRecommendRoomListForSearchResp> {
            override fun onResponse(response: VelsanorLiveplay.GetRecommendRoomListForSearchResp) {
                callback.onDataLoaded(response.roomInfos.toList())
            }

            override fun onError(code: Int, message: String?) {
                callback.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    //新人提现任务列表
    suspend fun getNewbieWithdrawalTasks() =
        suspendCancellableCoroutine<SpfMission.GetWithdrawalTaskResp> { continuation ->
            scope.launch {
                // Same pattern as getWithdrawalDifference: the reply resumes the caller, and an
                // error or timeout throws in the caller.
                val request = RpcRequest().apply {
                    serverName = "spfUser"
                    functionName = "getWithdrawalTask"
                    reqParam = SpfMission.GetWithdrawalTaskReq()
                }
                Log2.info(
                    TAG,
                    "getWithdrawalTask request. ${request.functionName} ${request.serverName} ${request.reqParam}"
                )
                VelsaNorRpcService.sendRequest(request,
                    object : IBaseResProxyCallback<SpfMission.GetWithdrawalTaskResp> {
                        override fun onResponse(response: SpfMission.GetWithdrawalTaskResp) {
                            continuation.resume(response)
                            Log2.info(TAG, "getWithdrawalTask response: $response")
                        }

                        override fun onError(code: Int, message: String?) {
                            continuation.resumeWithException(Throwable("getWithdrawalTask error code: $code message: $message"))
                            Log2.info(TAG, "getWithdrawalTask error code: $code message: $message")
                        }

                        override fun onTimeout() {
                            continuation.resumeWithException(Throwable("getWithdrawalTask timeout"))
                            Log2.info(TAG, "getWithdrawalTask timeout")
                        }
                    })
            }
        }

    fun getRoomList(offset: Int, callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?) {
        // Same logged-out guard as getRecommendUserList. The count is fixed at 20 and only offset
        // comes from the caller.
        if (getLoggedInUserId() <= 0L) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }
        val req = VelsanorLiveplay.GetRoomListV2Req().apply {
            this.offset = offset
            this.count = 20
        }
        val request = RpcRequest().apply {
            functionName = "getRoomListV2"
            serverName = "livePlay"
            reqParam = req
        }
        Log2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendRequest(request, object :
            IBaseResProxyCallback<VelsanorLiveplay.GetRoomListV2Resp> {
            override fun onResponse(response: VelsanorLiveplay.GetRoomListV2Resp) {
                callback?.onDataLoaded(response)
            }

            override fun onError(code: Int, message: String?) {
                callback?.onDataNotAvailable(code, message ?: "")
            }

            override fun onTimeout() {
                callback?.onDataNotAvailable(-1, "timeout")
            }
        })
    }

    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) {
        // Runs for each UserUnoEvent delivered through Sly, so it fires only after register has
        // subscribed this object.
        ActiveDialogUtils.initNewUserState()
    }

    fun fetchActiveDialogConfig() {
        // Runs in the object scope, so callers on any thread return at once. Whether anything is
        // refreshed is left to refreshConfigIfStale with the current uid; lastFetchTime is only
        // logged.
        scope.launch {
            Log2.info(TAG, "fetchActiveDialogConfig lastFetchTime: $lastFetchTime")
            ActiveDialogUtils.refreshConfigIfStale(getLoggedInUserId())
        }
    }

    fun getPreMaskedInfo(): SafeLiveData<VelsanorLiveplay.GetPreMaskedInfoResp> {
        // preMaskedInfo is never reassigned in this object, so this returns the same instance
        // every time. Observers attached once keep receiving every later fetchPreMaskedInfo
        // result.
        return preMaskedInfo
    }

    /**
     * Public and mutable, keyed by an Int with a mutable list per key. clearRecommendCache does
     * not touch it.
     */
    val recommendUsersByPage = HashMap<Int, MutableList<VelsanorUser.RecommendUserInfo>>()

    // 首页推荐用户缓存，key 为 uid，按访问顺序排列
    internal val recommendUserCache = LinkedHashMap<Long, VelsanorUser.RecommendUserInfo>(
        30 /* init capacity */,
        0.75F /* load factor */,
        true /* access order */,
    )
}
