/*
 * Sends feed-post, comment, like, notification and permission calls to the "SpfAsyncDynamic" RPC
 * server, and builds paged flows over several paging sources. Most request methods follow one
 * path: check connectivity, fill a proto request (usually with getAppId and the logged-in user
 * id), wrap it in an RpcRequest, send it through VelsaNorRpcService, and reduce the outcome to a
 * callback value where null or false means failure. Methods differ in what counts as success: some
 * test the envelope resultCode, others the body's resCode. Being an object, its small LRU cache of
 * shown posts is shared by every caller in the process.
 */
package com.dorvarex.velsanor.dynamic.repository

import android.util.LruCache
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.auth.AccountManager
import app.core.MessageResponse
import app.env.EnvSettings
import app.log2.Log2
import banner.BannerItem
import com.dorvarex.velsanor.BuildConfig
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicListPagingSource
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicMyListPagingSource
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicOtherListPagingSource
import com.dorvarex.velsanor.dynamic.repository.pagingsource.PositiveEnergyPagingSource
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService.CallBack
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.*
import event.DynamicUpdateEvent
import kotlinx.coroutines.CoroutineScope
import tv.athena.core.sly.Sly
import kotlinx.coroutines.flow.Flow
import service.ServiceLocator
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

object DynamicRepository {
    /**
     * Shared log tag for the request methods; pagedPositiveEnergy writes the same text as a
     * literal instead of using this constant.
     */
    private const val REPOSITORY_LOG_TAG = "DynamicRepository"

    // 缓存当前的动态
    private var dynamicCache = object : LruCache<Long, DynamicShowInfo>(5) {
        // Each entry weighs 1, so the capacity of 5 is a count of posts: putting a sixth distinct
        // id evicts the least recently used one.
        override fun sizeOf(key: Long, value: DynamicShowInfo) = 1
        // Returning null from create means get yields null on a miss instead of building an entry,
        // and getCachedDynamic passes that null straight to its caller.
        override fun create(key: Long) = null
        // Eviction and replacement only drop the reference; no listener or cleanup runs here.
        override fun entryRemoved(
            evicted: Boolean,
            key: Long,
            oldValue: DynamicShowInfo,
            newValue: DynamicShowInfo?
        ) {
        }
    }

    /**
     * 请求评论列表
     */
    fun requestTopCommentList(
        nextId: Long, //下一页id
        dynamicId: Long, //动态id
        callback: ((GetTopCommentListResp?) -> Unit)
    ) {
        // Offline short-circuit used by most request methods: it shows the network-error toast and
        // invokes the callback with null directly inside this call, before any request is built,
        // so callers must handle the callback firing before this method returns.
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(null)
            return
        }

        // nextId is the cursor for the next page and is passed unchanged; pageSize is fixed at 20,
        // so callers cannot change the page length.
        val getTopCommentReq = GetTopCommentListReq().apply {
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.uid = AccountManager.getLoggedInUserId()
            this.nextId = nextId
            this.pageSize = 20 // 一页Size为20
        }

        // Every request in this object names the same server; only functionName and reqParam
        // change between methods.
        val request = RpcRequest().apply {
            functionName = "getTopCommentList"
            serverName = "SpfAsyncDynamic"
            reqParam = getTopCommentReq
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        // Transport failure and any resultCode other than 200 or 0 both reach the callback as
        // null, so the caller cannot tell them apart; the body's own resCode is not checked here.
        VelsaNorRpcService.sendRequest(request, object : CallBack<GetTopCommentListResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "getTopCommentList onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<GetTopCommentListResp>) {
                Log2.info(
                    REPOSITORY_LOG_TAG,
                    "deletgetTopCommentListeDynamic onSuccess [success message = ${response.message}, result code = ${response.resultCode}.]"
                )
                when (response.resultCode) {
                    200, 0 -> callback.invoke(response.message)
                    else -> callback.invoke(null)
                }
            }

            // Supplies a new empty response object for the CallBack contract; each call builds a
            // fresh instance.
            override fun get() = GetTopCommentListResp()
        })
    }

    /**
     * 请求其他人动态列表
     *
     * @param page   查询页码
     */
    fun requestOtherDynamicListV3(
        page: Long,
        queryUid: Long, // 被查询的用户Uid
        pageSize: Long,
        callback: ((QueryOtherDynamicListRespV3?) -> Unit)
    ) {

        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(null)
            return
        }

        // Unlike the comment and notification requests, neither appid nor the viewer's uid is set;
        // only the queried user's uid, the page number and the page size are sent.
        val req = QueryOtherDynamicListReqV3().apply {
            this.queryUid = queryUid
            this.page = page
            this.pageSize = pageSize
            // 2 and 4 are the same mediaType values that postDynamic sets for picture posts and
            // video posts, so the list is filtered to those two kinds.
            this.mediaType = intArrayOf(2, 4)
        }

        val request = RpcRequest().apply {
            functionName = "queryOtherDynamicListV3"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<QueryOtherDynamicListRespV3> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "queryOtherDynamicListV3 onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.invoke(null)
            }

            // Success is judged by the body's resCode being 0, not by resultCode, which is only
            // logged; any other resCode calls back with null.
            override fun onMessageSuccess(response: MessageResponse<QueryOtherDynamicListRespV3>) {
                Log2.info(REPOSITORY_LOG_TAG, "queryOtherDynamicListV3 success resCode = ${response.message.resCode}, result code = ${response.resultCode}.")
                response.message?.let {
                    if (it.resCode == 0) {
                        callback?.invoke(response.message)
                    } else {
                        callback?.invoke(null)
                    }
                }


            }

            override fun get() = QueryOtherDynamicListRespV3()
        })
    }

    /**
     * 分页获取动态列表
     */
    fun pagedDynamicList(
        scope: CoroutineScope
    ): Flow<PagingData<DifferData>> {
        // Each call builds an independent Pager. With pageSize 10 and initialLoadSize 20, the
        // first load asks for 20 items and later loads ask for 10. The next load starts once the
        // user is within 5 items of the end. Placeholders are off, so the list only grows as pages
        // arrive. The factory runs again whenever Paging needs a new source, and every
        // DynamicListPagingSource it creates receives the same scope.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 5
            ),
            pagingSourceFactory = {
            Log2.info(REPOSITORY_LOG_TAG, "dynamicPagingList DynamicListPagingSource")
            DynamicListPagingSource(scope)
        }).flow
    }

    /**
     * 获取通知列表
     */
    fun requestNotifyMsgList(
        callback: ((GetNotifyMsgListResp?) -> Unit)
    ) {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(null)
            return
        }

        // nextId and type are fixed at 0, and this method takes no cursor, so every call makes the
        // same starting request.
        val req = GetNotifyMsgListReq().apply {
            this.appid = getAppId()
            this.uid = AccountManager.getLoggedInUserId()
            this.nextId = 0
            this.type = 0
        }

        val request = RpcRequest().apply {
            functionName = "getNotifyMsgList"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        // Mapping matches requestTopCommentList: null for transport failure or for any resultCode
        // other than 200 or 0.
        VelsaNorRpcService.sendRequest(request, object : CallBack<GetNotifyMsgListResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "fetchDynamicNotifies onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<GetNotifyMsgListResp>) {
                Log2.info(REPOSITORY_LOG_TAG, "fetchDynamicNotifies onSuccess [code : ${response.resultCode}]")
                when (response.resultCode) {
                    200, 0 -> callback.invoke(response.message)
                    else -> callback.invoke(null)
                }
            }

            override fun get() = GetNotifyMsgListResp()
        })
    }

    /**
     * 发表评论/回复用户
     * @param content  String  评论内容
     * @param dynamicId  Long  动态Id
     * @param parentCommentId  Long 父评论id 用于回复用户的时候进行绑定
     */
    fun postComment(
        content: String,
        dynamicId: Long,
        parentCommentId: Long,
        topCommentId: Long,
        callback: ((PostCommentResp?) -> Unit)
    ) {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(null)
            return
        }

        // parentCommentId and topCommentId are forwarded unchanged; nothing here validates them,
        // so whether the post is a top-level comment or a reply depends entirely on the values the
        // caller passes.
        val req = PostCommentReq().apply {
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.content = content
            this.uid = AccountManager.getLoggedInUserId()
            this.parentCommentId = parentCommentId
            this.topCommentId = topCommentId
            // The device id is null when no IWellato service is registered.
            device = ServiceLocator.getService(IWellato::class.java)?.getHdid()
        }

        val request = RpcRequest().apply {
            functionName = "postComment"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<PostCommentResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "postComment onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<PostCommentResp>) {
                Log2.info(
                    REPOSITORY_LOG_TAG,
                    "postComment onSuccess [success message = ${response.message}, result code = ${response.resultCode}.]"
                )
                // Only resultCode decides; on 200 or 0 the whole body is handed over, and its
                // resCode is left for the caller to inspect.
                when (response.resultCode) {
                    200, 0 -> callback.invoke(response.message)
                    else -> callback.invoke(null)
                }
            }

            override fun get() = PostCommentResp()
        })
    }

    /**
     * 正能量
     */
    fun pagedPositiveEnergy(
        ): Flow<PagingData<BannerItem>> {
        // Uses the same paging settings as the other paged lists, but the source takes no
        // arguments and emits BannerItem rather than DifferData.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 5
            ),
            pagingSourceFactory = {
                Log2.info("DynamicRepository", "requestPositiveEnergyByPaging")
                PositiveEnergyPagingSource()
            }).flow
    }

    /**
     * 删除自己的动态
     */
    fun deleteDynamic(
        dynamicId: Long,
        callback: ((Int?) -> Unit)
    ) {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(null)
            return
        }

        val req = DeleteDynamicReq().apply {
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.uid = AccountManager.getLoggedInUserId()
        }

        val request = RpcRequest().apply {
            functionName = "deleteDynamic"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<DeleteDynamicResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "deleteDynamic onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<DeleteDynamicResp>) {
                Log2.info(REPOSITORY_LOG_TAG, "deleteDynamic onSuccess [success message = ${response.message}, result code = ${response.resultCode}.]")
                // Only resultCode is checked. On 200 or 0 the callback receives the body's
                // resCode, which can itself be non-zero, so callers must compare it to 0. Null
                // means no network, a transport failure or another resultCode.
                when (response.resultCode) {
                    200, 0 -> callback.invoke(response.message.resCode)
                    else -> callback.invoke(null)
                }
            }

            override fun get() = DeleteDynamicResp()
        })
    }

    /**
     * Builds a post from publishData and sends it. Unlike most methods here, it has no
     * connectivity check, so an offline call still goes to VelsaNorRpcService, and its failure
     * arrives through onMessageFail as (false, null).
     */
    fun postDynamic(
        publishData: DynamicPublishService.PublishData,
        callback: (success: Boolean, response: PostDynamicResp?) -> Unit
    ) {
        val req = PostDynamicReq().apply {
            this.uid = AccountManager.getLoggedInUserId()
            this.appid = getAppId()
            this.content = publishData.content
            // status is sent as the comment visibility type.
            this.commentVisibleType = publishData.status
            // Pictures take precedence: when pic is non-empty, the video list is ignored entirely.
            // Each picture is added twice: once to pic as a bare path, and once to picInfos as its
            // path with its width and height.
            if (publishData.pic.isNotEmpty()) {
                this.pic = publishData.pic.map { it.path }.toTypedArray()
                this.mediaType = 2
                this.picInfos = publishData.pic.map {
                    PicInfo().apply {
                        picUrl = it.path
                        height = it.height
                        width = it.width
                    }
                }.toTypedArray()
            } else {
                // With neither pictures nor video, the call fails fast. Because apply is inline,
                // this return exits postDynamic itself, so no request is sent and the callback
                // gets (false, null).
                if (publishData.video.isEmpty()) {
                    callback.invoke(false, null)
                    return
                }
                // Only the first video is sent and any further entries are dropped. For example,
                // two videos and no pictures produce one VideoInfo from the first video, with
                // mediaType 4.
                val videoData = publishData.video.first()
                this.videoInfo = VideoInfo().apply {
                    this.videoUrl = videoData.path
                    this.coverUrl = videoData.cover
                    // duration is narrowed with toInt to fit the request field.
                    this.duration = videoData.duration.toInt()
                    this.width = videoData.width
                    this.height = videoData.height
                }
                this.mediaType = 4
            }
            // visibleType is always 0, the same value that checkDynamicPostPermission asks about.
            this.visibleType = 0
            // The device id is null when no IWellato service is registered.
            device = ServiceLocator.getService(IWellato::class.java)?.getHdid()
        }


        val request = RpcRequest().apply {
            functionName = "postDynamic"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<PostDynamicResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "postDynamic onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(false, null)
            }

            override fun onMessageSuccess(response: MessageResponse<PostDynamicResp>) {
                Log2.info(REPOSITORY_LOG_TAG, "postDynamic onSuccess [success message = ${response.message}, result code = ${response.resultCode}.]")
                // success mirrors resultCode only; the body, including its resCode, is passed
                // along for the caller to inspect.
                when (response.resultCode) {
                    200, 0 -> callback.invoke(true, response.message)
                    else -> callback.invoke(false, null)
                }
            }

            override fun get() = PostDynamicResp()
        })
    }

    /** Fetches [dynamicId] again and posts the fresh copy to every list and page showing it. */
    fun refreshDynamic(dynamicId: Long) {
        // Nothing is posted when the fetch fails, returns null or lacks dynamicShowInfo. With no
        // network, the toast shown by requestDynamicDetail is the only visible effect.
        requestDynamicDetail(dynamicId) { resp ->
            resp?.dynamicShowInfo?.let { Sly.post(DynamicUpdateEvent(it)) }
        }
    }

    /**
     * Fetches one post by id. The request always carries nextId 0 and pageSize 20, and neither is
     * exposed as a parameter.
     */
    fun requestDynamicDetail(
        dynamicId: Long,
        callback: ((GetDynamicInfoDetailResp?) -> Unit)
    ) {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(null)
            return
        }

        val req = GetDynamicInfoDetailReq().apply {
            this.uid = AccountManager.getLoggedInUserId()
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.nextId = 0L
            this.pageSize = 20
        }

        val request = RpcRequest().apply {
            functionName = "getDynamicsDetail"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<GetDynamicInfoDetailResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "requestDynamicDetail onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<GetDynamicInfoDetailResp>) {
                Log2.info(REPOSITORY_LOG_TAG, "requestDynamicDetail success resCode = ${response.message.resCode}, result code = ${response.resultCode}.")
                // Only resultCode decides; the body's resCode is logged but not checked, so
                // callers such as refreshDynamic still null-check the fields they read.
                when (response.resultCode) {
                    200, 0 -> callback?.invoke(response.message)
                    else -> callback?.invoke(null)
                }
            }

            override fun get() = GetDynamicInfoDetailResp()
        })
    }

    fun requestMyDynamicListV2(
        page: Long, //页码
        pageSize: Long, //当前页页大小
        callback: ((GetMyDynamicListV2Resp?) -> Unit)
    ) {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback?.invoke(null)
            return
        }

        // Only page and pageSize are set. The user is not named in the request, unlike the
        // comment, like and delete calls, which send the logged-in uid.
        val req = GetMyDynamicListV2Req().apply {
            this.page = page
            this.pageSize = pageSize
        }

        val request = RpcRequest().apply {
            functionName = "getMyDynamicListV2"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<GetMyDynamicListV2Resp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "requestMyDynamicList onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<GetMyDynamicListV2Resp>) {
                Log2.info(REPOSITORY_LOG_TAG, "requestMyDynamicList success message = ${response.message}, result code = ${response.resultCode}.")

                // Judged by the body's resCode, as in requestOtherDynamicListV3, rather than by
                // resultCode.
                response.message?.let {
                    if (it.resCode == 0) {
                        callback?.invoke(response.message)
                    } else {
                        callback?.invoke(null)
                    }
                }
            }

            override fun get() = GetMyDynamicListV2Resp()
        })
    }

    /**
     * 显示动态举报对话框
     */
    fun showDynamicReportDialog(
        dynamicId: Long? = 0,
        commentId: Long? = 0,
        reason: String? = ""
    ) {
        // Needs a top activity that is not destroyed and a registered IOrderPunish service; if
        // either is missing, the call does nothing and gives no feedback. The defaults of 0 let a
        // report target a post without a comment, and getAppId and 8 are passed through unchanged.
        val activity = BasicConfig.getNotDestroyedTopActivity()
        activity?.let {
            ServiceLocator.getService(IOrderPunish::class.java)?.showDynamicReportDialog(
                it, getAppId(), 8, dynamicId, commentId, reason)
        }
    }

    /** Reports comment [commentId] of moment [dynamicId] through the report dialog. */
    fun reportComment(dynamicId: Long, commentId: Long) {
        // reason keeps its default, so the dialog opens without a preset reason.
        showDynamicReportDialog(dynamicId, commentId)
    }

    /**
     * 用户点赞/取消点赞
     */
    fun likeDynamic(dynamicId: Long?, opeType: Int, callback: (success: Boolean) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(false)
            return
        }

        val req = LikeDynamicReq().apply {
            this.appid = getAppId()
            // A null dynamicId is sent as 0 rather than rejected before the request.
            this.dynamicId = dynamicId ?: 0
            // opeType is forwarded as given; which value means like and which means unlike is not
            // decided in this code.
            this.opeType = opeType
            this.uid = AccountManager.getLoggedInUserId()
        }

        val request = RpcRequest().apply {
            functionName = "likeDynamic"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<LikeDynamicResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "likeDynamic onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(false)
            }

            override fun onMessageSuccess(response: MessageResponse<LikeDynamicResp>) {
                Log2.info(REPOSITORY_LOG_TAG, "likeDynamic onSuccess [code : ${response.resultCode}]")
                // On a non-zero body resCode, the server's own message is toasted after the
                // callback runs, so callers need not show a separate error for that case.
                response.message?.let {
                    if (it.resCode == 0) {
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                        ToastUtil.showShortToast(it.message)
                    }
                }
            }

            override fun get() = LikeDynamicResp()
        })
    }

    /**
     * 检测是否有动态发布权限
     */
    fun checkDynamicPostPermission(callback: ((CheckDynamicPostPermissionResp?) -> Unit)) {
        // There is no connectivity check, and neither appid nor uid is set; the request carries
        // only visibleType 0.
        Log2.info(REPOSITORY_LOG_TAG, "start checkDynamicPostPermission")
        val request = RpcRequest().apply {
            functionName = "checkDynamicPostPermission"
            serverName = "SpfAsyncDynamic"
            reqParam = CheckDynamicPostPermissionReq().apply {
                this.visibleType = 0
            }
        }

        VelsaNorRpcService.sendRequest(request, object : CallBack<CheckDynamicPostPermissionResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.error(REPOSITORY_LOG_TAG, "checkDynamicPostPermission error : $errorCode,msg = $e")
                callback.invoke(null)
            }

            override fun onMessageSuccess(response: MessageResponse<CheckDynamicPostPermissionResp>) {
                // resultCode is ignored and whatever body arrives is passed through. Null
                // therefore reaches the callback only from onMessageFail, and callers must read
                // the permission from the body's fields.
                val result = response.message
                Log2.info(REPOSITORY_LOG_TAG, "checkDynamicPostPermission success , result = $result")
                callback.invoke(result)
            }

            override fun get() = CheckDynamicPostPermissionResp()
        })
    }

    /**
     * Picks the service app id from BuildConfig by environment; any environment other than TEST or
     * DEV falls back to the product id. Requests read it while they are built, so changing the
     * environment affects only later requests.
     */
    fun getAppId(): Long {
        return when (EnvSettings.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test
            Env.DEV -> BuildConfig.service_appid_dev
            else -> BuildConfig.service_appid_product
        }
    }

    /**
     * 分页获取我的动态列表
     */
    fun pagedMyDynamicList(
        limit: Boolean = false
    ): Flow<PagingData<DifferData>> {
        // limit is passed to each new DynamicMyListPagingSource; its effect lives in that source,
        // not here.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 5
            ),
            pagingSourceFactory = {
                Log2.info(REPOSITORY_LOG_TAG, "dynamicPagingList DynamicListPagingSource")
                DynamicMyListPagingSource(limit)
            }).flow
    }

    /**
     * 删除自己的评论
     */
    fun deleteComment(
        dynamicId: Long,
        commentId: Long,
        callback: ((Boolean) -> Unit)
    ) {
        // Reduces the outcome to a Boolean. With no network, the callback gets false immediately.
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            callback.invoke(false)
            return
        }

        val req = DeleteCommentReq().apply {
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.commentId = commentId
            this.uid = AccountManager.getLoggedInUserId()
        }

        val request = RpcRequest().apply {
            functionName = "deleteComment"
            serverName = "SpfAsyncDynamic"
            reqParam = req
        }
        Log2.info(REPOSITORY_LOG_TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")

        VelsaNorRpcService.sendRequest(request, object : CallBack<DeleteCommentResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(REPOSITORY_LOG_TAG, "deleteComment onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback.invoke(false)
            }

            override fun onMessageSuccess(response: MessageResponse<DeleteCommentResp>) {
                Log2.info(REPOSITORY_LOG_TAG, "deleteComment onSuccess [code : ${response.resultCode}]")
                // As in likeDynamic, a non-zero body resCode yields false and shows the server's
                // message as a toast.
                response.message?.let {
                    if (it.resCode == 0) {
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                        ToastUtil.showShortToast(it.message)
                    }
                }
            }

            override fun get() = DeleteCommentResp()
        })
    }

    /**
     * 分页获取其他人动态列表
     */
    fun pagedOtherDynamicList(
        queryUid: Long,
        limit: Boolean = false
    ): Flow<PagingData<DifferData>> {
        // queryUid and limit are captured once and given to every source the factory builds, so
        // listing a different user needs a new flow from a new call.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 5
            ),
            pagingSourceFactory = {
                Log2.info(REPOSITORY_LOG_TAG, "dynamicPagingList DynamicListPagingSource")
                DynamicOtherListPagingSource(queryUid, limit)
            }).flow
    }

    /**
     * Replaces any entry already stored under dynamicId and marks it most recently used. The key
     * is passed separately from the value, so nothing checks that it matches the post's own id.
     */
    fun cacheDynamic(dynamicId: Long, dynamic: DynamicShowInfo) {
        dynamicCache.put(dynamicId, dynamic)
    }

    /**
     * Returns null on a miss or after eviction; a hit also marks the entry most recently used, so
     * posts that are read often stay cached longer.
     */
    fun getCachedDynamic(dynamicId: Long) = dynamicCache.get(dynamicId)
}
